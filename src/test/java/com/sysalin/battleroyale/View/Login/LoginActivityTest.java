/*
 * Checks the login screen under Robolectric. Destroying the screen must end its status poll, and
 * each missing or wrong entry must show its own error. Sign-up must lead to a store page or to a
 * launcher entry for the COMPANION package, a good login must open the join screen, and logging
 * out must return to login. Taps go through tap, which idles the main looper after each click so
 * the next click is accepted. StandInServer answers the app's calls; one test registers a name
 * with another password first so that the app's login is refused.
 */
package com.sysalin.battleroyale.View.Login;

import static com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest.destroyAndCheckThePollStops;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.google.gson.JsonObject;
import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.AppHost;
import com.sysalin.battleroyale.Data.Model.Database.User;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.JoinGame.JoinGameActivity;
import com.sysalin.battleroyale.View.LinkWeapon.LinkWeaponActivity;
import com.sysalin.battleroyale.View.Splash.SplashActivity;
import com.sysalin.battleroyale.standin.StandInServer;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Package id used both in the store link the sign-up button opens and in the launcher entry
     * registered later for the installed case.
     */
    private static final String COMPANION = "com.lasertagpro.callsign";

    @Test
    public void aDestroyedLoginScreenStopsItsStatusPoll() {
        AppHost.start();
        destroyAndCheckThePollStops(Robolectric.buildActivity(LoginActivity.class).setup());
    }

    @Test
    public void wrongEntriesShowTheirErrorsAndSignUpOpensTheCompanionOrItsStorePage() {
        App app = AppHost.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // With both fields empty, the username error is the one expected first.
        tap(login.loginButton);
        assertEquals(app.getString(R.string.username_invalid), login.usernameTextInputLayout.getError().toString());
        login.usernameEditText.setText("j9-taken");
        tap(login.loginButton);
        assertEquals(app.getString(R.string.password_invalid), login.passwordTextInputLayout.getError().toString());
        login.passwordEditText.setText("wrong");
        // Username and password are set but no gender box is ticked, so the login is held back;
        // the click is not idled, which keeps the animation in place for the assert.
        login.loginButton.performClick();
        // the shake is on the gender boxes until the looper runs it to its end
        assertNotNull(login.checkboxLayout.getAnimation());
        shadowOf(Looper.getMainLooper()).idle();

        // another player registered the name with another password
        JsonObject first = new JsonObject();
        first.addProperty("username", "j9-taken");
        first.addProperty("password", "theirs");
        // Registers the same username with the password theirs, so the app's password wrong cannot
        // match it.
        StandInServer.call("POST", "Players/cslogin", null, first);
        login.maleCheckbox.performClick();
        login.loginButton.performClick();
        // The button hides while the request is out and shows again once the answer arrives.
        assertEquals(View.GONE, login.loginButton.getVisibility());
        AppHost.waitFor(() -> login.loginButton.getVisibility() == View.VISIBLE);
        assertEquals("Wrong user name or password", login.passwordTextInputLayout.getError().toString());
        // A refused login starts no screen and stores no User in Realm.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(Realm.getDefaultInstance().where(User.class).findFirst());

        // No activity answers the launcher intent yet, so sign-up falls back to the store page.
        tap(login.findViewById(R.id.sign_up_button));
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + COMPANION, store.getDataString());

        ResolveInfo companion = new ResolveInfo();
        companion.activityInfo = new ActivityInfo();
        companion.activityInfo.packageName = COMPANION;
        companion.activityInfo.name = COMPANION + ".MainActivity";
        // Registering a launcher activity for the package makes the second tap open that activity
        // instead of the store.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(COMPANION), companion);
        tap(login.findViewById(R.id.sign_up_button));
        assertEquals(COMPANION + ".MainActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginOpensTheJoinScreenAndLoggingOutAsksForLoginAgain() {
        App app = AppHost.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.usernameEditText.setText("j9-ana");
        login.passwordEditText.setText("secret");
        login.femaleCheckbox.performClick();
        // The female box is ticked, so the stored User's gender must be FEMALE.
        tap(login.loginButton);

        JoinGameActivity join = AppHost.next(JoinGameActivity.class);
        User user = Realm.getDefaultInstance().where(User.class).findFirst();
        assertEquals("j9-ana", user.username);
        assertEquals(User.Gender.FEMALE, user.getGender());
        // Waits until StandInServer marks the new user online.
        AppHost.waitFor(() -> StandInServer.online(user.id));

        // Logout first asks in a dialog tagged DF; the looper is idled so the dialog is added
        // before it is looked up.
        shadowOf(join).clickMenuItem(R.id.action_logout);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) join.getSupportFragmentManager().findFragmentByTag("DF");
        tap(dialog.getView().findViewById(R.id.yes_button));
        AppHost.next(LoginActivity.class);
        // Confirming the logout clears the stored User.
        assertNull(Realm.getDefaultInstance().where(User.class).findFirst());

        // the next start: no gun is linked, so gun linking comes first, then login
        Robolectric.buildActivity(SplashActivity.class).setup();
        LinkWeaponActivity link = AppHost.next(LinkWeaponActivity.class);
        // IS_RETURN_TO_LOGIN being set means gun linking hands on to login once it is done.
        assertTrue(link.getIntent().getBooleanExtra(LinkWeaponActivity.IS_RETURN_TO_LOGIN, false));
    }

    /** A tap, then the looper runs what it posted (ButterKnife takes the next tap only after that). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
