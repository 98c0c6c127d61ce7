/*
 * Displays one inventory slot as a title, an optional subtitle and a rarity icon, and reports taps
 * with the item and its slot index. setItem stores both and builds the text through description,
 * which update writes into the bound views. A null item gives the placeholder " [ ]" and no icon.
 * setSelected swaps the main layout's background between the selected border and the plain item
 * drawable.
 */
package com.sysalin.battleroyale.View.CustomViews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysalin.battleroyale.Callback.Callback;
import com.sysalin.battleroyale.Data.Model.Database.Consumable;
import com.sysalin.battleroyale.Data.Model.Database.Weapon;
import com.sysalin.battleroyale.Data.Model.Item;
import com.sysalin.battleroyale.R;

public class InventoryItemView extends RelativeLayout {

    @BindView(R.id.title_text_view)
    TextView titleTextView;

    @BindView(R.id.subtitle_text_view)
    TextView subtitleTextView;

    @BindView(R.id.type_image_view)
    ImageView typeImageView;

    @BindView(R.id.main_layout)
    ConstraintLayout mainLayout;

    @BindString(R.string.rounds)
    String rounds;

    @BindDrawable(R.drawable.selected_border)
    Drawable selectedDrawable;

    @BindDrawable(R.drawable.item_background)
    Drawable drawable;

    private Callback<Pair<Item, Integer>> itemCallback;
    private Item item;
    private int index;
    /**
     * context is kept from init so setItem can pass it to getRarityImage.
     */
    private Context context;

    public InventoryItemView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public InventoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public InventoryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        final View view = inflater.inflate(R.layout.view_inventory_item, this, true);
        ButterKnife.bind(this, view);
    }

    /**
     * Null text becomes empty. The subtitle is hidden with GONE when empty or null, so only
     * weapons, whose subtitle is the ammo line, show a second row.
     */
    private void update(String title, String subtitle, Drawable icon) {
        this.titleTextView.setText(title != null ? title : "");
        this.subtitleTextView.setText(subtitle != null ? subtitle : "");
        this.subtitleTextView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        this.typeImageView.setImageDrawable(icon);
    }

    /**
     * Selection shows only as the background; super.setSelected is not called.
     */
    @Override
    public void setSelected(boolean selected) {
        mainLayout.setBackground(selected ? selectedDrawable : drawable);
    }

    public void setItem(Item item, int index) {
        this.index = index;

        this.item = item;
        Pair<String, String> description = this.description();
        // item must be assigned before this call, because description reads the field and not a
        // parameter.
        this.update(description.first, description.second, item != null ? item.getRarityImage(this.context) : null);
    }

    /**
     * For a weapon, the title is its name and the subtitle is the remaining ammo plus the rounds
     * string: with 12 left it reads "12 " followed by that string. For a consumable, the title may
     * get a quantity suffix and the subtitle is empty.
     */
    public Pair<String, String> description() {
        if (this.item != null) {
            if (this.item instanceof Weapon) {
                return Pair.create(this.item.getName(), ((Weapon)this.item).realmGet$remainingAmmo() + " " + this.rounds);
            } else if (this.item instanceof Consumable) {
                String description = this.item.getName();
                Consumable.Type type = ((Consumable)this.item).getType();
                // Only these four types show a count; with quantity 3 the title becomes the name
                // followed by " 3X". Other consumable types keep the bare name.
                if (type == Consumable.Type.BANDAGE || type == Consumable.Type.ARMOR
                        || type == Consumable.Type.MED_PACK || type == Consumable.Type.AMMO) {
                    description = description + " " + ((Consumable) item).realmGet$quantity() + "X";
                }
                return Pair.create(description, "");
            }
        }
        // Reached for an item that is neither a Weapon nor a Consumable, and for a null item.
        String description = this.item != null ? this.item.getName() : " [ ]";
        return Pair.create(description, "");
    }

    public Item getItem() {
        return this.item;
    }

    public int getIndex() {
        return this.index;
    }

    public void setClickListener(Callback<Pair<Item, Integer>> itemCallback) {
        this.itemCallback = itemCallback;
    }

    /**
     * The pair is built at tap time from the current fields, so after setItem(null, -1) the
     * callback receives null and -1.
     */
    @OnClick(R.id.button)
    public void buttonClicked() {
        if (this.itemCallback != null) {
            this.itemCallback.send(Pair.create(this.item, this.index));
        }
    }
}
