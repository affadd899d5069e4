/*
 * Adapts a Callable into a Play services task continuation. then ignores the preceding task,
 * returns whatever the callable produces and lets any exception it throws propagate.
 */
package app.core;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Callable;

public final class CallableContinuation implements Continuation<Void, Object> {
  public final Callable callable;

  @Override
  public final Object then(Task<Void> task) throws Exception {
    return callable.call();
  }

  public CallableContinuation(Callable callable) {
    this.callable = callable;
  }
}
