package dralalio.launcher.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import app.core.ClassRefs;
import app.core.ComponentResolver;
import app.core.DialogHost;
import app.core.DialogPriority;
import app.core.KoinAware;
import app.core.ThemeManager;
import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.dialog.LauncherDialog;

/**
 * Base of the launcher's activities: they reach the one container, and one whose priority is not NONE
 * shows the launcher's dialogs of that priority in its root view.
 */
public class BaseActivity extends AppCompatActivity implements KoinAware, DialogHost {
    private LauncherDialog<?> dialogHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added after super.onCreate; the default 0 adds none.
        getWindow().addFlags(getWindowFlags());
        // With NONE the activity shows no launcher dialogs of its own.
        if (priority() != DialogPriority.NONE) {
            getDialogManager().observeDialogs(this);
        }
    }

    /** Window flags the activity adds when it is created. */
    public int getWindowFlags() {
        return 0;
    }

    public DialogPriority priority() {
        return DialogPriority.NONE;
    }

    public ViewGroup getRootView() {
        return (ViewGroup) findViewById(android.R.id.content);
    }

    /** The view the activity's dialogs are shown in. */
    public ViewGroup getContentContainer() {
        return getRootView();
    }

    /** Hands the intent this activity was started with on to the home activity, which acts on it. */
    public void handleLaunchIntent() {
        // A copy of this intent, sent to HomeActivity; CLEAR_TOP brings a running home to the top,
        // clearing what is above it.
        startActivity(new Intent(getIntent()).setClass(this, HomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    public DialogManager getDialogManager() {
        // Looked up in the container on each call, not kept.
        return (DialogManager) ComponentResolver.scopeOf(this).get(null, ClassRefs.of(DialogManager.class), null);
    }

    public ThemeManager getAppTheme() {
        return (ThemeManager) ComponentResolver.scopeOf(this).get(null, ClassRefs.of(ThemeManager.class), null);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public ViewGroup getContainer() {
        // The content view unless a subclass gives another container.
        return getContentContainer();
    }

    @Override
    public DialogPriority getDialogPriority() {
        return priority();
    }

    @Override
    public LauncherDialog<?> getDialogHolder() {
        return dialogHolder;
    }

    @Override
    public void setDialogHolder(LauncherDialog<?> holder) {
        dialogHolder = holder;
    }
}
