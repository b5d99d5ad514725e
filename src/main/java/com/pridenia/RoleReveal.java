/*
 * Shows one player's name, location and role, passed as extras by GameScreen.startRoleReveal. For
 * the spy, the location extra already reads "Unknown" and the role reads "SPY". closeRoleReveal
 * finishes the activity, so the next player can pick a button on the game screen.
 */
package com.pridenia;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.TextView;

public class RoleReveal extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_reveal);

        final TextView tvRoleReveal;
        tvRoleReveal=(TextView)findViewById(R.id.textViewRoleReveal);

        Bundle extras;

        //Grabs the name, role, and location from the main game screen and identifies as extras
        //Checks to see which player is playing and displays corresponding role and location
        if((extras = getIntent().getExtras()) != null){
            String location;
            String role;
            String pName;
            location = (String) extras.get("location");
            role = (String) extras.get("role");
            pName = (String) extras.get("playerName");
            // All eight cases write the same text. A playerNumber outside 1..8, or no extras at
            // all, leaves the view as laid out.
            switch(extras.getInt("playerNumber")){
                case 1:

                    tvRoleReveal.setText("Welcome "+pName+"\n\n"+"Location: \t\t"+location+"\nRole: \t\t"+role+"\n\n\nGOOD LUCK HAVE FUN");
                    break;
                case 2:

                    tvRoleReveal.setText("Welcome "+pName+"\n\n"+"Location: \t\t"+location+"\nRole: \t\t"+role+"\n\n\nGOOD LUCK HAVE FUN");
                    break;
                case 3:

                    tvRoleReveal.setText("Welcome "+pName+"\n\n"+"Location: \t\t"+location+"\nRole: \t\t"+role+"\n\n\nGOOD LUCK HAVE FUN");
                    break;
                case 4:

                    tvRoleReveal.setText("Welcome "+pName+"\n\n"+"Location: \t\t"+location+"\nRole: \t\t"+role+"\n\n\nGOOD LUCK HAVE FUN");
                    break;
                case 5:

                    tvRoleReveal.setText("Welcome "+pName+"\n\n"+"Location: \t\t"+location+"\nRole: \t\t"+role+"\n\n\nGOOD LUCK HAVE FUN");
                    break;
                case 6:

                    tvRoleReveal.setText("Welcome "+pName+"\n\n"+"Location: \t\t"+location+"\nRole: \t\t"+role+"\n\n\nGOOD LUCK HAVE FUN");
                    break;
                case 7:

                    tvRoleReveal.setText("Welcome "+pName+"\n\n"+"Location: \t\t"+location+"\nRole: \t\t"+role+"\n\n\nGOOD LUCK HAVE FUN");
                    break;

                case 8:

                    tvRoleReveal.setText("Welcome "+pName+"\n\n"+"Location: \t\t"+location+"\nRole: \t\t"+role+"\n\n\nGOOD LUCK HAVE FUN");
                    break;
                }
        }
    }

    //Close activity to view more roles
    public void closeRoleReveal(View view){
        // Takes a View so it can serve as a click handler. Finishing returns to the game screen
        // beneath this activity.
        finish();
    }

    //Default back button behaviour
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
