/*
 * Sets up one round of a hidden-role game. onCreate counts the lines of locations2.txt in the
 * app's external files directory, picks one line at random and splits it into a location name and
 * a list of roles. It then gives the "SPY" slot and distinct roles to the players whose checkboxes
 * were set in the launching Intent. Each enabled player button gets a listener that calls
 * startRoleReveal with that player's rank, role and the spy's rank, which opens RoleReveal.
 * onBackPressed uses the mBackPressed timestamp to require two presses within TIME_INTERVAL before
 * leaving.
 */
package com.pridenia;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Random;

public class GameScreen extends ActionBarActivity {

    private static final int TIME_INTERVAL = 2000;  //Menu two tap confirmation delay
    /**
     * Time in ms of the last back press that showed the warning. It starts at 0, so the first
     * press always falls outside the window.
     */
    private long mBackPressed;                      //Menu two tap confirmation

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_screen);

        //Filenames
        File locationsFile = new File(getExternalFilesDir(null), "locations2.txt");

        //File readers
        BufferedReader bufferedReader;

        //Counter variables
        int c;
        // Number of the line being read in the second pass. It starts at 1 and goes up on each
        // newline.
        int counter;
        int lineCount;
        // Stays 1 while the location name is read, and goes above 1 once the first ';' of the
        // chosen line has been seen.
        int wordCount;

        //Flags
        int eof;
        // Set when a ';' is read on the chosen line, and cleared once wordCount has been raised
        // for it.
        int listComplete;

        //Number holders for main sections
        int locationNumber;

        //Text holders
        StringBuilder outputLocation;
        StringBuilder outputRoles;
        String location;

        eof = 0;
        lineCount = 1;
        counter = 1;

        outputLocation = new StringBuilder();
        outputRoles = new StringBuilder();

        // Receives the role names split from the chosen line. The final field always lands in
        // index 6.
        String roles[] = new String[9];

        //Count the number of locations in the txt file
        try {
            // Counts newline characters plus one, less one when the file ends in a newline (or is
            // empty), as no line follows it.
            int previous = '\n';
            bufferedReader = new BufferedReader(new FileReader(locationsFile));
            while (eof == 0) {
                c = bufferedReader.read();
                if (c == -1) {
                    eof = 1;
                    if (previous == '\n') {
                        lineCount--;
                    }
                }
                if (c == '\n') {
                    lineCount++;

                }
                previous = c;
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
            lineCount = 0;
        }
        // A missing, unreadable or empty file ends the activity here, because nextInt below needs
        // a positive bound.
        if (lineCount == 0) {
            Toast.makeText(getBaseContext(), "No locations in locations2.txt", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        //Randomly pick line of location
        Random randomLine = new Random();

        // The file holds lineCount lines, so the pick lands in 1..lineCount; the "- 1 + 1"
        // cancels out. With 3 lines the range is 1..3.
        locationNumber = randomLine.nextInt(lineCount - 1 + 1) + 1;

        //Read location and roles from randomly picked line
        eof = 0;
        listComplete = 0;
        wordCount = 1;

        // Second pass: reads one character at a time until the chosen line is used up, that is,
        // until its newline moves counter past locationNumber or the file ends. Only characters of
        // line locationNumber are kept.
        try {
            bufferedReader = new BufferedReader(new FileReader(locationsFile));
            while (eof == 0 && counter <= locationNumber) {
                c = bufferedReader.read();
                if (c == -1) {
                    eof = 1;
                }
                // A ';' on the chosen line flags that the current field has ended. The flag is
                // acted on just below, in the same pass.
                if (c == ';') {
                    if (counter == locationNumber) {
                        listComplete = 1;
                    }
                }

                // wordCount is raised before the append, so each ';' itself goes into outputRoles.
                // For "Bank;Guard;Teller\n", location becomes "Bank" and outputRoles becomes
                // ";Guard;Teller\n". The newline, or the char cast of -1 at the end of the file,
                // is appended too.
                if (counter == locationNumber) {
                    if (listComplete == 1) {
                        wordCount++;
                        listComplete = 0;
                    }
                    if (wordCount == 1) {
                        outputLocation.append((char) c);
                    } else {
                        outputRoles.append((char) c);
                    }
                }

                // This is counted after the append, so the line's own newline is stored before
                // counter moves past locationNumber and ends the loop.
                if (c == '\n') {
                    counter++;
                }
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        location = outputLocation.toString();
        // Drops the leading ';' stored with the first separator, which leaves "Guard;Teller\n" in
        // the example.
        outputRoles.deleteCharAt(0);

        // The role text is read again from a StringReader, and outputRoles is reused as the buffer
        // for the current field. i is the last filled index, so the first ';' stores into
        // roles[0].
        StringReader inputString = new StringReader(outputRoles.toString());
        int i = -1;
        outputRoles.setLength(0);

        try {
            while (true) {
                c = inputString.read();
                if (c == ';') {
                    i++;
                    roles[i] = outputRoles.toString();
                    outputRoles.setLength(0);
                } else if (c == -1) {
                    // At the end of the input, the remaining field goes to roles[6] and its last
                    // character is cut off; that character is the newline or end-of-file char kept
                    // above. With seven roles, "R1;...;R7\n" gives roles[0..5] = R1..R6 and
                    // roles[6] = R7.
                    roles[6] = outputRoles.toString();
                    roles[6] = roles[6].substring(0, roles[6].length() - 1);
                    break;
                } else {
                    outputRoles.append((char) c);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        /* Checks for extras passed to this screen
         * Player definitions
         * Player number variable - used for correct name and displaying intents
         * Number of players
         * Spy/Location roles
         * Player count variables and array
         */
        Bundle extras;
        // Everything from here needs the extras from the setup screen. Without them the buttons
        // stay as laid out and no roles are dealt.
        if ((extras = getIntent().getExtras()) != null) {
            Button buttonP1 = (Button) findViewById(R.id.buttonP1);
            Button buttonP2 = (Button) findViewById(R.id.buttonP2);
            Button buttonP3 = (Button) findViewById(R.id.buttonP3);
            Button buttonP4 = (Button) findViewById(R.id.buttonP4);
            Button buttonP5 = (Button) findViewById(R.id.buttonP5);
            Button buttonP6 = (Button) findViewById(R.id.buttonP6);
            Button buttonP7 = (Button) findViewById(R.id.buttonP7);
            Button buttonP8 = (Button) findViewById(R.id.buttonP8);

            int playerNumber;
            playerNumber = 0;
            // Counts how many of the eight checkboxes were set. The count gives the range of
            // player ranks, 1..playerNumber.
            if (extras.getBoolean("checkboxP1")) {
                playerNumber++;
            }
            if (extras.getBoolean("checkboxP2")) {
                playerNumber++;
            }
            if (extras.getBoolean("checkboxP3")) {
                playerNumber++;
            }
            if (extras.getBoolean("checkboxP4")) {
                playerNumber++;
            }
            if (extras.getBoolean("checkboxP5")) {
                playerNumber++;
            }
            if (extras.getBoolean("checkboxP6")) {
                playerNumber++;
            }
            if (extras.getBoolean("checkboxP7")) {
                playerNumber++;
            }
            if (extras.getBoolean("checkboxP8")) {
                playerNumber++;
            }

            //Defines player role list size
            String[] playerRole = new String[playerNumber + 10];

            //Randomly pick spy number and role
            Random randomSpy = new Random();
            // Picks the spy from 1..playerNumber. If no checkbox is set, nextInt(0) throws.
            int spyNumber = randomSpy.nextInt(playerNumber - 1 + 1) + 1;
            String defaultSpy = "SPY";
            // Player ranks start at 1, so index 0 of playerRole stays unused. The extra length
            // keeps index playerNumber + 1 in range; the deal loop below writes a role there when
            // the spy holds the last rank.
            playerRole[spyNumber] = defaultSpy;

            //Randomly pick rolls for the rest of the players
            i = 1;
            c = 0;
            //Declares i = 1 right before player count / c = 0 right before role counter
            int rollNumber;
            // Marks role indices 0..6 that have already been handed out, so no two players share a
            // role.
            boolean rollDupe[] = new boolean[9];
            // Deals ranks 1..playerNumber in order. Each pass draws a role index in 0..6 (c is 0).
            // When i is the spy's rank, it is stepped past before the check. A draw of a used role
            // just repeats the pass. Example with 3 players and the spy at 2: rank 1 takes a fresh
            // role and i becomes 2. The next pass steps i to 3 and gives it another unused role,
            // then i is 4 and the loop ends.
            while (i < (playerNumber + 1)) {
                rollNumber = randomSpy.nextInt(7) + c;
                if (spyNumber == i) {
                    i++;
                }
                if (playerRole[i] == null && rollDupe[rollNumber] == false) {
                    playerRole[i] = roles[rollNumber];
                    i++;
                    rollDupe[rollNumber] = true;
                }
            }

            //Toast all players and their roles if on
            if (extras.getBoolean("ToastToggle")) {
                Toast.makeText(getBaseContext(), "Location: " + location + "\nPlayer1: " + playerRole[1] +
                        "\nPlayer2: " + playerRole[2] + "\nPlayer3: " + playerRole[3] + "\nPlayer4: " + playerRole[4] + "\nPlayer5: " + playerRole[5] + "\nPlayer6: " + playerRole[6] + "\nPlayer7: " + playerRole[7] + "\nPlayer8: " + playerRole[8], Toast.LENGTH_SHORT).show();
            }

            //Assign players their roles
            i = 0;
            if (extras.getBoolean("checkboxP1")) {
                buttonP1.setText((CharSequence) extras.get("checkboxP1Name"));
                i++;
                // Copies into final locals so the anonymous listener can capture this player's
                // rank, the shared role array and the spy's rank, while i itself keeps changing.
                final int finalI = i;
                final String[] finalRoles = playerRole;
                final int finalspyNumber = spyNumber;
                buttonP1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // finalI, the rank that the role was taken from, is compared with spyNumber
                        startRoleReveal(finalI, location, finalRoles[finalI], finalspyNumber, (String) extras.get("checkboxP1Name"));
                    }
                });
            } else {
                buttonP1.setEnabled(false);
                buttonP1.setText("Disabled");
            }
            // Same pattern as P1. The rank is whatever value i has reached after the earlier
            // checked boxes.
            if (extras.getBoolean("checkboxP2")) {
                buttonP2.setText((CharSequence) extras.get("checkboxP2Name"));
                i++;
                final int finalI = i;
                final String[] finalRoles = playerRole;
                final int finalspyNumber = spyNumber;
                buttonP2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startRoleReveal(finalI, location, finalRoles[finalI], finalspyNumber, (String) extras.get("checkboxP2Name"));
                    }
                });
            } else {
                buttonP2.setEnabled(false);
                buttonP2.setText("Disabled");
            }
            if (extras.getBoolean("checkboxP3")) {
                buttonP3.setText((CharSequence) extras.get("checkboxP3Name"));
                i++;
                final int finalI = i;
                final String[] finalRoles = playerRole;
                final int finalspyNumber = spyNumber;
                buttonP3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startRoleReveal(finalI, location, finalRoles[finalI], finalspyNumber, (String) extras.get("checkboxP3Name"));
                    }
                });
            } else {
                buttonP3.setEnabled(false);
                buttonP3.setText("Disabled");
            }
            if (extras.getBoolean("checkboxP4")) {
                buttonP4.setText((CharSequence) extras.get("checkboxP4Name"));
                i++;
                final int finalI = i;
                final String[] finalRoles = playerRole;
                final int finalspyNumber = spyNumber;
                buttonP4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startRoleReveal(finalI, location, finalRoles[finalI], finalspyNumber, (String) extras.get("checkboxP4Name"));
                    }
                });
            } else {
                buttonP4.setEnabled(false);
                buttonP4.setText("Disabled");
            }
            if (extras.getBoolean("checkboxP5")) {
                buttonP5.setText((CharSequence) extras.get("checkboxP5Name"));
                i++;
                final int finalI = i;
                final String[] finalRoles = playerRole;
                final int finalspyNumber = spyNumber;
                buttonP5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startRoleReveal(finalI, location, finalRoles[finalI], finalspyNumber, (String) extras.get("checkboxP5Name"));
                    }
                });
            } else {
                buttonP5.setEnabled(false);
                buttonP5.setText("Disabled");
            }
            if (extras.getBoolean("checkboxP6")) {
                buttonP6.setText((CharSequence) extras.get("checkboxP6Name"));
                i++;
                final int finalI = i;
                final String[] finalRoles = playerRole;
                final int finalspyNumber = spyNumber;
                buttonP6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startRoleReveal(finalI, location, finalRoles[finalI], finalspyNumber, (String) extras.get("checkboxP6Name"));
                    }
                });
            } else {
                buttonP6.setEnabled(false);
                buttonP6.setText("Disabled");
            }
            if (extras.getBoolean("checkboxP7")) {
                buttonP7.setText((CharSequence) extras.get("checkboxP7Name"));
                i++;
                final int finalI = i;
                final String[] finalRoles = playerRole;
                final int finalspyNumber = spyNumber;
                buttonP7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startRoleReveal(finalI, location, finalRoles[finalI], finalspyNumber, (String) extras.get("checkboxP7Name"));
                    }
                });
            } else {
                buttonP7.setEnabled(false);
                buttonP7.setText("Disabled");
            }
            if (extras.getBoolean("checkboxP8")) {
                buttonP8.setText((CharSequence) extras.get("checkboxP8Name"));
                i++;
                final int finalI = i;
                final String[] finalRoles = playerRole;
                final int finalspyNumber = spyNumber;
                buttonP8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startRoleReveal(finalI, location, finalRoles[finalI], finalspyNumber, (String) extras.get("checkboxP8Name"));
                    }
                });
            } else {
                buttonP8.setEnabled(false);
                buttonP8.setText("Disabled");
            }
        }
    }

    /**
     * Takes a View so it can serve as a click handler. Setting the base to the current
     * elapsed-realtime clock makes the display count from zero each time this is called.
     */
    public void startChronometer(View view) {
        Chronometer chronometer = (Chronometer) findViewById(R.id.chronometer);
        chronometer.start();
        chronometer.setBase(SystemClock.elapsedRealtime());
    }

    /* Method to start role reveal activity
     * Pulls player rank, location, player role, spy number, and player name
     * Sends them over to the next activity to display
     * If spy, location is set to "Unknown"
     */
    public void startRoleReveal(int selectPlayerNumber, String location, String selectPlayerRole, int spyNumber, String playerName) {
        Intent startReveal = new Intent(this, RoleReveal.class);
        startReveal.putExtra("playerNumber", selectPlayerNumber);
        startReveal.putExtra("location", location);
        startReveal.putExtra("playerName", playerName);
        // putExtra with the same key replaces the earlier value, so the spy's rank gets "Unknown"
        // as its location while other players get the real one. playerRole at the spy's rank is
        // never overwritten, so the role sent there is "SPY".
        if (selectPlayerNumber == spyNumber) {
            startReveal.putExtra("location", "Unknown");
        }
        startReveal.putExtra("role", selectPlayerRole);
        startActivity(startReveal);
    }

    /* Method to end game and return to main menu
     * If back button is pressed, it will reset time
     * If back button hit again within set time limit, it will go to main menu
     * If back button not hit again within time limit, reset time to check again
     */
    @Override
    public void onBackPressed() {
        // Example: a first press at time t stores t. A second press before t + 2000 ms passes this
        // test and leaves through the default handling. A later press shows the warning again and
        // restarts the window.
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            super.onBackPressed();
            return;
        } else {
            Toast.makeText(getBaseContext(), "Tap again end the game", Toast.LENGTH_SHORT).show();
        }
        mBackPressed = System.currentTimeMillis();
    }

    /* Method to open the locations screen
     * Starts new activity and shows locations
     */
    public void startLocations(View view) {
        // Opens the location list, which reads the same locations2.txt file.
        Intent startLocations = new Intent(this, Locations.class);
        startActivity(startLocations);
    }
}
