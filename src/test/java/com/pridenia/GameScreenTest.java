/*
 * Checks, under Robolectric, the game screen dealt from a locations file, the role reveal it
 * opens, its timer, its back-press exit and the locations list it leads to. Each test builds
 * GameScreen with deal, from an intent shaped like the one MainActivity sends. To read what the
 * next screen shows, it builds that activity from the intent the shadow recorded. Every test
 * starts from the single Bank line, and tests that need another list overwrite the file before
 * dealing. Random dealing is covered by repeating deals and checking the same rules each round.
 */
package com.pridenia;

import static com.pridenia.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ExpandableListAdapter;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    /**
     * A location name followed by seven roles, separated by semicolons as in the locations file.
     * Seven roles plus SPY is exactly enough for eight distinct roles.
     */
    private static final String BANK = "Bank;Teller;Guard;Manager;Robber;Cleaner;Client;Courier";
    /**
     * BANK without its first field: the roles a non-spy player may be given.
     */
    private static final List<String> BANK_ROLES =
            Arrays.asList("Teller", "Guard", "Manager", "Robber", "Cleaner", "Client", "Courier");
    /**
     * Index 0 is a placeholder, so BUTTONS[n] is player n's button and matches the 1-based extra
     * keys.
     */
    private static final int[] BUTTONS = {0, R.id.buttonP1, R.id.buttonP2, R.id.buttonP3,
            R.id.buttonP4, R.id.buttonP5, R.id.buttonP6, R.id.buttonP7, R.id.buttonP8};

    @Before
    public void writeOneLocation() throws Exception {
        Screens.writeLocations(BANK);
    }

    /**
     * Only ticked players get extras, so an unticked player has no key at all, and the first test
     * shows GameScreen then disables that button. Names are "Name" plus the number, so deal(true,
     * 1, 3) names buttons Name1 and Name3.
     */
    private static GameScreen deal(boolean toast, int... ticked) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameScreen.class);
        for (int player : ticked) {
            intent.putExtra("checkboxP" + player, true);
            intent.putExtra("checkboxP" + player + "Name", "Name" + player);
        }
        intent.putExtra("ToastToggle", toast);
        // setup() drives the activity through create, start and resume, so the deal and its toast
        // have happened when this returns.
        return Robolectric.buildActivity(GameScreen.class, intent).setup().get();
    }

    /* Taps a player's button and returns what RoleReveal shows for it */
    private static String reveal(GameScreen game, int button) {
        // performClick runs the listener at once, and the shadow records the started intent
        // instead of opening it. getNextStartedActivity takes the oldest recorded intent, so each
        // tap is read before the next.
        game.findViewById(BUTTONS[button]).performClick();
        Intent started = shadowOf(game).getNextStartedActivity();
        RoleReveal reveal = Robolectric.buildActivity(RoleReveal.class, started).setup().get();
        return ((TextView) reveal.findViewById(R.id.textViewRoleReveal)).getText().toString();
    }

    @Test
    public void dealNamesTickedPlayersDisablesTheOthersAndToastsEveryRole() {
        GameScreen game = deal(true, 1, 3);

        Button p1 = game.findViewById(R.id.buttonP1);
        Button p2 = game.findViewById(R.id.buttonP2);
        assertEquals("Name1", p1.getText().toString());
        assertTrue(p1.isEnabled());
        assertEquals("Disabled", p2.getText().toString());
        assertFalse(p2.isEnabled());
        String toast = ShadowToast.getTextOfLatestToast();
        // The toast labels players by number, not by the Name1 given in the extras.
        assertTrue(toast, toast.startsWith("Location: Bank\nPlayer1: "));
        assertTrue(toast, toast.contains("SPY"));
    }

    @Test
    public void dealNeverPicksTheEmptyEndOfAFileThatEndsWithANewline() throws Exception {
        // A final newline must not count as a second, empty location. If it did, with two lines to
        // pick from, twenty deals all landing on Bank would happen about once in a million.
        Screens.writeLocations(BANK + "\n");
        for (int deal = 0; deal < 20; deal++) {
            deal(true, 1);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Location: Bank\n"));
        }
    }

    @Test
    public void dealGivesEveryPlayerADistinctRoleWhenAllEightPlay() {
        GameScreen game = deal(false, 1, 2, 3, 4, 5, 6, 7, 8);

        Set<String> roles = new HashSet<>();
        for (int button = 1; button <= 8; button++) {
            String text = reveal(game, button);
            // The role sits between the 8-character label "Role: " plus two tabs and the three
            // newlines before the sign-off.
            roles.add(text.substring(text.indexOf("Role: \t\t") + 8, text.indexOf("\n\n\n")));
        }
        // Eight distinct roles, one of them SPY and the other seven within the seven Bank roles,
        // means each Bank role went to exactly one player.
        assertEquals(8, roles.size());
        assertTrue(roles.remove("SPY"));
        assertTrue(roles.toString(), BANK_ROLES.containsAll(roles));
    }

    @Test
    public void revealShowsNameLocationAndRoleAndCloseReturnsToTheGame() {
        GameScreen game = deal(false, 1, 2);
        String p1 = reveal(game, 1);
        // A spy sees Unknown instead of Bank, so the pattern allows either, and \w+ takes a
        // one-word role.
        assertTrue(p1, p1.matches("Welcome Name1\n\nLocation: \t\t(Bank|Unknown)\nRole: \t\t\\w+\n\n\nGOOD LUCK HAVE FUN"));

        // Built with no intent, so Close is checked without any player's extras.
        RoleReveal reveal = Robolectric.buildActivity(RoleReveal.class).setup().get();
        tap(reveal, "Close");
        assertTrue(reveal.isFinishing());
    }

    @Test
    public void onlyTheSpyIsSentUnknownWhenAnEarlierPlayerIsUnticked() {
        // Players 2 to 4 only, so a button's number differs from its place among ticked players.
        // Thirty deals let the spy land on each of the three buttons.
        for (int deal = 0; deal < 30; deal++) {
            GameScreen game = deal(false, 2, 3, 4);
            int spies = 0;
            for (int button = 2; button <= 4; button++) {
                String text = reveal(game, button);
                boolean spy = text.contains("Role: \t\tSPY");
                spies += spy ? 1 : 0;
                assertTrue(text, text.contains(spy ? "Location: \t\tUnknown" : "Location: \t\tBank"));
            }
            assertEquals(1, spies);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // only then are windows visible, which a chronometer needs to tick
    public void timerStartsFromZeroAndRestartsOnALaterPress() {
        GameScreen game = deal(false, 1);
        Chronometer chronometer = game.findViewById(R.id.chronometer);

        // The clock moves 40 seconds before the press, so a timer counting from an earlier base
        // would read 00:40, not 00:00.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(40));
        tap(game, "Start timer");
        assertEquals("00:00", chronometer.getText().toString());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(90));
        // Idling runs the chronometer's pending tick, so its text catches up to the 90 seconds
        // passed, shown as 01:30.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01:30", chronometer.getText().toString());
        // A second press restarts from 00:00 instead of carrying on from 01:30.
        tap(game, "Start timer");
        assertEquals("00:00", chronometer.getText().toString());
    }

    @Test
    @Config(instrumentedPackages = "com.pridenia") // so that System.currentTimeMillis follows the test's clock
    public void backEndsTheGameOnlyWhenPressedTwiceWithinTwoSeconds() {
        GameScreen game = deal(false, 1);
        // Moves the clock past its start, so the first press is not within two seconds of time
        // zero.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));

        game.onBackPressed();
        assertEquals("Tap again end the game", ShadowToast.getTextOfLatestToast());
        // The press at 13 s is three seconds after the one at 10 s, outside the two-second window,
        // so it only toasts again.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        game.onBackPressed();
        assertFalse(game.isFinishing());
        // The press at 14 s comes one second after the last, so the game finishes.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        game.onBackPressed();
        assertTrue(game.isFinishing());
    }

    @Test
    public void locationsListsEachLocationWithItsRolesAndLeadsToLocationsInfo() throws Exception {
        // A second line, so counts and group indexes can be checked on something other than group
        // 0.
        Screens.writeLocations(BANK + "\nFarm;Farmer;Vet;Milker;Driver;Visitor;Cook;Child");
        GameScreen game = deal(false, 1);
        tap(game, "Locations");
        Locations locations = Robolectric.buildActivity(Locations.class,
                shadowOf(game).getNextStartedActivity()).setup().get();

        assertEquals("2 locations.", ShadowToast.getTextOfLatestToast());
        ExpandableListAdapter adapter = locations.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        // Each group is a map under the key "Group Item". Farm is group 1, and its seven children
        // are the roles after the name, the last at index 6.
        assertEquals("{Group Item=Farm}", adapter.getGroup(1).toString());
        assertEquals(7, adapter.getChildrenCount(1));
        assertEquals("{Sub Item=Child}", adapter.getChild(1, 6).toString());
        // A PopupMenu supplies a real Menu to inflate into, without needing an action bar.
        Menu menu = new PopupMenu(locations, locations.getExpandableListView()).getMenu();
        assertTrue(locations.onCreateOptionsMenu(menu));
        assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
        assertTrue(locations.onOptionsItemSelected(menu.findItem(R.id.action_settings)));

        tap(locations, "How to edit locations");
        Activity info = Robolectric.buildActivity(LocationsInfo.class,
                shadowOf(locations).getNextStartedActivity()).setup().get();
        TextView text = info.findViewById(R.id.textViewLocationsInfo);
        assertTrue(text.getText().toString().contains("Open the locations2.txt file"));
        assertTrue(text.getMovementMethod() instanceof ScrollingMovementMethod);
    }

    @Test
    public void locationsCountsAndListsAFileThatEndsWithANewline() throws Exception {
        // Locations has to count lines the same way the deal picks them, so the final newline adds
        // no second group.
        Screens.writeLocations(BANK + "\n");
        Locations locations = Robolectric.buildActivity(Locations.class).setup().get();

        assertEquals("1 locations.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, locations.getExpandableListAdapter().getGroupCount());
    }
}
