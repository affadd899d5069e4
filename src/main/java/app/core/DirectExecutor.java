/*
 * Runs each submitted task immediately on the calling thread, so any exception it throws reaches
 * the caller.
 */
package app.core;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
  @Override
  public final void execute(Runnable command) {
    command.run();
  }
}
