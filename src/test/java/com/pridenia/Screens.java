/*
 * locationsFile builds the same external-files path that MainActivity copies to, so writeLocations
 * replaces the list that GameScreen and Locations read.
 */
package com.pridenia;

import android.app.Activity;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/* What the tests share: the player's locations file and taps on buttons found by their words */
final class Screens {

    static File locationsFile() {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "locations2.txt");
    }

    static void writeLocations(String text) throws IOException {
        // FileWriter truncates, so the file holds exactly text, with no newline added.
        try (FileWriter writer = new FileWriter(locationsFile())) {
            writer.write(text);
        }
    }

    static void tap(Activity activity, String words) {
        ArrayList<View> found = new ArrayList<>();
        // Collects views whose text contains words, ignoring case, and clicks the first. With no
        // match, get(0) throws and the test fails.
        activity.getWindow().getDecorView().findViewsWithText(found, words, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
