package app.core;

import com.google.android.gms.tasks.Task;
import org.json.JSONException;

/**
 * Continues from the successful result of a previous {@link Task} with a new {@link Task}.
 *
 * @param <TResult>
 *            The result type of the previous {@link Task}.
 * @param <TContinuationResult>
 *            The result type of the {@link Task} that will be returned.
 */
public interface SuccessContinuation<TResult, TContinuationResult> {
    /**
     * Invoked with the result of the previous task.
     * @param result
     *            The result of the previous task
     * @return The task that continues the processing.
     */
    Task<TContinuationResult> onSuccessTask(TResult result) throws JSONException;
}
