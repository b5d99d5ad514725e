/*
 * Stand-in for the Android Support Library's ActionBarActivity (appcompat-v7), which no registry
 * reachable here serves. The app calls only Activity's own members on it, so it is a plain
 * Activity; the platform theme gives the action bar.
 */
package android.support.v7.app;

import android.app.Activity;

/**
 * Lacks appcompat's getSupportActionBar.
 */
public class ActionBarActivity extends Activity {
}
