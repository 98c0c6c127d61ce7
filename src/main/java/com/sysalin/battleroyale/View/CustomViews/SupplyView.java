/*
 * Shows one Supply's item as an image, a name and a rarity label coloured by rarity. setItem
 * clears the image and both texts when the supply or its item is null. getSupply returns whatever
 * was passed last, including null. setSelected draws or removes a border on the inner layout, and
 * click listeners go to the inner button rather than to this view.
 */
package com.sysalin.battleroyale.View.CustomViews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysalin.battleroyale.Data.Model.Database.WeaponRarity;
import com.sysalin.battleroyale.Data.Model.Supply;
import com.sysalin.battleroyale.R;

public class SupplyView extends ConstraintLayout {
    @BindView(R.id.image_view) ImageView imageView;
    @BindView(R.id.type_text_view) TextView typeTextView;
    @BindView(R.id.name_text_view) TextView nameTextView;
    @BindView(R.id.button) Button button;
    @BindView(R.id.main_layout) ConstraintLayout mainLayout;
    /**
     * Loaded once when the view is bound, and the same instance is set as the background on every
     * selection.
     */
    @BindDrawable(R.drawable.selected_border) Drawable selectedDrawable;
    private Supply supply;
    /**
     * Kept because the item needs a context to produce its image and rarity colour.
     */
    private Context context;

    public SupplyView(Context context){
        super(context);
        init(context, null, 0);
    }

    public SupplyView(Context context, @Nullable AttributeSet attrs){
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SupplyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr){
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.view_supply, this, true);
        ButterKnife.bind(this, view);
        this.context = context;
    }

    public void setItem(Supply supply){
        this.supply = supply;
        // In the empty case the rarity text colour keeps whatever it was last set to.
        if (supply == null || supply.item == null) {
            imageView.setImageDrawable(null);
            nameTextView.setText("");
            typeTextView.setText("");

            return;
        }
        nameTextView.setText(supply.item != null ? supply.item.getName() : "");
        WeaponRarity rarity = supply.item.getRarity();
        if (rarity != null) {
            // A rarity without a name is labelled "Common", while a missing rarity leaves the
            // label empty.
            typeTextView.setText(rarity.name != null ? supply.item.getRarity().name : "Common");
        } else {
            typeTextView.setText("");
        }

        imageView.setImageDrawable(supply.item != null ? supply.item.getImage(context) : null);
        typeTextView.setTextColor(supply.item.getRarityColor(context));
    }

    public Supply getSupply(){
        return this.supply;
    }

    @Override
    public void setSelected(boolean isSelected){
        mainLayout.setBackground(isSelected ? selectedDrawable : null);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener onClickListener){
        button.setOnClickListener(onClickListener);
    }
}
