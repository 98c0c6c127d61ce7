/*
 * Shows one list row per GameMap, with its name. Taps on a row and on its directions button are
 * pushed as the matching GameMap onto two subjects, which the screen subscribes to through the two
 * getters. setData swaps in the new list and redraws every row.
 */
package com.sysalin.battleroyale.View.JoinGame;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.R;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.Iterator;
import java.util.List;

public class GameAdapter extends RecyclerView.Adapter<GameAdapter.GameViewHolder> {
    private List<GameMap> games;

    /**
     * A PublishSubject delivers only to current subscribers, so taps made before anyone subscribes
     * are lost.
     */
    private final PublishSubject<GameMap> directionClicks = PublishSubject.create();
    private final PublishSubject<GameMap> itemClicks = PublishSubject.create();

    public GameAdapter() {

    }

    @Override
    public GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_game, parent, false);
        return new GameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GameViewHolder holder, int position) {
        final GameMap game = games.get(position);
        holder.nameTextView.setText(game.name);
        // The game is looked up by the bound position when the tap happens, against whatever list
        // is current at that moment.
        RxView.clicks(holder.itemView).subscribe((o)-> itemClicks.onNext(games.get(position)));
        RxView.clicks(holder.directionsButton).subscribe((o)-> directionClicks.onNext(games.get(position)));
    }

    @Override
    public int getItemCount() {
        // Before the first setData the list is null, so there are no rows and onBindViewHolder
        // never reads the null list.
        return games == null ? 0 : games.size();
    }

    public class GameViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_text_view) TextView nameTextView;
        @BindView(R.id.directions_button) ImageButton directionsButton;

        public GameViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setData(List<GameMap> maps) {
        if (maps != null && games != null && maps.size() == games.size()) {
            for (GameMap first : games) {
                boolean found = false;
                for (GameMap second : maps) {
                    if (second.id == first.id) { found = true; }
                }
                if (!found) {
                    break;
                }
            }
        }

        // The caller's list is kept by reference, so later changes to it appear at the next
        // redraw; null gives zero rows.
        games = maps;
        notifyDataSetChanged();
    }

    public Observable<GameMap> getItemClicks() {
        return itemClicks;
    }
    public Observable<GameMap> getDirectionClicks() {
        return directionClicks;
    }
}
