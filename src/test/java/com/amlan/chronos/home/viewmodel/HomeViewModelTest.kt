/*
 * Tests HomeViewModel's photo upload against a local BackendServer, using the api service from the
 * app's own singleton component. The upload helper records each showProgress value from uiState
 * and the single event, writes the bytes to photo.jpg, and calls insertTimePrintWithLatLong. It
 * then polls the main looper for up to twenty seconds until an event arrives. The tests cover a
 * successful upload, no active network, and a rejection by the server.
 */
package com.amlan.chronos.home.viewmodel

import android.content.Context
import android.location.Location
import android.net.ConnectivityManager
import android.os.Looper
import app.di.SingletonComponent
import backend.BackendServer
import com.alvario.timeprint.ChronosApp
import java.io.File
import network.NetworkInterceptor
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {
    private val app = RuntimeEnvironment.getApplication() as ChronosApp
    private val server = BackendServer().start()
    /**
     * Starts with the JPEG marker bytes 0xFF 0xD8; the server-error test sends 1, 2, 3 without
     * them and expects a 400.
     */
    private val jpeg = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 1, 2, 3)
    private val metadata = """{"address":"A","unique_code":"ABC123","lat_lng":"1.5, 2.25","device_time":"t","home_photo":"n"}"""

    @After
    fun stop() = server.close()

    /** Uploads through the app's own graph; gives the progress states seen and the event. */
    private fun upload(bytes: ByteArray): Pair<List<Boolean>, Event> {
        val component = app.generatedComponent() as SingletonComponent
        val viewModel = HomeViewModel(component.apiServiceProvider.get(), app)
        val states = mutableListOf<Boolean>()
        var event: Event? = null
        viewModel.uiState.observeForever { states.add(it.showProgress) }
        viewModel.event.observeForever { event = it }
        val file = File(app.filesDir, "photo.jpg").apply { writeBytes(bytes) }
        val location = Location("gps").apply { latitude = 1.5; longitude = 2.25 }
        viewModel.insertTimePrintWithLatLong(file, "ABC123", location, metadata)
        val deadline = System.currentTimeMillis() + 20_000
        while (event == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // event!! throws if no event arrived before the deadline, which fails the test.
        return states to event!!
    }

    @Test
    fun uploadReachesBackendWithProgressOnThenOff() {
        val (states, event) = upload(jpeg)
        assertEquals(listOf(true, false), states)
        assertEquals(true, event.response?.success)
        val record = server.uploads.single()
        assertArrayEquals(jpeg, record.photo)
        assertEquals("photo.jpg", record.filename)
        assertEquals(listOf("ABC123", "1.5", "2.25", metadata),
            listOf(record.uniqueCode, record.latitude, record.longitude, record.metadata))
    }

    @Test
    fun offlineFailsWithNoNetworkAndSendsNothing() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network info, the upload fails with NoNetworkException before anything
        // reaches the server, yet progress still turns on and then off.
        shadowOf(cm).setActiveNetworkInfo(null)
        val (states, event) = upload(jpeg)
        assertTrue(event.error is NetworkInterceptor.NoNetworkException)
        assertEquals("No network available, please check your WiFi or Data connection", event.error?.message)
        assertEquals(0, server.requestCount())
        assertEquals(listOf(true, false), states)
    }

    @Test
    fun serverErrorReachesCallerAsHttpError() {
        val (_, event) = upload(byteArrayOf(1, 2, 3))
        // The HttpException carries the 400 status, and nothing is stored.
        assertEquals(400, (event.error as HttpException).code())
        assertTrue(server.uploads.isEmpty())
    }
}
