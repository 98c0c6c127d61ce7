/*
 * Lists teams as rows, always led by a row for creating a new team, and publishes the tapped row's
 * team name. setData copies the given map behind that entry; binding maps a position to a key by
 * insertion order and lists members in the subtitle; taps reach subscribers through getItemClicks.
 */
package com.sysalin.battleroyale.View.SelectTeam;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysalin.battleroyale.Data.Model.GamePlayer;
import com.sysalin.battleroyale.R;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SelectTeamAdapter extends RecyclerView.Adapter<SelectTeamAdapter.TeamViewHolder> {

    /**
     * Key and label of the synthetic first row; the activity compares clicks against it to choose
     * createTeam.
     */
    public static final String CREATE_TEAM = "Play Solo (Create New Team)";

    public class TeamViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title_text_view)
        TextView titleTextView;
        @BindView(R.id.subtitle_text_view)
        TextView subtitleTextView;

        public TeamViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Carries each tapped row's team name; only subscribers present at the time receive it.
     */
    private final PublishSubject itemClicks = PublishSubject.create();
    private LinkedHashMap<String, ArrayList<GamePlayer>> teamMap;

    @Override
    public TeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_team, parent, false);
        return new TeamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TeamViewHolder holder, int position) {

        // Key set order is insertion order, so position 0 is always CREATE_TEAM, whose list is
        // null.
        final String team = (String) teamMap.keySet().toArray()[position];
        ArrayList<GamePlayer> players = teamMap.get(team);

        holder.titleTextView.setText(team);
        holder.subtitleTextView.setVisibility(View.GONE);

        String playersString = "";
        if (players != null && players.size() > 0) {
            for (GamePlayer gamePlayer : players) {
                if (gamePlayer.player != null) {
                    // Members without a player record are skipped; the rest show username, or
                    // email when it is empty.
                    String username = gamePlayer.player != null && !TextUtils.isEmpty(gamePlayer.player.username) ? gamePlayer.player.username : gamePlayer.player.email;
                    playersString += username + ", ";
                }
            }
            // With nothing collected the subtitle stays hidden; e.g. "ann, bob, " becomes "ann,
            // bob".
            if (!TextUtils.isEmpty(playersString)) {
                // Drop the trailing ", " separator
                playersString = playersString.substring(0, playersString.length() - 2);
                holder.subtitleTextView.setVisibility(View.VISIBLE);
                holder.subtitleTextView.setText(playersString);
            }
        }

        RxView.clicks(holder.itemView).subscribe(clickTeam -> {
            itemClicks.onNext(team);
        });
    }

    @Override
    public int getItemCount() {
        return teamMap == null ? 0 : teamMap.keySet().size();
    }

    public void setData(LinkedHashMap<String, ArrayList<GamePlayer>> teamMap) {
        this.teamMap = new LinkedHashMap<>();
        // A LinkedHashMap keeps a key's first position on re-insert, so CREATE_TEAM stays first
        // even if the input has it; the input lists are shared, not copied.
        this.teamMap.put(CREATE_TEAM, null);
        if (teamMap != null) {
            this.teamMap.putAll(teamMap);
        }
        notifyDataSetChanged();
    }

    public Observable<String> getItemClicks() {
        return itemClicks;
    }
}
