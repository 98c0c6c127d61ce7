/*
 * Wraps the view_leave_game layout as a single view whose clicks go to its inner Button. init
 * inflates the layout into this layout and binds the button. setOnClickListener passes any
 * listener, null included, to that Button.
 */
package com.sysalin.battleroyale.View.CustomViews;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysalin.battleroyale.R;

public class LeaveGameView extends ConstraintLayout {

    @BindView(R.id.button)
    Button button;

    private Context context;

    public LeaveGameView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public LeaveGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public LeaveGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        final View view = inflater.inflate(R.layout.view_leave_game, this, true);
        ButterKnife.bind(this, view);
    }

    /**
     * The listener is not registered on this layout itself, so taps outside the inner Button do
     * not reach it.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        button.setOnClickListener(l);
    }
}
