/*
 * A compound button that can show a selected state. init inflates view_guide_button, binds the
 * inner Button and the selection indicator, and labels the Button from the first attribute of the
 * BattleButton styleable. setSelected shows or removes the indicator and switches the Button's
 * font between the bold and regular asset files. Click listeners go to the inner Button.
 */
package com.sysalin.battleroyale.View.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysalin.battleroyale.R;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class GuideButton extends RelativeLayout {

    @BindView(R.id.button)
    Button button;

    @BindView(R.id.selected_view)
    View selectedView;

    public GuideButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    public GuideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public GuideButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.view_guide_button, this, true);
        ButterKnife.bind(this, view);
        // The BattleButton styleable is read, so this label uses the same attribute as
        // BattleButton. Index 0 gives null when the attribute is absent.
        final TypedArray t = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BattleButton, 0,0);
        try {
            String text = t.getString(0);
            button.setText(text);
        } finally {
            t.recycle();
        }
    }

    /**
     * super.setSelected is not called, so this layout's own selected state stays unchanged; only
     * the indicator and the font show selection.
     */
    @Override
    public void setSelected(boolean toggle) {
        // GONE, unlike INVISIBLE, also removes the indicator's space from the layout.
        selectedView.setVisibility(toggle ? VISIBLE : GONE);

        String font = toggle ? "fonts/TitilliumWeb-Bold.ttf" : "fonts/TitilliumWeb-Regular.ttf";
        // true picks the bold font file and false the regular one; the loaded Typeface is then
        // applied to the Button's text.
        Typeface typeface = TypefaceUtils.load(getContext().getAssets(), font);
        CalligraphyUtils.applyFontToTextView(button, typeface);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        button.setOnClickListener(l);
    }
}
