/*
 * Shows a full-screen progress dialog whose bar fills green or drains red over a set time, then
 * reports a boolean once. Callers chain the setters, and each stores its value and, if the views
 * are already bound, updates them at once. onCreateView applies every stored value and starts the
 * timer. The end of the countdown reports true for green or false for red, a dismissal that comes
 * first reports false, and onDismiss then cancels the timer. Only one timer is kept, so whichever
 * of setGreenDuration and setRedDuration is called later wins.
 */
package com.sysalin.battleroyale.View.Dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Callback.Callback;
import com.sysalin.battleroyale.R;

public class ProgressDialogFragment extends DialogFragment {
    private String title;
    private String subtitle;
    private String buttonTitle;
    private int imageId;
    private Drawable drawable;
    private CountDownTimer timer;
    private Callback<Boolean> callback;

    public ProgressDialogFragment setGreenDuration(final int millis) {
        // Ticks every 33 ms. With millis 2000 and 1500 ms left, the fraction is (2000 - 1500) /
        // 2000 = 0.25, so the green bar is set to 2500.
        timer = new CountDownTimer(millis, 33) {
            @Override
            public void onTick(long millisUntilFinished) {
                setGreenPercentage((float) (millis - millisUntilFinished) / (float) millis);
            }

            @Override
            public void onFinish() {
                // The last tick can come before the full time has passed, so the bar is set to
                // exactly full here.
                setGreenPercentage(1);
                // Finishing the green countdown reports true, and nothing more once the dialog is
                // closed.
                if (callback != null) {
                    callback.send(true);
                    callback = null;
                }
            }
        };

        return this;
    }

    public ProgressDialogFragment setRedDuration(final int millis) {
        timer = new CountDownTimer(millis, 33) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The same fraction counted the other way: at 0.25 elapsed the red bar is set to 1
                // - 0.25 = 0.75, or 7500, so it empties as time passes.
                setRedPercentage(1 - (float) (millis - millisUntilFinished) / (float) millis);
            }

            @Override
            public void onFinish() {
                setRedPercentage(0);
                if (callback != null) {
                    callback.send(false);
                    callback = null;
                }
            }
        };
        return this;
    }

    /**
     * Setters may run while the dialog is showing. Before onCreateView the bound fields are still
     * null, so the view updates do nothing and onCreateView uses the stored value instead.
     */
    public ProgressDialogFragment setTitle(String title) {
        this.title = title;
        setText(titleTextView, title);
        if(imageView != null) {
            // The image is shown only when the title matches the unpacking string resource,
            // overriding what setImage decided. onCreateView does not repeat this check, so it
            // applies only when the title is set after the view exists.
            if (title.equals(App.getContext().getString(R.string.unpacking))) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * In setImage a non-zero resource id takes precedence over a drawable, so setting a drawable
     * after an id still shows the id's image.
     */
    public ProgressDialogFragment setImage(int imageId) {
        this.imageId = imageId;
        setImage(imageView);
        return this;
    }

    public ProgressDialogFragment setDrawable(Drawable drawable) {
        this.drawable = drawable;
        setImage(imageView);
        return this;
    }

    public ProgressDialogFragment setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        setText(subtitleTextView, subtitle);
        return this;
    }

    public ProgressDialogFragment setCancelButton(String buttonTitle) {
        this.buttonTitle = buttonTitle;
        setText(button, buttonTitle);
        return this;
    }

    public ProgressDialogFragment setCallback(Callback<Boolean> callback) {
        this.callback = callback;
        return this;
    }

    @BindView(R.id.green_progress_bar) ProgressBar greenProgressBar;
    @BindView(R.id.red_progress_bar) ProgressBar redProgressBar;
    @BindView(R.id.button) Button button;
    @BindView(R.id.title_tv) TextView titleTextView;
    @BindView(R.id.subtitle_tv) TextView subtitleTextView;
    @BindView(R.id.image_view) ImageView imageView;

    /**
     * Scales a 0 to 1 fraction by 10000 and truncates it to an int, so 0.5 becomes 5000. The bar
     * is made visible on each update.
     */
    public void setRedPercentage(double value){
        if (redProgressBar != null) {
            redProgressBar.setVisibility(View.VISIBLE);
            redProgressBar.setProgress((int) (value * 10000));
        }
    }

    public void setGreenPercentage(double value){
        if (greenProgressBar != null) {
            greenProgressBar.setVisibility(View.VISIBLE);
            greenProgressBar.setProgress((int) (value * 10000));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must come before the content view is set, and DialogFragment sets it after this method
        // returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }


    @Override
    public void onStart() {

        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            // A full-screen window with a transparent background, so only the inflated layout is
            // drawn.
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
        View view =  inflater.inflate(R.layout.dialog_fragment_progress,
                container, false);
        ButterKnife.bind(this, view);

        setText(button, buttonTitle);
        setText(titleTextView, title);
        setText(subtitleTextView, subtitle);
        setImage(imageView);
        // The countdown starts with the view, so the time is measured from when the layout is
        // built, not from when the duration setter was called.
        if (timer != null) {
            timer.start();
        }
        return view;
    }

    /**
     * A null view is skipped, so the setters can call this before binding. Null or empty text
     * hides the view with GONE.
     */
    private void setText(TextView view, String text){
        if (view != null) {
            if (!TextUtils.isEmpty(text)) {
                view.setVisibility(View.VISIBLE);
                view.setText(text);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    private void setImage(ImageView view) {
        if (view != null) {
            if (imageId != 0) {
                view.setVisibility(View.VISIBLE);
                view.setImageResource(imageId);
            } else if (drawable != null) {
                view.setVisibility(View.VISIBLE);
                view.setImageDrawable(drawable);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.button)
    public void buttonPressed(){
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A dismissal, including the button, reports false unless the countdown already reported.
        // The running timer stops with the dialog.
        if(callback != null){
            callback.send(false);
        }
        callback = null;
        if (timer != null) {
            timer.cancel();
        }
        super.onDismiss(dialog);
    }

}
