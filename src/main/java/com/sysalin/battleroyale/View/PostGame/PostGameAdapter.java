/*
 * Backs the post-game table. Position 0 is a header row with the kills and life captions, and each
 * later position i shows the player at index i - 1 of the list given to setData. A player row
 * shows the leader marker only while eliminatedDate is null, along with the username, the kill
 * count, and either the player's own duration or the shared duration string. With no data the list
 * still holds the header row.
 */
package com.sysalin.battleroyale.View.PostGame;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysalin.battleroyale.Data.Model.GamePlayer;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.Util.DataUtil;

import java.util.List;

public class PostGameAdapter extends RecyclerView.Adapter<PostGameAdapter.PostGameViewHolder> {

    private List<GamePlayer> players;
    private String duration;

    public PostGameAdapter() {
    }

    @Override
    public PostGameViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.list_item_post_game, viewGroup, false);
        return new PostGameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PostGameViewHolder postGameViewHolder, int i) {
        // The header reuses the row layout, hiding the marker and blanking the name. For example,
        // with three players getItemCount is 4 and position 3 shows players.get(2).
        if (i == 0) {
            Context context = postGameViewHolder.itemView.getContext();
            postGameViewHolder.leaderTextView.setVisibility(View.INVISIBLE);
            postGameViewHolder.nameTextView.setText("");
            postGameViewHolder.killsTextView.setText(context.getString(R.string.kills));
            postGameViewHolder.lifeTextView.setText(context.getString(R.string.life));
        }
        else {
            GamePlayer player = players.get(i - 1);
            // A null eliminatedDate counts as still alive, and only those rows show the leader
            // view.
            boolean stillAlive = player.eliminatedDate == null;
            postGameViewHolder.leaderTextView.setVisibility(stillAlive ? View.VISIBLE : View.INVISIBLE);
            postGameViewHolder.nameTextView.setText(player.player != null ? player.player.username : "");
            postGameViewHolder.killsTextView.setText(Integer.toString(player.kills));

            // A player without a recorded duration shows the shared string passed to setData with
            // a period appended, so "12:34" is shown as "12:34.".
            if (player.duration != null) {
                postGameViewHolder.lifeTextView.setText(DataUtil.minutesColonSeconds(player.duration.intValue()));
            }
            else {
                postGameViewHolder.lifeTextView.setText(duration + ".");
            }
        }
    }

    @Override
    public int getItemCount() {
        if (players != null) {
            // The extra item is the header row.
            return players.size() + 1;
        }
        return 1;
    }


    public void setData(List<GamePlayer> players, String duration)
    {
        this.players = players;
        this.duration = duration;
        // Keeps the given list reference without copying it, and redraws every row.
        notifyDataSetChanged();
    }

    public class PostGameViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.leader_text_view) TextView leaderTextView;
        @BindView(R.id.name_text_view) TextView nameTextView;
        @BindView(R.id.kills_text_view) TextView killsTextView;
        @BindView(R.id.life_text_view) TextView lifeTextView;

        public PostGameViewHolder(View itemView) {
            super(itemView);
            // Binds the four row views through the holder's view-binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
