/*
 * Java view of a Kotlin suspending load, plus a release step.
 */
package app.core;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public interface NotificationSender {
    Object load(ChangelogInfo info, Continuation<? super Unit> continuation);
    void release();
}
