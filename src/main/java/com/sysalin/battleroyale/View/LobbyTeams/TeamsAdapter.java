/*
 * Lays out lobby players in a RecyclerView, either as one flat list or as team sections, each made
 * of a header row followed by its players. Both setData overloads keep the players in one
 * insertion-ordered map keyed by team name, with the flat list stored under the NO_TEAMS key, and
 * set allowTeams to choose the mode. getItemCount, getItemViewType and onBindViewHolder all turn a
 * row position back into a team and player through getData. Taps on player rows go into a single
 * subject, exposed by getClicks, which emits the tapped GamePlayer.
 */
package com.sysalin.battleroyale.View.LobbyTeams;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysalin.battleroyale.Data.Model.GamePlayer;
import com.sysalin.battleroyale.Data.Model.Player;
import com.sysalin.battleroyale.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class TeamsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    class TeamViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.team_name_text_view)
        TextView teamNameTextView;

        public TeamViewHolder(final View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    class PlayerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.player_name_text_view)
        TextView playerNameTextView;

        @BindView(R.id.ready_text_view)
        TextView readyTextView;

        @BindView(R.id.profile_image_view)
        SimpleDraweeView profileImageView;

        public PlayerViewHolder(final View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A single shared subject, so a subscriber from getClicks sees taps from every row, including
     * rows bound after it subscribed.
     */
    private final PublishSubject<GamePlayer> onClickSubject = PublishSubject.create();

    private static final int ITEM_VIEW = 0;
    /**
     * Header row type. onCreateViewHolder treats any type other than ITEM_VIEW as a header.
     */
    private static final int SECTION_VIEW = ITEM_VIEW + 1;

    /**
     * True after the map overload of setData and false after the list overload; decides whether
     * getData lays out header rows.
     */
    private boolean allowTeams;

    /**
     * The insertion order of this map is the order in which teams appear on screen.
     */
    private LinkedHashMap<String, ArrayList<GamePlayer>> teamMap = new LinkedHashMap<>();

    /**
     * Key under which the flat list is stored in non-team mode.
     */
    public static final String NO_TEAMS = "com.sysalin.battleroyale.no_teams";

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == ITEM_VIEW) {
            View view = inflater.inflate(R.layout.list_item_player, parent, false);
            return new PlayerViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.list_item_team_name, parent, false);
            return new TeamViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A header position gives a pair with a null player, which fits the header holder chosen
        // for it by getItemViewType.
        Pair<String, GamePlayer> data = getData(position);
        if (holder instanceof TeamsAdapter.PlayerViewHolder) {
            final PlayerViewHolder playerHolder = (PlayerViewHolder)holder;
            // data.second is non-null here because the player row type is chosen only when getData
            // returned a player.
            final Player player = data.second.player;
            if (player != null) {
                // Shows the username, falling back to the email when the username is null or
                // empty.
                final String title = !TextUtils.isEmpty(player.username) ?
                        player.username : player.email;

                playerHolder.playerNameTextView.setText(title);

                playerHolder.readyTextView.setVisibility(data.second.isReady() ? View.VISIBLE : View.GONE);

                // Fresco loads the avatar from its URL, and a failed load can be retried by
                // tapping the image.
                playerHolder.profileImageView
                        .setController(
                                Fresco.newDraweeControllerBuilder()
                                        .setTapToRetryEnabled(true)
                                        .setUri(player.avatarUrl)
                                        .build()
                        );
            } else {
                // A recycled row keeps nothing of the player it showed before.
                playerHolder.playerNameTextView.setText("");
                playerHolder.readyTextView.setVisibility(data.second.isReady() ? View.VISIBLE : View.GONE);
                playerHolder.profileImageView.setController(null);
            }

            final TeamsAdapter adapter = this;
            // The position captured at bind time is looked up again when the tap happens, so the
            // emitted player is whoever sits at that position in the current data.
            RxView.clicks(holder.itemView)
                    .map(o -> adapter.getData(position).second)
                    .subscribe(onClickSubject);
        } else {
            ((TeamsAdapter.TeamViewHolder)holder).teamNameTextView.setText(data.first);
        }
    }

    @Override
    public int getItemCount() {
        // In team mode each team adds one header plus its players, so teams of 2 and 3 players
        // give 3 + 4 = 7 rows. In flat mode the count is just the size of the NO_TEAMS list.
        int count = 0;

        if (allowTeams) {
            if (teamMap != null && teamMap.keySet().size() > 0) {
                for (String team : teamMap.keySet()) {
                    count = count + teamMap.get(team).size() + 1;
                }
            }

            return count;
        } else {
            if (teamMap != null && teamMap.containsKey(NO_TEAMS)) {
                return teamMap.get(NO_TEAMS).size();
            } else {
                return 0;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        Pair<String, GamePlayer> data = getData(position);
        // Both a null result (a position past the last team) and a header pair give a header row.
        if (data == null || data.second == null) {
            return SECTION_VIEW;
        }

        return ITEM_VIEW;
    }

    // Each team occupies one header row followed by one row per player
    private Pair<String, GamePlayer> getData(int position) {
        // Walks the teams in map order. For teams A (2 players) and B (1 player), A's header is at
        // 0, its players at 1 and 2, B's header at 3 and B's player at 4. For a team beginning at
        // start, i becomes start + 1 and end = start + size, so position start is the header and
        // positions i to end map to player index position - i. Then i jumps to end + 1, the next
        // team's header.
        int i = 0;

        if (allowTeams) {
            for (String team : teamMap.keySet()) {
                int size = teamMap.get(team).size();
                int start = i;
                i++;
                int end = start + size;
                if (position < i) {
                    return Pair.create(team, null);
                } else if (position >= i && position <= end) {
                    return Pair.create(team, teamMap.get(team).get(position - i));
                }

                i = end + 1;
            }
        } else {
            // Flat mode indexes the NO_TEAMS list directly, with no header rows.
            return Pair.create(NO_TEAMS, teamMap.get(NO_TEAMS).get(position));
        }

        // Reached only in team mode, when position lies beyond the last team's rows.
        return null;
    }

    public void setData(LinkedHashMap<String, ArrayList<GamePlayer>> teamMap) {
        this.allowTeams = true;
        // The map is stored as passed, not copied, so any later change the caller makes to it
        // shows on the next layout pass.
        this.teamMap = teamMap;

        notifyDataSetChanged();
    }

    public void setData(ArrayList<GamePlayer> gamePlayers) {
        this.allowTeams = false;
        // A new map is built on every call, so a team map stored earlier is dropped.
        teamMap = new LinkedHashMap<>();
        teamMap.put(NO_TEAMS, gamePlayers);
        notifyDataSetChanged();
    }

    /**
     * Returns the subject itself, typed as an Observable.
     */
    public Observable<GamePlayer> getClicks() {
        return onClickSubject;
    }

}
