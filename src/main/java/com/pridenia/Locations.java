/*
 * Shows every location in locations2.txt as an expandable list. Each line's text before the first
 * ';' becomes a group row, and each later ';'-separated field becomes a child row under it.
 * onCreate first counts the lines with the same rule as GameScreen and shows the count, then makes
 * a second pass, one character at a time. That pass builds the parallel listGroup and
 * listChildData lists that feed a SimpleExpandableListAdapter. The other handlers log list events,
 * open LocationsInfo or set up the options menu.
 */
package com.pridenia;

import android.app.ExpandableListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Locations extends ExpandableListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SimpleExpandableListAdapter expListAdapter;

        setContentView(R.layout.activity_locations);
        setTitle("Settings");

        //File names
        File locationsFile = new File(getExternalFilesDir(null), "locations2.txt");

        //File readers
        BufferedReader bufferedReader;

        //Counter variables
        int c;

        //Flags
        int eof;

        //Booleans
        boolean forLocations;

        //Number holders for main sections
        int lineCount;

        lineCount = 1;
        eof = 0;

        //Count the number of locations
        try {
            // Uses the same counting as GameScreen: newlines plus one, less one when the file ends
            // in a newline (or is empty).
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
        // On a read error the count shown is 0, but unlike GameScreen this activity stays open.
        Toast.makeText(getBaseContext(), lineCount + " locations.", Toast.LENGTH_SHORT).show();


        //Reads all locations + roles into the list data
        eof = 0;
        // true while a location name is read and false while its roles are read. It starts true
        // for the first line.
        forLocations = true;

        StringBuilder outputLocation;
        outputLocation = new StringBuilder();

        StringBuilder outputRoles;
        outputRoles = new StringBuilder();

        List<HashMap<String, String>> listGroup;
        listGroup = new ArrayList<HashMap<String, String>>();

        List<List<HashMap<String, String>>> listChildData;
        listChildData = new ArrayList<List<HashMap<String, String>>>();

        try {
            bufferedReader = new BufferedReader(new FileReader(locationsFile));
            // Outer loop: one pass per line, each with a new child list for that line's roles.
            while (true) {

                List<HashMap<String, String>> child;
                child = new ArrayList<HashMap<String, String>>();

                HashMap<String, String> mapGroup;
                HashMap<String, String> mapChild;

                while (true) {

                    c = bufferedReader.read();

                    // The first ';' of a line closes the location name and adds its group row.
                    // Later ones close a role and add a child row.
                    if (c == ';' && forLocations == true) {
                        mapGroup = new HashMap<String, String>();
                        forLocations = false;
                        mapGroup.put("Group Item", String.valueOf(outputLocation));
                        listGroup.add(mapGroup);
                        outputLocation.setLength(0);
                    } else if (c == ';') {
                        mapChild = new HashMap<String, String>();
                        mapChild.put("Sub Item", String.valueOf(outputRoles));
                        child.add(mapChild);
                        outputRoles.setLength(0);
                    }

                    // Separators are not stored: the first ';' has already switched forLocations
                    // off, and later ones are filtered out here.
                    if (forLocations) {
                        outputLocation.append((char) c);
                    } else {
                        if (c != ';') {
                            outputRoles.append((char) c);
                        }
                    }

                    // A newline stores the text gathered so far, which includes this newline, as
                    // the line's last role. It then adds the line's children in step with its
                    // group and switches back to reading a location name. So listChildData index k
                    // belongs to listGroup index k.
                    if (c == '\n') {
                        forLocations = true;
                        mapChild = new HashMap<String, String>();
                        mapChild.put("Sub Item", String.valueOf(outputRoles));
                        child.add(mapChild);
                        listChildData.add(child);
                        outputRoles.setLength(0);
                        break;

                    }

                    if (c == -1) {
                        eof = 1;
                        // After a final newline, or in an empty file, no line is left to close
                        if (forLocations) {
                            break;
                        }
                        String lastRole = String.valueOf(outputRoles);
                        // The char cast of -1 was appended above, so the substring cuts it off
                        // before the last role is stored.
                        lastRole = lastRole.substring(0, lastRole.length() - 1);
                        mapChild = new HashMap<String, String>();
                        mapChild.put("Sub Item", lastRole);
                        child.add(mapChild);
                        listChildData.add(child);
                        break;
                    }
                }

                // Closes the reader and leaves the outer loop once the end of the file has been
                // reached.
                if (eof == 1) {
                    bufferedReader.close();
                    break;
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Each group binds its "Group Item" value to row_name in layout_group, and each child
        // binds its "Sub Item" value to grp_child in layout_child.
        expListAdapter =
                new SimpleExpandableListAdapter(
                        this,
                        listGroup,
                        R.layout.layout_group,
                        new String[]{"Group Item"},
                        new int[]{R.id.row_name},

                        listChildData,
                        R.layout.layout_child,
                        new String[]{"Sub Item"},
                        new int[]{R.id.grp_child}
                );
        setListAdapter(expListAdapter);

    }

     /*
      * Event Handling for Individual list item onClick
      *
      * */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        System.out.println("Inside onChildClick at groupPosition = " + groupPosition +
                " Child clicked at position " + childPosition);
        // Returning true marks the click as handled.
        return true;
    }

     /*
      * Event Handling for Group Expansion
      * */
    @Override
    public void onGroupExpand(int groupPosition) {
        try {
            System.out.println("Group exapanding Listener => groupPosition = " + groupPosition);

        } catch (Exception e) {
            System.out.println(" groupPosition Errrr +++ " + e.getMessage());
        }
    }

    /**
     * Takes a View so it can serve as a click handler, and opens the help screen on editing
     * locations2.txt.
     */
    public void startLocationsInfo(View view) {
        Intent startLocationsInfo = new Intent(this, LocationsInfo.class);
        startActivity(startLocationsInfo);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_game_screen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is reported as handled and does nothing else. Other items go to
            // the default handling.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
