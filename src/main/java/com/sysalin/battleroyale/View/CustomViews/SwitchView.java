/*
 * Shows an optional title above a row of buttons, one for each entry of a Setting's values map,
 * and marks one of them as the current choice. setData must run first: it rebuilds the buttons,
 * tags each with its mapped value and preselects the one matching the given value. Taps and the
 * preselection both go through selectButton, which moves the activated state and then clicks this
 * view itself. A listener on the SwitchView can then read the key and the chosen value from
 * getSelection.
 */
package com.sysalin.battleroyale.View.CustomViews;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysalin.battleroyale.Data.Model.Setting;
import com.sysalin.battleroyale.R;

import java.util.ArrayList;

public class SwitchView extends ConstraintLayout
{

    @BindView(R.id.ll) LinearLayout linearLayout;
    @BindView(R.id.title_text_view) TextView titleTextView;

    private String key;
    private Object defaultValue;
    private Setting setting;
    private Context context;

    /**
     * The last button passed to selectButton. Its tag is what getSelection reports, and it stays
     * null until setData has run.
     */
    private Button currentButton;
    /**
     * Buttons from the latest setData call, in the map's iteration order. selectButton deactivates
     * every one of them.
     */
    ArrayList<Button> buttons;

    public SwitchView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Inflates view_switch into this view and binds its two child fields. The context is kept for
     * creating buttons in setData.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflater.inflate(R.layout.view_switch, this, true);
        ButterKnife.bind(this, v);
        this.context = context;
    }

    public void setData(String key, Setting setting, Object value){

        // A new list each time, together with removeAllViews below, replaces the buttons from any
        // earlier call.
        buttons = new ArrayList<>();

        if (TextUtils.isEmpty(setting.displayName)){
            titleTextView.setVisibility(GONE);
        }else {
            titleTextView.setVisibility(VISIBLE);
            titleTextView.setText(setting.displayName);
        }

        linearLayout.removeAllViews();
        this.setting = setting;
        this.key = key;
        this.defaultValue = value;

        // i counts buttons in iteration order, and select stays 0 when nothing matches, so the
        // first button is chosen by default. With two entries, the second mapping to false, and
        // value false, select becomes 1.
        int i =0;
        int select = 0;
        for (String settingtitle : setting.values.keySet()){
            Button button = new Button(context);
            buttons.add(button);
            button.setOnClickListener((v) -> selectButton((Button) v));
            button.setAllCaps(false);
            button.setBackground(ContextCompat.getDrawable(context, R.drawable.state_button));
            // Weight 1 gives each button an equal share of the row's spare width.
            button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            button.setText(settingtitle);
            Object object = setting.values.get(settingtitle);
            // Only String with String and Boolean with Boolean are compared, and other type pairs
            // never match. If several entries match, the last one wins.
            if (object instanceof String && value instanceof String){
                if (((String) object).equals(value)) {
                    select = i;
                }
            }else if (object instanceof  Boolean && value instanceof Boolean){
                if (((Boolean)object).booleanValue() == ((Boolean)value).booleanValue()) {
                    select = i;
                }
            }

            // The tag carries the mapped value that getSelection later returns.
            button.setTag(object);
            linearLayout.addView(button);

            i++;
        }
        // An empty values map leaves the list empty, and get(0) then throws.
        selectButton(buttons.get(select));
    }

    /**
     * Calls performClick on the SwitchView, so both a tap and the initial selection in setData
     * reach any OnClickListener set on this view.
     */
    private void selectButton(Button button){
        if (button == null){
            return;
        }

        for (Button button1 : buttons){
            button1.setActivated(false);
        }
        button.setActivated(true);
        currentButton = button;
        performClick();
    }

    /**
     * Needs setData first; before that, currentButton is null.
     */
    public Pair<String, Object> getSelection(){
        return Pair.create(key, currentButton.getTag());
    }
}
