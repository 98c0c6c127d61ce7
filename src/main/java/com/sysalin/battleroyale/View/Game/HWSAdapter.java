/*
 * Shows a list of weapons as rows with an image, a name and a rarity, and hands a tapped weapon to
 * the presenter. setData supplies both the presenter and the list and redraws every row. Until
 * setData runs, getItemCount reports zero, so no rows are created or clicked.
 */
package com.sysalin.battleroyale.View.Game;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.Model.Database.Weapon;
import com.sysalin.battleroyale.R;

import java.util.List;

import timber.log.Timber;

public class HWSAdapter extends RecyclerView.Adapter<HWSAdapter.HWSViewHolder> {

    private List<Weapon> weapons;
    private IGamePresenter presenter;
    Context context;

    @NonNull
    @Override
    public HWSViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // context is stored here and read in onBindViewHolder. RecyclerView creates a holder
        // before it binds one, so context is set by the time a row is filled.
        context = viewGroup.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.hidden_weapon_item, viewGroup, false);
        ((App) viewGroup.getContext().getApplicationContext()).getAppComponent().inject(HWSAdapter.this);
        return new HWSViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull HWSViewHolder holder, int i) {
        Weapon weapon = weapons.get(i);

        holder.weaponImage.setImageDrawable(weapon.getImage(context));
        holder.weaponName.setText(weapon.realmGet$name());
        // When rarity is null, the row's rarity text is cleared.
        holder.weaponRarity.setText(weapon.realmGet$rarity() != null ? weapon.realmGet$rarity().name : "");
    }

    public void setData(IGamePresenter presenter, List<Weapon> weapons) {
        this.presenter = presenter;
        this.weapons = weapons;
        // notifyDataSetChanged rebinds all rows, since the old and new lists are not compared.
        notifyDataSetChanged();
    }

    class HWSViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.weapon_image)
        ImageView weaponImage;
        @BindView(R.id.weapon_name)
        TextView weaponName;
        @BindView(R.id.weapon_rarity)
        TextView weaponRarity;

        HWSViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.hidden_weapon_item)
        void rowClicked() {
            // getLayoutPosition indexes the list last given to setData, e.g. a tap on the row at
            // position 2 passes weapons.get(2) to presenter.setWeapon.
            Weapon weapon = weapons.get(getLayoutPosition());
            Timber.i(weapon.realmGet$name() + " clicked");
            presenter.setWeapon(weapon);
        }
    }

    @Override
    public int getItemCount() {
        return weapons == null ? 0 : weapons.size();
    }
}
