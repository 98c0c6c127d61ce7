/*
 * Wraps an inflated button layout as one compound view. Each constructor routes to init, which
 * inflates button_battle into this layout, binds the inner Button and TextView, and copies the
 * first BattleButton styleable attribute into the label. Click listeners set on the outer view are
 * handed to the inner Button, so taps on that Button reach the caller.
 */
package com.sysalin.battleroyale.View.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysalin.battleroyale.R;

public class BattleButton extends ConstraintLayout {

    @BindView(R.id.button)
    Button button;

    @BindView(R.id.text_view)
    TextView textView;

    public BattleButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    public BattleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public BattleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.button_battle, this, true);
        ButterKnife.bind(this, view);
        // Index 0 is the first attribute of the BattleButton styleable. When it is absent, as with
        // the one-argument constructor's null attrs, getString returns null and the label shows
        // nothing.
        final TypedArray t = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BattleButton, 0,0);
        try {
            String text = t.getString(0);
            textView.setText(text);
        } finally {
            t.recycle();
        }
    }

    /**
     * The listener goes to the inner Button, not to this layout, so only taps on that Button fire
     * it.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        button.setOnClickListener(l);
    }
}
