/*
 * Shows a fixed help text on editing locations2.txt. It describes the one-location-per-line
 * Location;Role1;Role2 shape with seven roles, which GameScreen splits into roles[0..6] and
 * Locations lists as groups with child rows.
 */
package com.pridenia;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

public class LocationsInfo extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locations_info);

        final TextView tvLocationsInfo;
        tvLocationsInfo=(TextView)findViewById(R.id.textViewLocationsInfo);

        tvLocationsInfo.setText("So you wanted to learn more did you ;)\n\n"+
                "Instructions on how to add/edit locations and roles:\n" +
                "1. Open an appropriate file explorer (such as ES File explorer)\n\n" +
                "2. Go to Internal storage -> Android -> data -> com.pridenia -> files\n\n" +
                "3. Open the locations2.txt file\n\n" +
                "4. Edit it following this format: Location;Role1;Role2... etc\n\n" +
                "5. Make sure you have SEVEN roles\n\n" +
                "6. Make sure there is NO new line at the end of the txt file. (the world will implode)\n\n" +
                "7. Restart the program\n\n" +
                "8. PROFIT!");
        // Lets the TextView scroll when its text is longer than the view.
        tvLocationsInfo.setMovementMethod(new ScrollingMovementMethod());
    }
}
