/*
 * One store pack entry. configure fills the name, coin count and price, and shows one of three
 * pack images chosen by index. Taps on the buy button go to the single listener set through
 * setOnClickListener, and releaseOnClickListener drops it.
 */
package com.sysalin.battleroyale.View.CustomViews;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysalin.battleroyale.R;

import java.util.List;

public class StoreItem extends ConstraintLayout {

    @BindView(R.id.coins_count) TextView coins_count;
    @BindView(R.id.price_value) TextView price_value;
    @BindView(R.id.pack_name) TextView pack_name;
    @BindView(R.id.buy_btn) ImageButton buy_btn;
    /**
     * List order follows the ids, so index 0 is pack_1, index 1 is pack_2 and index 2 is pack_3.
     */
    @BindViews({R.id.pack_1, R.id.pack_2, R.id.pack_3}) List<ImageView> packs;

    /**
     * onClick takes no arguments, so a caller must capture which item it registered on.
     */
    public interface OnClickListener{
        void onClick();
    }

    /**
     * Holds at most one listener; each setOnClickListener call replaces the previous one.
     */
    private OnClickListener onClickListener;

    public StoreItem(Context context){
        super(context);
        init(context, null, 0);
    }

    public StoreItem(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context, attrs, 0);
    }

    public StoreItem(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr){
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.store_item, this, true);
        ButterKnife.bind(this, view);
    }

    public void configure(String packName, String coinsValue, String price, int packImage){
        pack_name.setText(packName);
        coins_count.setText(coinsValue);
        price_value.setText(price);

        for ( ImageView imageView : packs)
        {
            imageView.setVisibility(View.GONE);
        }

        // Hiding all three first leaves only the chosen one visible. packImage must be 0, 1 or 2,
        // and List.get throws IndexOutOfBoundsException for other values. For example, 1 shows
        // pack_2.
        packs.get(packImage).setVisibility(View.VISIBLE);
    }

    /**
     * This overloads View.setOnClickListener with a different parameter type rather than
     * overriding it, so it affects only the buy button's callback.
     */
    public void setOnClickListener(OnClickListener onClickListener)
    {
        this.onClickListener = onClickListener;
    }
    public void releaseOnClickListener()
    {
        this.onClickListener = null;
    }

    @OnClick(R.id.buy_btn)
    public void buyButtonClicked()
    {
        // With no listener set, or after releaseOnClickListener, buy taps are ignored.
        if (onClickListener != null)
        {
            onClickListener.onClick();
        }
    }
}
