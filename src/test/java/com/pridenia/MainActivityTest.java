/*
 * Checks the main menu. Its first start copies the bundled list into locations2.txt and a later
 * start leaves an edited one alone. Start turns the ticked boxes, names and toast switch into the
 * GameScreen intent, and refuses when nothing is ticked. Rules opens a scrollable page under a
 * tappable link. Buttons are found by their label text through Screens.tap.
 */
package com.pridenia;

import static com.pridenia.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.URLSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void firstStartWritesTheDefaultListAndALaterStartKeepsAnEditedOne() throws Exception {
        // The file has to be absent for the copy in onCreate to run at all.
        assertFalse(Screens.locationsFile().exists());
        start();

        String list = new String(Files.readAllBytes(Screens.locationsFile().toPath()), "UTF-8");
        // The bundled list has no final newline and 30 lines, each a name plus seven roles.
        assertFalse(list.endsWith("\n"));
        String[] lines = list.split("\n");
        assertEquals(30, lines.length);
        for (String line : lines) {
            assertEquals(line, 8, line.split(";").length);
        }

        // Content unlike the bundled list shows that the exists check keeps an edited file instead
        // of copying over it.
        Screens.writeLocations("Bank;Teller;Guard;Manager;Robber;Cleaner;Client;Courier");
        start();
        assertEquals("Bank;Teller;Guard;Manager;Robber;Cleaner;Client;Courier",
                new String(Files.readAllBytes(Screens.locationsFile().toPath()), "UTF-8"));
    }

    @Test
    public void startOpensAGameDealtToTheTickedPlayers() {
        MainActivity menu = start();
        ((CheckBox) menu.findViewById(R.id.checkboxP2)).setChecked(true);
        ((CheckBox) menu.findViewById(R.id.checkboxP4)).setChecked(true);
        ((EditText) menu.findViewById(R.id.nameP4)).setText("Dana");
        ((Switch) menu.findViewById(R.id.toastToggle)).setChecked(true);
        // Only players 2 and 4 are ticked, and only player 4 has a name.
        tap(menu, "Start");

        Intent started = shadowOf(menu).getNextStartedActivity();
        Bundle extras = started.getExtras();
        assertEquals(GameScreen.class.getName(), started.getComponent().getClassName());
        // Unticked players still get a false extra, since startGame writes all eight.
        assertFalse(extras.getBoolean("checkboxP1"));
        assertTrue(extras.getBoolean("checkboxP4"));
        assertEquals("Dana", extras.getString("checkboxP4Name"));
        assertTrue(extras.getBoolean("ToastToggle"));

        GameScreen game = Robolectric.buildActivity(GameScreen.class, started).setup().get();
        // Player 2 was ticked with an empty name, and GameScreen shows a numbered label for it.
        assertEquals("Player 2", ((TextView) game.findViewById(R.id.buttonP2)).getText().toString());
        assertEquals("Dana", ((TextView) game.findViewById(R.id.buttonP4)).getText().toString());
        assertEquals("Disabled", ((TextView) game.findViewById(R.id.buttonP1)).getText().toString());
    }

    @Test
    public void startWithNoPlayerTickedOpensNothing() {
        MainActivity menu = start();
        tap(menu, "Start");

        // With nothing ticked, startGame returns before startActivity and only toasts.
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals("Tick at least one player", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rulesOpensTheScrollableRulesUnderATappableLink() {
        MainActivity menu = start();
        tap(menu, "Rules");
        Rules rules = Robolectric.buildActivity(Rules.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();

        TextView link = rules.findViewById(R.id.textViewLmgtfy);
        // LinkMovementMethod is what makes the URLSpan in the text respond to taps.
        assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
        URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
        assertTrue(spans[0].getURL().startsWith("https://www.google.com/search?q="));
        TextView text = rules.findViewById(R.id.textView3);
        // Matches the 30 lines the first test counts in the bundled list.
        assertTrue(text.getText().toString().contains("(30 locations)"));
        assertTrue(text.getMovementMethod() instanceof ScrollingMovementMethod);
    }
}
