/*
 * Shows a full-screen yes/no prompt and reports the answer once, when the dialog closes. Callers
 * chain the setters before showing it. After ButterKnife binds the views, onCreateView copies the
 * stored strings into them, and a null or empty string hides its view. The button handlers record
 * the choice in validated and then dismiss, and onDismiss passes that value to the callback, so
 * any other way of closing reports false.
 */
package com.sysalin.battleroyale.View.Dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysalin.battleroyale.Callback.Callback;
import com.sysalin.battleroyale.R;

public class ConfirmationDialogFragment extends DialogFragment {
    private String title;
    private String subtitle;
    private String negative;
    private String positive;
    /**
     * Stays false unless the yes button is pressed, so any dismissal not made through that button
     * reports false.
     */
    boolean validated = false;
    private Callback<Boolean> callback;

    /**
     * These setters only store values and return this for chaining. They must run before
     * onCreateView, the only place the text is copied into views.
     */
    public ConfirmationDialogFragment setCallback(Callback<Boolean> callback){
        this.callback = callback;
        return this;
    }

    public ConfirmationDialogFragment setTitle(String title){
        this.title = title;
        return this;
    }

    public ConfirmationDialogFragment setSubtitle(String subtitle){
        this.subtitle = subtitle;
        return this;
    }

    public ConfirmationDialogFragment setNegativeText(String text){
        this.negative = text;
        return this;
    }

    public ConfirmationDialogFragment setPositiveText(String text){
        this.positive = text;
        return this;
    }


    @BindView(R.id.no_button) Button noButton;
    @BindView(R.id.yes_button) Button yesButton;
    @BindView(R.id.title_tv) TextView titleTextView;
    @BindView(R.id.subtitle_tv) TextView subtitleTextView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must come before the content view is set, and DialogFragment sets it
        // after this method returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }


    @Override
    public void onStart() {

        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            // Stretches the window to the whole screen and clears the default background, so only
            // the inflated layout is drawn.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle bundle) {
        View view =  inflater.inflate(R.layout.dialog_fragment_confirmation,
                container, false);
        // Binding must come before the setText calls below, since they read the fields it fills.
        ButterKnife.bind(this, view);


        setText(noButton, negative);
        setText(yesButton, positive);
        setText(titleTextView, title);
        setText(subtitleTextView, subtitle);

        return view;
    }

    /**
     * Non-empty text is shown in the view. Null or empty text hides the view with GONE, so it
     * takes no space in the layout.
     */
    private void setText(TextView view, String text){
        if (view != null && !TextUtils.isEmpty(text)) {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.no_button)
    public void noPressed(){
        // The flag is set before dismiss so that onDismiss, which dismiss leads to, reports this
        // choice.
        validated = false;
        dismiss();
    }

    @OnClick(R.id.yes_button)
    public void yesPressed(){
        validated = true;
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal and before the fragment's own dismiss handling.
        if (callback != null){
            callback.send(validated);
        }
        super.onDismiss(dialog);
    }
}
