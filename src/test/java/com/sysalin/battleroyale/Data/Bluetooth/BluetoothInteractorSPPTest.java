package com.sysalin.battleroyale.Data.Bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sysalin.battleroyale.Data.Model.Database.Weapon;
import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.Data.Model.Messages.ALCD;
import com.sysalin.battleroyale.Data.Model.Messages.Button;
import com.sysalin.battleroyale.Data.Model.Messages.HIR;
import com.sysalin.battleroyale.Data.Model.Messages.HP;
import com.sysalin.battleroyale.Data.Model.Messages.LCD;
import com.sysalin.battleroyale.Data.Model.Messages.Message;
import com.sysalin.battleroyale.Data.Model.Messages.Pong;
import com.sysalin.battleroyale.standin.StandInGun;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BluetoothInteractorSPPTest {
    private StandInGun gun;
    private BluetoothInteractorSPP interactor;
    /**
     * Every message the listener receives, pongs included; frames() filters the pongs out.
     */
    private final List<Message> messages = new ArrayList<>();
    /**
     * Each connection-state callback in arrival order, so its size counts connects and reconnects.
     */
    private final List<Boolean> connections = new ArrayList<>();

    @Before
    public void connect() throws InterruptedException {
        gun = StandInGun.install();
        interactor = new BluetoothInteractorSPP(RuntimeEnvironment.getApplication());
        interactor.setListener(messages::add);
        // The connection result arrives asynchronously through the callback, hence the wait below.
        interactor.connect(gun.device(), connections::add);
        waitFor(() -> connections.size() == 1);
        assertTrue(connections.get(0));
    }

    @After
    public void disconnect() throws InterruptedException {
        // Clears the clock offset the pong test sets, so later tests and the disconnect run on
        // real time.
        DateTimeUtils.setCurrentMillisSystem();
        interactor.disconnect();
        gun.uninstall();
    }

    @Test
    public void goodFramesOfEachKindAreParsed() throws InterruptedException {
        // Frames have the form "$NAME,field,...*"; each is sent separately and all five must
        // parse, in order.
        gun.send("$HIR,2,0,3,1,10,0,0*");
        gun.send("$HP,190,25,0*");
        gun.send("$LCD,180,0,0,0,11,48*");
        gun.send("$ALCD,11,95,0,48,0*");
        gun.send("$BUT,4,0*");
        waitFor(() -> frames().size() == 5);

        HIR hir = (HIR) frames().get(0);
        // Traced from the HIR fields 2,0,3,1,10,0,0: direction 2, playerId 3, teamId 1, damage 10.
        assertEquals(2, hir.direction);
        assertEquals(3, hir.playerId);
        assertEquals(1, hir.teamId);
        assertEquals(10, hir.damage);
        HP hp = (HP) frames().get(1);
        assertEquals(190, hp.health);
        assertEquals(25, hp.armor);
        LCD lcd = (LCD) frames().get(2);
        assertEquals(180, lcd.health);
        assertEquals(11, lcd.weaponSlotAmmo);
        assertEquals(48, lcd.weaponSlotReserveAmmo);
        ALCD alcd = (ALCD) frames().get(3);
        assertEquals(11, alcd.currentAmmo);
        assertEquals(95, alcd.accuracy);
        assertEquals(0, alcd.weaponSlot);
        assertEquals(48, alcd.remainingAmmo);
        Button button = (Button) frames().get(4);
        // Button code 4 maps to LEFT and state 0 to RELEASED.
        assertEquals(IBluetoothInteractor.ButtonType.LEFT, button.buttonType);
        assertEquals(Button.ButtonState.RELEASED, button.state);
    }

    @Test
    public void shortUnknownAndAltFireFramesAreDropped() throws InterruptedException {
        // A BUT with only one field, a BUT for code 1, an unknown name and an empty frame all
        // produce no message.
        gun.send("$BUT,3*");
        gun.send("$BUT,1,1*");
        gun.send("$XYZ,1,2*");
        gun.send("$*");
        gun.send("$HP,5*");
        // Frames are handled in the order sent, so once the last one has been seen the four before
        // it are already done.
        waitFor(() -> frames().size() > 0);

        assertEquals(1, frames().size());
        assertEquals(0, ((HP) frames().get(0)).health);
    }

    @Test
    public void selectHeldTwoAndAHalfSecondsIsALongPress() throws InterruptedException {
        // Code 3 with state 1 is the select button pressed, giving one PRESSED-type frame first.
        gun.send("$BUT,3,1*");
        waitFor(() -> frames().size() == 1);
        // Advancing the main looper 2500 ms fires the long-press check, which adds a second Button
        // frame and makes the interactor send a PLAY command to the gun.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(Button.ButtonState.LONG_PRESSED, ((Button) frames().get(1)).state);
        waitFor(() -> gun.sent().contains("$PLAY,U87,1,9,,,,,*"));

        // A release, press and release in quick succession add three frames, five in all.
        gun.send("$BUT,3,0*");
        gun.send("$BUT,3,1*");
        gun.send("$BUT,3,0*");
        waitFor(() -> frames().size() == 5);
        // After a release no long press fires, so the count stays at five.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(5, frames().size());
    }

    @Test
    public void noPongForEightSecondsDisconnectsThenReconnects() throws InterruptedException {
        // With pings unanswered, the sleep and idle let the interactor record the silence before
        // time is shifted.
        gun.answerPings(false);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // Shifting the Joda clock 8100 ms, past the eight-second limit, triggers the pong timeout
        // without a real wait.
        DateTimeUtils.setCurrentMillisOffset(8100);
        waitFor(() -> !interactor.isConnected());

        // Once pings are answered again, the interactor reconnects and reports true a second time.
        gun.answerPings(true);
        waitFor(() -> connections.size() == 2);
        assertTrue(connections.get(1));
        assertTrue(interactor.isConnected());
        // START is written once per connection, so two connections give exactly two.
        assertEquals(2, gun.sent().stream().filter("$START,*"::equals).count());
    }

    @Test
    public void teamIndoorSetsTheIndoorFlag() throws InterruptedException {
        interactor.setGameType(GameMap.GameType.TEAM_INDOOR);
        // The whole GSET frame is matched, so a change to any of its other settings fields also
        // fails this test.
        waitFor(() -> gun.sent().contains("$GSET,1,1,0,100,90,80,50,0,*"));
    }

    @Test
    public void aWeaponWithNoDeploySpeedBecomesCurrentWithoutAStun() throws InterruptedException {
        // A bare Weapon has no deploy speed set; only its weapon slot is given, through the Realm
        // accessor.
        Weapon weapon = new Weapon();
        weapon.realmSet$weaponSlot(2);
        interactor.setCurrentWeapon(weapon, false);
        // BMAP maps gun slot 2 without a STUN frame being sent first.
        waitFor(() -> gun.sent().contains("$BMAP,0,2,,,,,*"));
        assertTrue(gun.sent().stream().noneMatch(f -> f.startsWith("$STUN")));
    }

    /**
     * Leaves pongs out so keep-alive replies never shift the frame indices the tests assert on.
     */
    private List<Message> frames() {
        List<Message> frames = new ArrayList<>();
        for (Message message : messages) {
            if (!(message instanceof Pong)) {
                frames.add(message);
            }
        }
        return frames;
    }

    /**
     * Up to 1000 rounds of about 20 ms, some 20 seconds, before failing; each round first idles
     * the main looper so tasks posted there reach the lists before the condition is checked.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
