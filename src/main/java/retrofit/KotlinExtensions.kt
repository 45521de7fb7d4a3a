/*
 * The exception is delivered only after a real suspension, not thrown directly in the caller's
 * frame.
 */
package retrofit

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers

/**
 * Suspends, then resumes the caller with [exception] after a dispatch through [Dispatchers.Default].
 */
suspend fun suspendAndThrow(exception: Exception) {
    // Returning COROUTINE_SUSPENDED suspends the caller. intercepted() then resumes it on its own
    // dispatcher, not the Default thread.
    suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
        Dispatchers.Default.dispatch(continuation.context, Runnable {
            continuation.intercepted().resumeWithException(exception)
        })
        COROUTINE_SUSPENDED
    }
}
