/*
 * Two-argument factory that assembles a LauncherPresenter from 21 dependencies, each fetched from
 * a ComponentHolder by class key with null for the other lookup arguments. Java evaluates the
 * arguments left to right, so the lookups run in constructor parameter order. Each cast must match
 * the object the holder returns for that key, or invoke throws ClassCastException.
 */
package app.core;

import kotlinx.coroutines.flow.Flow;

import com.google.android.datatransport.runtime.time.Clock;

import kotlinx.coroutines.CoroutineScope;

import android.content.SharedPreferences;
import app.core.SheetHost.SheetState;
import dralalio.launcher.notification.MediaTrackerContract;
import dralalio.launcher.notification.NotificationListener;

public final class LauncherDefinition extends AbstractFactory implements Function2 {
    public static final LauncherDefinition INSTANCE = new LauncherDefinition();

    @Override
    public final Object invoke(Object holderArg, Object params) {
        // params is never read; every input comes from the holder.
        ComponentHolder holder = (ComponentHolder) holderArg;
        // The argument list must stay aligned with LauncherPresenter's constructor. Flow is keyed
        // by its raw class, so because generics are erased the key says nothing about the element
        // type. WidgetBinder here is the type that WidgetBindingDefinition builds.
        return new LauncherPresenter(
            (CoroutineScope) holder.get(null, TypeKey.of(CoroutineScope.class), null),
            (SharedPreferences) holder.get(null, TypeKey.of(SharedPreferences.class), null),
            (FeedRepository) holder.get(null, TypeKey.of(FeedRepository.class), null),
            (SheetState) holder.get(null, TypeKey.of(SheetState.class), null),
            (ThemeProvider) holder.get(null, TypeKey.of(ThemeProvider.class), null),
            (PermissionChecker) holder.get(null, TypeKey.of(PermissionChecker.class), null),
            (ViewHost) holder.get(null, TypeKey.of(ViewHost.class), null),
            (Clock) holder.get(null, TypeKey.of(Clock.class), null),
            (Parser) holder.get(null, TypeKey.of(Parser.class), null),
            (EventSource) holder.get(null, TypeKey.of(EventSource.class), null),
            (MediaTrackerContract) holder.get(null, TypeKey.of(MediaTrackerContract.class), null),
            (NotificationListener) holder.get(null, TypeKey.of(NotificationListener.class), null),
            (DialogFactory) holder.get(null, TypeKey.of(DialogFactory.class), null),
            (Logger) holder.get(null, TypeKey.of(Logger.class), null),
            (LauncherHost) holder.get(null, TypeKey.of(LauncherHost.class), null),
            (ConnectionPool) holder.get(null, TypeKey.of(ConnectionPool.class), null),
            (NetworkClient) holder.get(null, TypeKey.of(NetworkClient.class), null),
            (Encoder2) holder.get(null, TypeKey.of(Encoder2.class), null),
            (Flow) holder.get(null, TypeKey.of(Flow.class), null),
            (WidgetBinder) holder.get(null, TypeKey.of(WidgetBinder.class), null),
            (PermissionRequester) holder.get(null, TypeKey.of(PermissionRequester.class), null)
        );
    }

    public LauncherDefinition() {
        // Passes 2, the same count as invoke's parameters.
        super(2);
    }
}
