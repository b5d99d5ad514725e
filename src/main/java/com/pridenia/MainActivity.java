package com.pridenia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/* Main menu
 * Players tick who plays and type their names, then start a game or read the rules
 * On start it writes the default locations list unless the player already has one
 */
public class MainActivity extends ActionBarActivity {

    /**
     * CHECKBOXES and NAMES are parallel: index p in both is player p+1, so their orders must stay
     * matched.
     */
    private static final int[] CHECKBOXES = {R.id.checkboxP1, R.id.checkboxP2, R.id.checkboxP3,
            R.id.checkboxP4, R.id.checkboxP5, R.id.checkboxP6, R.id.checkboxP7, R.id.checkboxP8};
    private static final int[] NAMES = {R.id.nameP1, R.id.nameP2, R.id.nameP3, R.id.nameP4,
            R.id.nameP5, R.id.nameP6, R.id.nameP7, R.id.nameP8};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //Copies the default list to the file that GameScreen and Locations read, keeping an edited one
        File locationsFile = new File(getExternalFilesDir(null), "locations2.txt");
        // Only a missing file is written; any file already there is left as it is, whatever it
        // holds.
        if (!locationsFile.exists()) {
            try (InputStream input = getResources().openRawResource(R.raw.locations);
                 OutputStream output = new FileOutputStream(locationsFile)) {
                byte[] buffer = new byte[4096];
                int read;
                // read gives -1 at end of stream; write only the bytes read, since the last chunk
                // is usually shorter than 4096.
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
            } catch (IOException e) {
                // A failed copy is only logged, and the menu still opens.
                e.printStackTrace();
            }
        }
    }

    /* Method to start the game screen
     * Passes which players are ticked, their names and the roles toast toggle
     * GameScreen needs at least one player to deal
     */
    public void startGame(View view) {
        Intent startGame = new Intent(this, GameScreen.class);
        boolean anyPlayer = false;
        // Extras are keyed checkboxP1..checkboxP8 and checkboxP1Name.., which are the keys
        // GameScreen is started with.
        for (int p = 0; p < CHECKBOXES.length; p++) {
            boolean ticked = ((CheckBox) findViewById(CHECKBOXES[p])).isChecked();
            anyPlayer |= ticked;
            startGame.putExtra("checkboxP" + (p + 1), ticked);
            // Names and false flags are sent for unticked players too.
            startGame.putExtra("checkboxP" + (p + 1) + "Name", ((EditText) findViewById(NAMES[p])).getText().toString());
        }
        // Nothing is started when nobody is ticked.
        if (!anyPlayer) {
            Toast.makeText(getBaseContext(), "Tick at least one player", Toast.LENGTH_SHORT).show();
            return;
        }
        startGame.putExtra("ToastToggle", ((Switch) findViewById(R.id.toastToggle)).isChecked());
        startActivity(startGame);
    }

    public void startRules(View view) {
        Intent startRules = new Intent(this, Rules.class);
        startActivity(startRules);
    }
}
