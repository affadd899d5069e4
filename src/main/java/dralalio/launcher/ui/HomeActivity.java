package dralalio.launcher.ui;

import android.os.Bundle;

import dralalio.launcher.R;

/** The home screen: the home page in its container, and the launcher's dialogs on top. */
public final class HomeActivity extends LauncherActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The home page (AtAGlanceFragment) goes into R.id.home_page.
    }
}
