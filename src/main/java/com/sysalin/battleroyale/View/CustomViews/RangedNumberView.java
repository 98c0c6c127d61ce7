/*
 * A labelled integer field with an optional on/off switch. setData fills the title and the
 * starting value. It also installs an editor listener that, when the user finishes typing, clamps
 * the text into min..max and hides the soft keyboard. setUseToggle shows the switch and sets the
 * starting enabled state, and switch changes reach onToggleSwitched through the binding. Both
 * paths write isEnabled and call updateValueTextView, which hides the value text while disabled.
 * getValue reads the shown text back, and min and max stay 0 until setData runs.
 */
package com.sysalin.battleroyale.View.CustomViews;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.sysalin.battleroyale.R;

public class RangedNumberView extends ConstraintLayout {
    @BindView(R.id.title_text_view) TextView titleTextView;
    @BindView(R.id.switch_view) Switch switchView;
    @BindView(R.id.value_text) TextView valueText;
    /**
     * Starts true, so a view whose setUseToggle is never called counts as enabled. Being public,
     * it can be set from outside without changing the value text's visibility.
     */
    public boolean isEnabled = true;
    /**
     * Bounds written by setData and read by both the editor listener and getValue.
     */
    private int min;
    private int max;
    /**
     * Kept so the editor listener can look up the input method service when it hides the keyboard.
     */
    private Context context;

    public RangedNumberView(Context context){
        super(context);
        init(context, null, 0);
    }

    public RangedNumberView(Context context, @Nullable AttributeSet attrs){
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RangedNumberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this view, so the bind
     * that follows finds them under it.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr){
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.ranged_number_view, this, true);
        ButterKnife.bind(this, view);
        this.context = context;
    }

    /**
     * defaultValue is shown as given and is not checked against the range; clamping happens only
     * when the user finishes an edit. Each call installs a new editor listener that replaces the
     * previous one.
     */
    public void setData(String title, int defaultValue, int minValue, int maxValue){
        min = minValue;
        max = maxValue;

        titleTextView.setText(title);
        valueText.setText(String.valueOf(defaultValue));

        valueText.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView view, int actionId,KeyEvent event) {
                // Finishing counts as a Done or Search IME action, or a hardware Enter key-down;
                // anything else falls through to return false.
                if ((actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_SEARCH) || (event != null && event.getAction()==KeyEvent.ACTION_DOWN && event.getKeyCode()==KeyEvent.KEYCODE_ENTER) ) {
                    // An IME action arrives with a null event. With a key event, Shift+Enter is
                    // not treated as finishing.
                    if (event==null||!event.isShiftPressed()) {
                        // the user is done typing.

                        // correct out of range value
                        try {
                            // The second check re-parses the possibly corrected text. With min 1
                            // and max 10, "0" becomes "1" and "15" becomes "10", while "5" is left
                            // alone.
                            if (Integer.parseInt(view.getText().toString()) < min)
                            {
                                view.setText(String.valueOf(min));
                            }
                            if (Integer.parseInt(view.getText().toString()) > max)
                            {
                                view.setText(String.valueOf(max));
                            }
                        } catch (NumberFormatException e) {
                            // An empty field is below the range, and digits past int's range
                            // are above it.
                            view.setText(String.valueOf(view.length() == 0 ? min : max));
                        }

                        // Hide keyboard
                        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is hidden using the edited view's window token.
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                        return true; // consume.
                    }
                }
                return false; // pass on to other listeners.
            }
        });
    }

    /**
     * isEnabled is true only when both flags are true. When useToggle is false, isEnabled becomes
     * false, the value text is hidden, and the switch keeps the visibility the layout gave it.
     */
    public void setUseToggle(boolean useToggle, boolean defaultValue){
        isEnabled = (useToggle == true) && (defaultValue == true);

        if (useToggle == true){
            switchView.setVisibility(View.VISIBLE);
            // If this changes the checked state, the bound listener calls onToggleSwitched, which
            // sets isEnabled to the same value again.
            switchView.setChecked(defaultValue);
        }

        updateValueTextView();
    }

    /**
     * Parses the text as currently shown. It is within range only after the user has finished an
     * edit. Until then an empty field reads as min and digits past int's range as max, as the
     * editor listener corrects them.
     */
    public int getValue(){
        try {
            return Integer.valueOf(valueText.getText().toString());
        } catch (NumberFormatException e) {
            return valueText.length() == 0 ? min : max;
        }
    }

    /**
     * Reached through the binding's checked-change listener, both for user taps and for setChecked
     * calls.
     */
    @OnCheckedChanged(R.id.switch_view)
    void onToggleSwitched(CompoundButton button, boolean isChecked){
        isEnabled = isChecked;

        updateValueTextView();
    }

    private void updateValueTextView(){
        // INVISIBLE rather than GONE, so the value text keeps its space in the layout while
        // hidden.
        valueText.setVisibility(isEnabled ? View.VISIBLE : View.INVISIBLE);
    }
}
