package dralalio.launcher.ui;

import android.content.Context;
import android.os.Bundle;

import app.core.AppLifecycle;
import app.core.Key;
import app.core.LauncherStateListener;
import app.core.OutdatedUpdatePrompt;
import app.core.Scope;
import app.core.Serializer;
import app.core.SheetHost;
import dralalio.launcher.R;

/**
 * The home screen: the home page in its container, and the launcher's prompts and dialogs on top.
 * The default-launcher state follows this activity's start and stop; when it finds this version
 * expired, the outdated-version prompt is shown.
 */
public final class HomeActivity extends LauncherActivity implements SheetHost, LauncherStateListener.Listener {
    public LauncherStateListener launcherState;
    public OutdatedUpdatePrompt outdatedPrompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The home page (AtAGlanceFragment) goes into R.id.home_page.
        Scope scope = getKoin().scopeRegistry.rootScope;
        AppLifecycle appLifecycle = (AppLifecycle) scope.get(null, Key.of(AppLifecycle.class), null);
        appLifecycle.activity = this;
        getLifecycle().addObserver(appLifecycle.getLifecycle());
        launcherState = (LauncherStateListener) scope.get(null, Key.of(LauncherStateListener.class), null);
        launcherState.addListener(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onStateChanged(boolean isDefault, boolean suppressed) {
    }

    @Override
    public void onVersionExpiredChanged() {
        if (launcherState.isVersionExpiredCached() && outdatedPrompt == null && !isFinishing()) {
            outdatedPrompt = new OutdatedUpdatePrompt(this, null,
                    (Serializer) getKoin().scopeRegistry.rootScope.get(null, Key.of(Serializer.class), null));
            outdatedPrompt.show();
        }
    }
}
