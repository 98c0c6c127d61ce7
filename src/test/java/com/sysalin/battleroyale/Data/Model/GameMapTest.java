/*
 * Checks the GameMap getters that turn the server's state and starting weapon strings into enums,
 * and shows both matches are exact and case-sensitive.
 */
package com.sysalin.battleroyale.Data.Model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GameMapTest {

    @Test
    public void theServerStateMapsToTheAppsState() {
        GameMap game = new GameMap();
        // Only "lobby", "inprogress" and "finished" map; "in_progress" and "Lobby" fall to
        // Unknown.
        String[] states = {"lobby", "inprogress", "finished", "in_progress", "Lobby"};
        GameMap.State[] expected = {GameMap.State.Lobby, GameMap.State.In_Progress, GameMap.State.Finished,
                GameMap.State.Unknown, GameMap.State.Unknown};
        for (int i = 0; i < states.length; i++) {
            game.state = states[i];
            assertEquals(states[i], expected[i], game.getState());
        }
    }

    @Test
    public void onlyMeleeStartsWithTheMeleeWeapon() {
        GameMap game = new GameMap();
        // Only the exact lowercase "melee" gives MELEE; other case, empty and null all give
        // TWENTY_TWO.
        String[] weapons = {"melee", "22", "Melee", "", null};
        GameMap.StartingWeapon[] expected = {GameMap.StartingWeapon.MELEE, GameMap.StartingWeapon.TWENTY_TWO,
                GameMap.StartingWeapon.TWENTY_TWO, GameMap.StartingWeapon.TWENTY_TWO, GameMap.StartingWeapon.TWENTY_TWO};
        for (int i = 0; i < weapons.length; i++) {
            game.startingWeapon = weapons[i];
            // String.valueOf turns the null case into a readable assertion message.
            assertEquals(String.valueOf(weapons[i]), expected[i], game.getStartingWeapon());
        }
    }
}
