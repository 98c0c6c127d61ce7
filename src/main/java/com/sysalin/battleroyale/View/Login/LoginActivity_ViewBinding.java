/*
 * Binds the login screen to its layout. It looks up each required view and stores it in the
 * activity's fields, wires the login and sign-up buttons to their click methods, and loads the two
 * validation strings. unbind reverses this by clearing the fields and detaching both listeners,
 * and it may be called only once.
 */
package com.sysalin.battleroyale.View.Login;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.BaseActivity_ViewBinding;

// Generated code from Butter Knife. Do not modify!
public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  /**
   * view2131230971 keeps the login button and view2131231086 keeps the sign-up button, so that
   * unbind can detach their listeners.
   */
  private View view2131230971;

  private View view2131231086;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the activity window's decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails when the id is missing or the view has another type, and the failure
    // message names the field.
    target.usernameEditText = Utils.findRequiredViewAsType(source, R.id.username_et, "field 'usernameEditText'", EditText.class);
    target.usernameTextInputLayout = Utils.findRequiredViewAsType(source, R.id.username_til, "field 'usernameTextInputLayout'", TextInputLayout.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEditText'", EditText.class);
    target.passwordTextInputLayout = Utils.findRequiredViewAsType(source, R.id.password_til, "field 'passwordTextInputLayout'", TextInputLayout.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    // The login button is looked up once and used both for its field and for its click listener.
    view = Utils.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'loginPressed'");
    target.loginButton = Utils.castView(view, R.id.login_button, "field 'loginButton'", Button.class);
    view2131230971 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, which keeps a double tap from sending
    // two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginPressed();
      }
    });
    target.femaleCheckbox = Utils.findRequiredViewAsType(source, R.id.female_checkbox, "field 'femaleCheckbox'", CheckBox.class);
    target.maleCheckbox = Utils.findRequiredViewAsType(source, R.id.male_checkbox, "field 'maleCheckbox'", CheckBox.class);
    target.checkboxLayout = Utils.findRequiredViewAsType(source, R.id.checkbox_layout, "field 'checkboxLayout'", LinearLayout.class);
    target.btStatus = Utils.findRequiredViewAsType(source, R.id.btStatus, "field 'btStatus'", TextView.class);
    // The sign-up button gets only a click handler and has no field.
    view = Utils.findRequiredView(source, R.id.sign_up_button, "method 'signUpClicked'");
    view2131231086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUpClicked();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.usernameInvalid = res.getString(R.string.username_invalid);
    target.passwordInvalid = res.getString(R.string.password_invalid);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameEditText = null;
    target.usernameTextInputLayout = null;
    target.passwordEditText = null;
    target.passwordTextInputLayout = null;
    target.animationView = null;
    target.loginButton = null;
    target.femaleCheckbox = null;
    target.maleCheckbox = null;
    target.checkboxLayout = null;
    target.btStatus = null;

    // Removing the listeners stops the buttons from calling into the activity.
    view2131230971.setOnClickListener(null);
    view2131230971 = null;
    view2131231086.setOnClickListener(null);
    view2131231086 = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
