/*
 * Checks the review request's two outcomes through a callback that records, in arrival order,
 * whatever reaches onResult or onError. single() in each test demands exactly one call.
 */
package app.core

import android.os.Bundle
import android.os.RemoteException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The in-app review request, from the container, and when the store service fails. */
@RunWith(RobolectricTestRunner::class)
class ReviewRequestTest {
    private val answers = ArrayList<Any?>()
    private val callback = object : ResultCallback<Any?> {
        override fun onResult(result: Any?) { answers += result }
        override fun onError(error: Exception) { answers += error }
    }

    @Test
    fun theStoreServiceAnswersTheRequest() {
        GlobalContext.get().get<ReviewManager>().requestReview(callback)
        assertNotNull(answers.single() as Bundle)
    }

    @Test
    fun anUnreachableServiceIsReportedAsAnError() {
        val failing = ReviewService { _, _, _ -> throw RemoteException("gone") }
        // The service throws a checked RemoteException from its three-argument call. The manager
        // is expected to report it through onError, wrapped in a RuntimeException whose cause
        // keeps the message.
        ReviewManager(failing, "dralalio.launcher").requestReview(callback)
        assertEquals("gone", ((answers.single() as RuntimeException).cause as RemoteException).message)
    }
}
