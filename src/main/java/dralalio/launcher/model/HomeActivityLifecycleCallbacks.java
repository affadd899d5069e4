/*
 * Relays start and stop events of a lifecycle owner to registered DefaultLauncherState listeners.
 * onStateChanged records the owner's hash on start and notifies every listener. On stop it
 * notifies them only when the stopping owner's hash matches the last started one. awaitStart
 * suspends a caller until the next start by registering a one-shot listener that removes itself
 * and resumes the continuation, and a cancellation handler also removes that listener.
 */
package dralalio.launcher.model;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.core.AbstractFactory;
import app.core.CollectionUtils;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import app.core.DefaultLauncherState;
import app.core.FabAnimationCallbackHolder;
import app.core.Function1;
import app.core.KotlinUtils;
import kotlin.Unit;

import java.util.ArrayList;

public final class HomeActivityLifecycleCallbacks implements LifecycleEventObserver {
    /**
     * Hash of the owner last seen starting. It stays 0 until the first ON_START.
     */
    public int activityHash;
    public final ArrayList listeners = new ArrayList();

    public final void addListener(DefaultLauncherState defaultLauncherState) {
        // Duplicate registrations are ignored, so a listener added twice is still notified once
        // per event.
        if (!this.listeners.contains(defaultLauncherState)) {
            this.listeners.add(defaultLauncherState);
        }
    }

    public final Object awaitStart(Continuation<? super Unit> continuation) {
        final FabAnimationCallbackHolder fabAnimationCallbackHolder = new FabAnimationCallbackHolder(1, KotlinUtils.intercepted(continuation));
        fabAnimationCallbackHolder.initCancellability();
        final class Listener implements DefaultLauncherState {
            @Override
            public final void onStart() {
                // The listener removes itself before resuming, so a later start does not resume
                // the same continuation again.
                HomeActivityLifecycleCallbacks.this.listeners.remove(this);
                fabAnimationCallbackHolder.resumeWith(Unit.INSTANCE);
            }

            @Override
            public final void onStop() {
            }
        }
        final Listener listener = new Listener();
        addListener(listener);

        final class ListenerRemover extends AbstractFactory implements Function1 {
            @Override
            public final Object invoke(Object obj) {
                Throwable th = (Throwable) obj;
                HomeActivityLifecycleCallbacks.this.listeners.remove(listener);
                return Unit.INSTANCE;
            }

            ListenerRemover() {
                super(1);
            }
        }
        // On cancellation the listener is removed, so an abandoned wait leaves nothing registered.
        fabAnimationCallbackHolder.invokeOnCancellation(new ListenerRemover());
        Object result = fabAnimationCallbackHolder.getResult();
        // COROUTINE_SUSPENDED tells the caller to wait for the resume. Any other result means the
        // wait already completed, so Unit is returned.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleHolder, Lifecycle.Event event) {
        // Ordinals: 1 = ON_START, 4 = ON_STOP
        switch (event.ordinal()) {
            case 1:
                this.activityHash = lifecycleHolder.hashCode();
                CollectionUtils.forEachListener(this.listeners, OnStartAdapter.instance);
                return;
            case 4:
                // A stop from an owner other than the last started one is ignored. For example, if
                // activity A stops after activity B has started, activityHash holds B's hash and
                // listeners are not told.
                if (lifecycleHolder.hashCode() == this.activityHash) {
                    CollectionUtils.forEachListener(this.listeners, OnStopAdapter.instance);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
