package com.sysalin.battleroyale.View.Guide;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sysalin.battleroyale.AppHost;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.JoinGame.JoinGameActivityTest;
import com.sysalin.battleroyale.View.LinkWeapon.LinkWeaponActivity;
import com.sysalin.battleroyale.View.Login.LoginActivity;
import com.sysalin.battleroyale.standin.StandInGun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    /**
     * TABS and TEXTS are paired by index: tab i shows TEXTS[i].
     */
    private static final int[] TABS = {R.id.guide_button_0, R.id.guide_button_1, R.id.guide_button_2, R.id.guide_button_3};
    private static final int[] TEXTS = {R.string.brx_setup_content, R.string.game_setup_content, R.string.gameplay_content, R.string.faq_content};
    /**
     * Only the second test sets this field and gameLayer, so unlink checks both for null.
     */
    private StandInGun gun;
    private IGameLayer gameLayer;

    @After
    public void unlink() throws InterruptedException {
        if (gameLayer != null) {
            gameLayer.disconnectDevice();
        }
        if (gun != null) {
            gun.uninstall();
        }
    }

    @Test
    public void toolbarGuideButtonOpensTheGuideWhereEachTabShowsOnlyItsOwnText() {
        JoinGameActivityTest.logIn("j12-guide", false).findViewById(R.id.guide_button).performClick();
        GuideActivity guide = AppHost.next(GuideActivity.class);
        assertShows(guide, 0);
        // The build label must match this exact text.
        assertEquals("1.0 - 70 Prod", ((TextView) guide.findViewById(R.id.build_text_view)).getText().toString());
        // The order 2, 1, 3, 0 means each check follows a different tab and the last one returns
        // to the first.
        for (int tab : new int[]{2, 1, 3, 0}) {
            guide.findViewById(TABS[tab]).findViewById(R.id.button).performClick();
            assertShows(guide, tab);
        }
    }

    @Test
    public void choosingGuideAfterLinkingAGunOpensItOverTheNextScreen() {
        AppHost.start();
        gun = StandInGun.install();
        LinkWeaponActivity link = Robolectric.buildActivity(LinkWeaponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LinkWeaponActivity.class)
                        .putExtra(LinkWeaponActivity.IS_RETURN_TO_LOGIN, true)).setup().get();
        // Reads the presenter's private gameLayer by reflection so that unlink can disconnect the
        // device.
        gameLayer = ReflectionHelpers.getField(ReflectionHelpers.getField(link, "presenter"), "gameLayer");
        RecyclerView list = link.findViewById(R.id.recycler_view);
        AppHost.waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        AppHost.waitFor(() -> link.getSupportFragmentManager().findFragmentByTag("DF") != null);
        ((DialogFragment) link.getSupportFragmentManager().findFragmentByTag("DF"))
                .getView().findViewById(R.id.no_button).performClick();
        // The no answer opens the guide first. The login screen comes next because of
        // IS_RETURN_TO_LOGIN.
        assertShows(AppHost.next(GuideActivity.class), 0);
        AppHost.next(LoginActivity.class);
    }

    private static void assertShows(GuideActivity guide, int tab) {
        assertEquals(guide.getString(TEXTS[tab]), ((TextView) guide.findViewById(R.id.content_text_view)).getText().toString());
        // Checks every tab so that a stray visible marker fails with its tab number.
        for (int i = 0; i < TABS.length; i++) {
            assertEquals("tab " + i, i == tab ? View.VISIBLE : View.GONE,
                    guide.findViewById(TABS[i]).findViewById(R.id.selected_view).getVisibility());
        }
    }
}
