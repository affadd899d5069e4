/*
 * Runs the confirmation step for a system pin request to add a shortcut or app widget to the home
 * screen. onCreate pulls the LauncherApps.PinItemRequest from the launching intent and keeps it
 * only if its type is 1 or 2; otherwise it reports an IllegalStateException and finishes. An
 * accepted request gets the app theme, an empty layout and an ADD_ITEM dialog whose preview layout
 * depends on the type. The dialog's okay button hands off to PinItemRequestHandler, and dismissal
 * finishes the activity. Services come from Lazy fields filled by the provider classes, and
 * isActive, the WidgetManager.ActiveListener hook, checks that the held request is still valid.
 */
package dralalio.launcher.shortcut;

import android.content.Intent;
import android.content.pm.LauncherApps;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import app.core.CrashReporter;
import app.core.DialogPriority;
import app.core.Function1;
import app.core.LambdaBase;
import kotlin.Lazy;
import app.core.LazyFactory;
import app.core.ResultWrapper;
import app.core.UnitValue;

import dralalio.launcher.dialog.DialogBuilder2;
import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.ui.BaseActivity;
import dralalio.launcher.util.SwitchCaseException;
import dralalio.launcher.widget.WidgetManager;

public final class AddItemActivity extends BaseActivity implements WidgetManager.ActiveListener {
    public static final int REQUEST_CODE;
    /**
     * Assigned only in onCreate after the type check. isActive and the dialog setup call methods
     * on it, so they rely on onCreate having accepted a request.
     */
    public LauncherApps.PinItemRequest pinItemRequest;
    /**
     * Filled from R.id.root_view right after setContentView and handed out by getRootView; it is
     * null until then.
     */
    public ViewGroup rootView;
    public boolean finishOnPause;
    public Bundle widgetOptions;
    public boolean widgetAdded;
    /**
     * Each Lazy wraps a provider that looks one service up in this activity's component scope. The
     * provider, not the field name, sets the resolved type: for example, analytics yields a
     * SettingsStore and rendererLazy a Renderer.
     */
    public final Lazy rendererLazy = LazyFactory.create(1, new ShortcutDialogFactory(this));
    public final Lazy configStore$delegate = LazyFactory.create(1, new IconCacheProvider(this));
    public final Lazy analytics = LazyFactory.create(1, new WidgetSelectionProvider(this));
    public final Lazy shortcutRepository$delegate = LazyFactory.create(1, new ShortcutRepositoryProvider(this));
    public final Lazy widgetManagerLazy = LazyFactory.create(1, new WidgetManagerProvider(this));
    public final Lazy repository = LazyFactory.create(1, new ThemeSettingsProvider(this));
    public final Lazy dialogFactory = LazyFactory.create(1, new ImageLoaderProvider(this));
    public final Lazy feedRepositoryLazy = LazyFactory.create(1, new LauncherAppsProvider(this));
    public final Lazy scrollManager$delegate = LazyFactory.create(1, new PreferencesProvider(this));
    public final Lazy coroutineScope = LazyFactory.create(1, new CoroutineScopeProvider(this));
    public final Lazy errorReporterLazy = LazyFactory.create(1, new ErrorReporterProvider(this));
    public boolean finishOnDialogClose = true;

    static {
        REQUEST_CODE = 0;
    }

    @Override
    public final boolean isActive() {
        boolean active;
        // A request that is no longer valid is reported to the CrashReporter and ends the activity
        // before false is returned, so a false answer always comes after finish() has been called.
        if (pinItemRequest.isValid()) {
            active = true;
        } else {
            ((CrashReporter) errorReporterLazy.getValue())
                    .report(new IllegalStateException("Pin request invalid"), null);
            finish();
            active = false;
        }
        return active;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        Parcelable parcelableExtra = intent.getParcelableExtra("android.content.pm.extra.PIN_ITEM_REQUEST");
        LauncherApps.PinItemRequest request;
        // The instanceof test also turns a missing extra (null) into a null request, which sends
        // it to the report-and-finish tail.
        if (parcelableExtra instanceof LauncherApps.PinItemRequest) {
            request = (LauncherApps.PinItemRequest) parcelableExtra;
        } else {
            request = null;
        }
        if (request != null) {
            // Only shortcut (1) and app widget (2) pin requests are handled
            if (!ResultWrapper.listOf(new Integer[]{1, 2}).contains(request.getRequestType())) {
                // For example, a request of type 3 is dropped here and ends in the "Pin item
                // request null" report below.
                request = null;
            }
            if (request != null) {
                pinItemRequest = request;
                // The theme is applied before setContentView so the inflated layout picks it up.
                setTheme(getAppTheme().getThemeResId());
                setContentView(dralalio.launcher.R.layout.empty_activity);
                rootView = (ViewGroup) findViewById(dralalio.launcher.R.id.root_view);
                // Configures the DialogBuilder2 it receives: message, okay button,
                // finish-on-dismiss and a type-specific preview layout. It returns UnitValue as
                // the Function1 result.
                final class DialogSetup extends LambdaBase implements Function1 {
                    @Override
                    public final Object invoke(Object o) {
                        DialogBuilder2 builder = (DialogBuilder2) o;
                        builder.setMessageRes(dralalio.launcher.R.string.app_options_add_to_home_screen);
                        AddItemActivity activity = AddItemActivity.this;
                        DialogBuilder2.DefaultArgs.setPositiveButton(builder, dralalio.launcher.R.string.button_okay,
                                false, false, false, new PinItemRequestHandler(activity, null), 30);
                        // Dismissing the dialog finishes the activity through
                        // FinishActivityFunction.
                        builder.setOnDismiss(new FinishActivityFunction(activity));
                        int requestType = activity.pinItemRequest.getRequestType();
                        // Type 1 gets the shortcut preview and type 2 the widget preview. Any
                        // other type throws SwitchCaseException, though onCreate only stores types
                        // 1 and 2.
                        if (requestType != 1) {
                            if (requestType != 2) {
                                throw new SwitchCaseException(activity.pinItemRequest.getRequestType());
                            }
                            builder.setLayoutRes(dralalio.launcher.R.layout.dialog_content_widget_preview,
                                    new AddWidgetPreviewFunction(activity));
                        } else {
                            builder.setLayoutRes(dralalio.launcher.R.layout.dialog_content_shortcut_preview,
                                    new AddShortcutPreviewFunction(activity));
                        }
                        return UnitValue.INSTANCE;
                    }

                    public DialogSetup() {
                        super(1);
                    }
                }
                // Uses the same ADD_ITEM priority that priority() returns.
                getDialogManager().launchDialog(DialogPriority.ADD_ITEM, new DialogSetup());
                // Returning here skips the tail, which is reached only for a missing, mistyped or
                // unsupported request.
                return;
            }
        }
        ((CrashReporter) errorReporterLazy.getValue())
                .report(new IllegalStateException("Pin item request null"), null);
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismisses the manager's dialog so it is not left showing once the activity is gone.
        getDialogManager().dismissDialog(null, false, null);
    }

    /** The widget is bound and the request accepted: the flow ends. */
    public final void onWidgetAdded() {
        finish();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // When finishOnPause is set, leaving the foreground ends the flow instead of keeping the
        // activity paused.
        if (finishOnPause) {
            finish();
        }
    }

    @Override
    public final int getWindowFlags() {
        return 512;
    }

    @Override
    public final DialogPriority priority() {
        return DialogPriority.ADD_ITEM;
    }

    @Override
    public final ViewGroup getRootView() {
        return rootView;
    }
}
