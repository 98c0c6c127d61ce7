/*
 * Login screen that checks the typed username and password live through the presenter. A submit
 * sends them to the presenter with the chosen gender. The presenter answers through loggedIn,
 * which opens the join-game screen on success, or restores the button and shows an error.
 * Injection happens in onCreate before the view is attached to the presenter. Alongside this, a
 * timer polls the presenter's ping state about once a second and shows the connected device's name
 * and status until the activity is destroyed.
 */
package com.sysalin.battleroyale.View.Login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Model.Database.User;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.Util.UiUtil;
import com.sysalin.battleroyale.View.BaseActivity;
import com.sysalin.battleroyale.View.JoinGame.JoinGameActivity;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class LoginActivity extends BaseActivity implements ILoginView {

    @BindView(R.id.username_et) EditText usernameEditText;
    @BindView(R.id.username_til) TextInputLayout usernameTextInputLayout;
    @BindView(R.id.password_et) EditText passwordEditText;
    @BindView(R.id.password_til) TextInputLayout passwordTextInputLayout;
    @BindView(R.id.animation_view) LottieAnimationView animationView;
    @BindView(R.id.login_button) Button loginButton;
    @BindView(R.id.female_checkbox) CheckBox femaleCheckbox;
    @BindView(R.id.male_checkbox) CheckBox maleCheckbox;
    @BindView(R.id.checkbox_layout) LinearLayout checkboxLayout;
    @BindView(R.id.btStatus) TextView btStatus;


    @Inject
    ILoginPresenter presenter;

    @Inject
    IGameLayer gameLayer;


    private boolean usernameValid;
    private boolean passwordValid;

    @BindString(R.string.username_invalid)
    String usernameInvalid;

    @BindString(R.string.password_invalid)
    String passwordInvalid;

    /**
     * Written on the timer thread by each poll, then read on the UI thread to build the status
     * label.
     */
    private boolean blueToothConnected = true;

    // Runs the Bluetooth status poll; cancelled in onDestroy.
    private final Timer pingTimer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        ((App) getApplication()).getAppComponent().inject(this);

        ButterKnife.bind(this);

        presenter.setView(this);

        // Each text change maps its field to a validity flag. combineLatest pairs the latest flags
        // of both fields once each stream has produced a value. Every pair then resets the errors
        // and stores the flags.
        Observable.combineLatest(Arrays.asList(
                RxTextView.afterTextChangeEvents(usernameEditText).map(textViewAfterTextChangeEvent -> presenter.isUsernameValid(textViewAfterTextChangeEvent.editable().toString())),
                RxTextView.afterTextChangeEvents(passwordEditText).map(textViewAfterTextChangeEvent -> presenter.isPasswordValid(textViewAfterTextChangeEvent.editable().toString()))
            ), values -> Pair.create((Boolean)values[0], (Boolean)values[1]))
                .subscribe(this::updateInputsFields);


        // Each box sets the other to the opposite state, so unchecking one checks the other and
        // checking one clears the other.
        maleCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> femaleCheckbox.setChecked(!isChecked));
        femaleCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> maleCheckbox.setChecked(!isChecked));

        updatePingPong();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops queued polls. A poll that is already running is caught by the isDestroyed check in
        // updatePingPong.
        pingTimer.cancel();
    }

    /**
     * Any edit hides the error messages left by the last failed submit. A null flag counts as
     * invalid.
     */
    private void updateInputsFields(Pair<Boolean, Boolean> pair) {
        usernameTextInputLayout.setErrorEnabled(false);
        usernameTextInputLayout.setError("");

        passwordTextInputLayout.setErrorEnabled(false);
        passwordTextInputLayout.setError("");

        usernameValid = pair.first != null ? pair.first : false;
        passwordValid = pair.second != null ? pair.second : false;
    }

    @OnClick(R.id.login_button)
    public void loginPressed() {
       // A submit needs both fields valid and one gender box ticked.
       boolean valid = (passwordValid && usernameValid && (femaleCheckbox.isChecked() || maleCheckbox.isChecked()));

        if (valid) {
            loginButton.setVisibility(View.GONE);
            animationView.setVisibility(View.VISIBLE);
            presenter.login(usernameEditText.getText().toString(), passwordEditText.getText().toString(), femaleCheckbox.isChecked() ? User.Gender.FEMALE : User.Gender.MALE);
        } else {
            // Only the first failing check is shown, in the order username, password, then a shake
            // of the gender row. For example, a valid username with an invalid password shows only
            // the password error.
            if (!usernameValid) {
                usernameTextInputLayout.setErrorEnabled(true);
                usernameTextInputLayout.setError(usernameInvalid);
            } else if (!passwordValid) {
                passwordTextInputLayout.setErrorEnabled(true);
                passwordTextInputLayout.setError(passwordInvalid);
            } else {
                Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
                checkboxLayout.startAnimation(shakeAnimation);
            }
        }

    }

    @OnClick(R.id.sign_up_button)
    public void signUpClicked() {

        Intent intent = getPackageManager().getLaunchIntentForPackage("com.lasertagpro.callsign");
        if(intent == null) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + "com.lasertagpro.callsign"));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void loggedIn(String error, boolean loggedSuccess) {
        // Success needs both an empty error and a true flag. A failure with an empty error only
        // restores the button and shows no message.
        if ((TextUtils.isEmpty(error)) && (loggedSuccess)) {
            UiUtil.startActivity(this, JoinGameActivity.class, true);
        } else {
            if (!TextUtils.isEmpty(error)) {
                passwordTextInputLayout.setErrorEnabled(true);
                passwordTextInputLayout.setError(error);
            }
            animationView.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Schedules one poll 1000 ms ahead. Each poll schedules the next from the UI thread, so the
     * polls form a chain spaced by one second plus the time getPingUpdate takes.
     */
    private void updatePingPong(){
        pingTimer.schedule(new TimerTask() {
            @Override
            public void run()  {
                // Runs on the timer's thread, which keeps the presenter call off the UI thread.
                blueToothConnected = presenter.getPingUpdate();
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A poll that ends after onDestroy neither updates the label nor
                        // schedules another.
                        if (isDestroyed()) {
                            return;
                        }
                        // Example: with no connected device and a failed ping, the label reads "BT
                        // Name: ; BT Disconnected".
                        String btName = "BT Name: "+ (gameLayer.getConnectedDevice() != null ? gameLayer.getConnectedDevice().getName() : "");
                        btName += "; ";
                        String text = btName + (blueToothConnected ? "BT Connected" : "BT Disconnected");
                        btStatus.setText(text);
                        // Scheduling again only after the UI update keeps a single poll in flight.
                        // The isDestroyed check above also keeps this call off the cancelled
                        // timer, which would throw IllegalStateException.
                        updatePingPong();
                    }
                });
            }
        }, 1000);
    }
}
