package dralalio.launcher;

import android.app.Application;

import app.core.AppBindings;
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
        GlobalContext.INSTANCE.stopKoin();
        KoinApplication koin = KoinApplication.Companion.init();
        KoinExtKt.androidContext(koin, this);
        koin.modules(Arrays.asList(AppBindings.create(this).module));
        GlobalContext.INSTANCE.startKoin(koin);
    }
}
