/*
 * Shows one inventory slot with an ex button that opens a keep-or-discard choice. setItem stores
 * the item, its index and three callbacks, hands the item to the inner InventoryItemView and
 * resets to the closed state. The ex button opens the choice and sends true to openCallback, and
 * keep closes it and sends false. Discard sends the item to removeCallback, sends false, then
 * empties the slot by calling setItem with null. Taps on the inner item view reach
 * selectedCallback as the item alone, without its index.
 */
package com.sysalin.battleroyale.View.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysalin.battleroyale.Callback.Callback;
import com.sysalin.battleroyale.Data.Model.Item;
import com.sysalin.battleroyale.R;

public class DiscardableItemView extends LinearLayout {

    @BindView(R.id.ex_button)
    ImageButton exButton;

    @BindView(R.id.keep_button)
    BattleButton keepButton;

    @BindView(R.id.discard_button)
    BattleButton discardButton;

    @BindView(R.id.item_view)
    InventoryItemView itemView;

    /**
     * Any of the three callbacks may be null; every send is guarded, so a missing one is simply
     * skipped.
     */
    private Callback<Item> removeCallback;
    private Callback<Boolean> openCallback;
    private Callback<Item> selectedCallback;
    private Item item;
    private int index;

    public DiscardableItemView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public DiscardableItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public DiscardableItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.view_discardable_item, this, true);
        ButterKnife.bind(this, view);
    }

    public void setItem(Item item, int index, Callback<Item> removeCallback, Callback<Boolean> openCallback, Callback<Item> selectedCallback) {
        this.item = item;
        this.index = index;
        this.removeCallback = removeCallback;
        this.openCallback = openCallback;
        this.selectedCallback = selectedCallback;
        this.itemView.setItem(item, index);
        // The lambda reads the field rather than the parameter. After discard sets
        // selectedCallback to null, taps on the emptied slot therefore send nothing.
        this.itemView.setClickListener(itemIndexPair -> {
            if (this.selectedCallback != null) {
                this.selectedCallback.send(itemIndexPair.first);
            }
        });
        this.update(false);
    }

    /**
     * With discardable true, keep and discard show and ex hides. With false, both hide and ex
     * shows only while an item is set, so an empty slot offers no choice. INVISIBLE keeps each
     * button's space in the layout.
     */
    private void update(boolean discardable) {
        this.exButton.setVisibility(!discardable && this.item != null ? VISIBLE : INVISIBLE);
        this.keepButton.setVisibility(discardable ? VISIBLE : INVISIBLE);
        this.discardButton.setVisibility(discardable ? VISIBLE : INVISIBLE);
    }

    @OnClick(R.id.ex_button)
    public void exClicked() {
        if (openCallback != null) {
            openCallback.send(true);
        }
        this.update(true);
    }

    @OnClick(R.id.keep_button)
    public void keepClicked() {
        if (openCallback != null) {
            openCallback.send(false);
        }
        this.update(false);
    }

    @OnClick(R.id.discard_button)
    public void discardClicked() {
        if (removeCallback != null) {
            removeCallback.send(this.item);
        }
        if (openCallback != null) {
            openCallback.send(false);
        }
        // Passing a null item and index -1 drops all three callbacks. Through update(false) it
        // also hides every button, because item is now null.
        this.setItem(null, -1, null, null, null);
    }
}
