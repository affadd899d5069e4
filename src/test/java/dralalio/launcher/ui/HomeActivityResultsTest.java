/*
 * Checks that awaitActivityResult on the container's AppLifecycle resumes only for the request
 * code it waits on. A hand-written Continuation stands in for a coroutine and records what
 * resumeWith receives. A result for code 1 is ignored. A RESULT_CANCELED result for 5403 with no
 * data resumes it exactly once, and the recorded value is null.
 */
package dralalio.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import app.core.AppLifecycle;
import app.core.AppLifecycleResultsKt;
import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityResultsTest {
    @Test
    public void aResultReachesWhoeverWaitsForItsRequestCode() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppLifecycle lifecycle = KoinJavaComponent.get(AppLifecycle.class);
        List<Object> results = new ArrayList<>();
        // The suspend function is called from Java with an explicit continuation. The wait for
        // 5403 is registered before any result arrives.
        AppLifecycleResultsKt.awaitActivityResult(lifecycle, 5403, new Continuation<androidx.activity.result.ActivityResult>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                results.add(result);
            }
        });
        // A different request code must not resume the waiting continuation.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent("other"));
        assertEquals(0, results.size());
        activity.onActivityResult(5403, Activity.RESULT_CANCELED, null);
        assertEquals(1, results.size());
        // A cancelled result with no data resumes with null.
        assertNull(results.get(0));
    }
}
