package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Exposes a source job's outcome as a listenable future backed by a settable result.
 */
public final class DeferredResult<R> implements ListenableResult<R> {

	public final ArtJob source;

	public final SettableResult<R> future;

	public DeferredResult(FutureSource futureSource) {
		SettableResult<R> settableResult = new SettableResult<>();
		this.source = futureSource;
		this.future = settableResult;
		// Completion listener is registered last so the future field is already set when the
		// source finishes.
		futureSource.addCompletionListener(new CompletionListener((DeferredResult<Object>) this));
	}

	@Override
	public final void addListener(Runnable runnable, Executor executor) {
		this.future.addListener(runnable, executor);
	}

	public final boolean cancel(boolean z) {
		return this.future.cancel(z);
	}

	public final R get() throws InterruptedException {
		return this.future.get();
	}

	public final R get(long j, TimeUnit timeUnit) throws InterruptedException, TimeoutException {
		return this.future.get(j, timeUnit);
	}

	public final boolean isCancelled() {
		// Cancellation is detected from the stored value state instead of a separate flag.
		return this.future.value instanceof DialogFlow.CancelledState;
	}

	public final boolean isDone() {
		return this.future.isDone();
	}
}
