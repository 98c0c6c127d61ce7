/*
 * Opens CallSignLoginActivity from view intents carrying a link and checks where each one leads. A
 * link without a token segment, or with a token the server refuses, sends the user back to
 * SplashActivity and stores no User in Realm. An accepted token stores the user with the chosen
 * gender, moves on to LinkWeaponActivity and brings the user online on StandInServer.
 */
package com.sysalin.battleroyale.View.CallSignLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.AppHost;
import com.sysalin.battleroyale.Data.Model.Database.User;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.LinkWeapon.LinkWeaponActivity;
import com.sysalin.battleroyale.View.Splash.SplashActivity;
import com.sysalin.battleroyale.standin.StandInServer;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallSignLoginActivityTest {

    @Test
    public void aCallSignLinkLogsInAndABadLinkGoesBackToTheSplash() {
        App app = AppHost.start();

        // no token segment, then a token the server turns down: back to the splash, nothing stored
        open(app, "https://cs.example.test/login");
        assertEquals(SplashActivity.class.getName(), nextStarted(app));
        // %20 is an encoded space, so the token segment is present but blank.
        open(app, "https://cs.example.test/login/%20").findViewById(R.id.male_button).performClick();
        assertEquals(SplashActivity.class.getName(), nextStarted(app));
        assertNull(Realm.getDefaultInstance().where(User.class).findFirst());

        open(app, "https://cs.example.test/login/j9-token-1").findViewById(R.id.female_button).performClick();
        AppHost.next(LinkWeaponActivity.class);
        User user = Realm.getDefaultInstance().where(User.class).findFirst();
        // The stored name is CallSign- followed by the token without its trailing -1.
        assertEquals("CallSign-j9-token", user.username);
        assertEquals(User.Gender.FEMALE, user.getGender());
        AppHost.waitFor(() -> StandInServer.online(user.id));
    }

    private static CallSignLoginActivity open(App app, String link) {
        // An ACTION_VIEW intent with the link as its data, addressed to the login screen.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link), app, CallSignLoginActivity.class);
        CallSignLoginActivity activity = Robolectric.buildActivity(CallSignLoginActivity.class, intent).setup().get();
        AppHost.waitFor(() -> true);
        return activity;
    }

    private static String nextStarted(App app) {
        // The one-element array lets the lambda hand back the intent it found, because a lambda
        // can only capture effectively final locals.
        Intent[] started = new Intent[1];
        AppHost.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0].getComponent().getClassName();
    }
}
