package dralalio.launcher.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwnerKt;

import app.core.ActionHandler;
import app.core.AppLifecycle;
import app.core.Builders;
import app.core.DialogHost;
import app.core.DialogPriority;
import app.core.DoubleTapHandler;
import app.core.HomePage;
import app.core.HomeStateController;
import app.core.Key;
import app.core.LauncherStateListener;
import app.core.OutdatedUpdatePrompt;
import app.core.Scope;
import app.core.Serializer;
import app.core.SheetHost;
import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.dialog.LauncherDialog;
import dralalio.launcher.widget.WidgetManager;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The home screen: the home page in its container, the launcher's dialogs and prompts on top.
 * The default-launcher state follows this activity's start and stop; when it finds this version
 * expired, the outdated-version prompt is shown.
 */
public final class HomeActivity extends LauncherActivity implements DialogHost, SheetHost, LauncherStateListener.Listener,
        ActionHandler {
    public ViewGroup container;
    public LauncherDialog<?> dialogHolder;
    public DialogManager dialogs;
    public LauncherStateListener launcherState;
    public OutdatedUpdatePrompt outdatedPrompt;
    public HomePage homePage;
    public GestureDetector doubleTaps;
    public HomeStateController homeState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        container = findViewById(R.id.home_root);
        // The home page (AtAGlanceFragment) goes into R.id.home_page.
        Scope scope = getKoin().scopeRegistry.rootScope;
        // BaseActivity does not observe here, since priority() stays NONE; the home screen
        // registers itself, at HOME from getDialogPriority.
        dialogs = (DialogManager) scope.get(null, Key.of(DialogManager.class), null);
        dialogs.observeDialogs(this);
        AppLifecycle appLifecycle = (AppLifecycle) scope.get(null, Key.of(AppLifecycle.class), null);
        // AppLifecycle holds this activity and follows its lifecycle; onActivityResult forwards to
        // it.
        appLifecycle.activity = this;
        getLifecycle().addObserver(appLifecycle.getLifecycle());
        launcherState = (LauncherStateListener) scope.get(null, Key.of(LauncherStateListener.class), null);
        launcherState.addListener(this);
        // The app drawer: its search page opens when the home state opens search.
        ((b.DrawerPages) scope.get(null, Key.of(b.DrawerPages.class), null)).toolbarController().attach(findViewById(R.id.search_field));
        homePage = new HomePage(this, scope, findViewById(R.id.home_page));
        homeState = (HomeStateController) scope.get(null, Key.of(HomeStateController.class), null);
        // Fed from dispatchTouchEvent, so it sees every touch on the screen.
        doubleTaps = new GestureDetector(this, (DoubleTapHandler) scope.get(null, Key.of(DoubleTapHandler.class), null));
        // The launcher menu (system action 20) opens at a long press on the home screen.
        homePage.list.setOnLongClickListener(view -> {
            new app.core.SystemActionItem(20, "", (app.core.DataHost.Payload) scope.get(null, Key.of(app.core.DataHost.Payload.class), null))
                    .bindView((app.core.ItemActionHandler) scope.get(null, Key.of(app.core.ItemActionHandler.class), null), view, null, null);
            // The long press is consumed.
            return true;
        });
    }

    /** A double tap on the home screen goes to the container's DoubleTapHandler (the lock-screen action). */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector only watches; every event still goes to the views.
        doubleTaps.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /** Results of activities started for the home page (such as the location settings prompt) go on to whoever waits for them. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The activity's own handling runs first.
        super.onActivityResult(requestCode, resultCode, data);
        ((AppLifecycle) getKoin().scopeRegistry.rootScope.get(null, Key.of(AppLifecycle.class), null)).onActivityResult(requestCode, resultCode, data);
    }

    /** The home page's widgets get their providers' updates while the home screen is started. */
    @Override
    protected void onStart() {
        // Widgets listen between onStart and onStop only.
        super.onStart();
        ((WidgetManager) getKoin().scopeRegistry.rootScope.get(null, Key.of(WidgetManager.class), null)).getWidgetHost().setListening(true);
        // Every start shows the outdated-version prompt again while the version is expired.
        onVersionExpiredChanged();
    }

    /**
     * Back on the home screen, the home page and its sections (the header: event, weather) bring themselves up to date,
     * and the launcher checks again whether it is the default home app (see onStateChanged).
     */
    @Override
    protected void onResume() {
        super.onResume();
        homePage.fragment.onResume();
        // On every resume, so a choice made in the system's home settings is picked up on return.
        Builders.launch(LifecycleOwnerKt.getLifecycleScope(this), null, (scope, c) -> launcherState.refreshDefaultLauncher(false, (Continuation) c), 3);
    }

    /** Back closes the top launcher dialog, else search; the home screen has nowhere to go back to. */
    @Override
    public void onBackPressed() {
        // A search is closed only when no dialog was; Back never reaches super, so it never leaves
        // the home screen.
        if (!dialogs.dismissDialog(null, true, getDialogPriority()) && homeState.getHomeMode() == app.core.HomeMode.SEARCH) {
            homeState.closeSearch();
        }
    }

    @Override
    protected void onStop() {
        ((WidgetManager) getKoin().scopeRegistry.rootScope.get(null, Key.of(WidgetManager.class), null)).getWidgetHost().setListening(false);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // isFinishing tells the manager whether the home screen is going for good or only being
        // recreated.
        dialogs.clearOnDestroy(this, isFinishing());
        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public DialogPriority getDialogPriority() {
        return DialogPriority.HOME;
    }

    @Override
    public LauncherDialog<?> getDialogHolder() {
        return dialogHolder;
    }

    @Override
    public void setDialogHolder(LauncherDialog<?> dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onStateChanged(boolean isDefault, boolean suppressed) {
        // The set-launcher prompt: the system's home settings, or don't ask again.
        if (isDefault || suppressed) return;
        dialogs.launchDialog(null, builder -> {
            builder.setMessageRes(R.string.set_launcher_prompt_title);
            builder.setMessage(R.string.set_launcher_prompt_message, false, false);
            builder.setPositiveButton(R.string.set_launcher_prompt_positive, 0, false, false, true, (host, view, c) -> {
                // Opens the system's chooser for the default home app.
                startActivity(new Intent(Settings.ACTION_HOME_SETTINGS));
                return Unit.INSTANCE;
            });
            builder.setNegativeButton(R.string.set_launcher_prompt_negative, true, (host, view, c) -> {
                // Suppressed from now on, so onStateChanged returns early.
                launcherState.setSuppressPrompt(true);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onVersionExpiredChanged() {
        // At most one prompt per activity; none while finishing.
        if (launcherState.isVersionExpiredCached() && outdatedPrompt == null && !isFinishing()) {
            outdatedPrompt = new OutdatedUpdatePrompt(this, null,
                    (Serializer) getKoin().scopeRegistry.rootScope.get(null, Key.of(Serializer.class), null));
            outdatedPrompt.show();
        }
        // The expiry check stays in force: while expired, Back, a tap outside or a swipe leave the prompt on screen.
        if (outdatedPrompt != null) outdatedPrompt.dialog.setCancelable(!launcherState.isVersionExpiredCached());
    }
}
