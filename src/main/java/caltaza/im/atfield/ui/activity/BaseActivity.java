package caltaza.im.atfield.ui.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * The app's activities, each with its own Toolbar as the action bar.
 */
public class BaseActivity extends AppCompatActivity {
}
