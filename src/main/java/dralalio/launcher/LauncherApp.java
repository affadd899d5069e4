package dralalio.launcher;

import android.app.Application;

import app.core.AppBindings;
import app.core.AppModules;
import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;

import java.util.Arrays;

/**
 * The launcher's Application: starts the one dependency container (Koin) with the app's own
 * bindings and everything ServiceModule binds.
 */
public final class LauncherApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Any running container is stopped first, so the start below never meets one already
        // started.
        GlobalContext.INSTANCE.stopKoin();
        KoinApplication koin = KoinApplication.Companion.init();
        // The Android context is set before the modules load, so bindings can resolve the
        // Application.
        KoinExtKt.androidContext(koin, this);
        // ServiceModule's bindings first: where the app's own bindings give the same type, theirs win.
        koin.modules(Arrays.asList(AppModules.module.module, AppBindings.create(this).module));
        // Started only once both module lists are in.
        GlobalContext.INSTANCE.startKoin(koin);
    }
}
