package dralalio.launcher.ui;

import androidx.appcompat.app.AppCompatActivity;

import app.core.KoinAware;

/** Base of the launcher's activities: they reach the one container. */
public class BaseActivity extends AppCompatActivity implements KoinAware {
}
