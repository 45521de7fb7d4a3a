/*
 * Checks the OkHttp client from the singleton graph: read and connect timeouts are both 60 000 ms,
 * and its application interceptors are exactly a LoggingInterceptor followed by a
 * NetworkInterceptor.
 */
package app.di

import com.alvario.timeprint.ChronosApp
import logging.LoggingInterceptor
import network.NetworkInterceptor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SingletonComponentNetworkTest {
    @Test
    fun clientHasEqualTimeoutsAndLoggingBeforeTheNetworkCheck() {
        val component = (RuntimeEnvironment.getApplication() as ChronosApp).generatedComponent() as SingletonComponent
        val client = component.okHttpClientProvider.get()
        assertEquals(60_000, client.readTimeoutMillis)
        assertEquals(60_000, client.connectTimeoutMillis)
        // The list order is the order the interceptors run in, so logging runs before the network
        // check.
        assertEquals(listOf(LoggingInterceptor::class.java, NetworkInterceptor::class.java), client.interceptors.map { it.javaClass })
        assertEquals(4, (client.interceptors[0] as LoggingInterceptor).level)
    }
}
