/*
 * Checks HeartBeatController under Robolectric. sendHeartBeat records today's UTC date for the
 * published user agent. Reading heartBeatTask yields a gzip-compressed, URL-safe Base64 JSON
 * payload, and taking it empties the store. A controller with no plugins, or one whose user is
 * locked, records nothing.
 */
package app.heartbeat

import android.content.Context
import android.os.UserManager
import com.google.firebase.inject.Provider
import com.google.firebase.platforminfo.UserAgentPublisher
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executor
import java.util.zip.GZIPInputStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HeartBeatControllerTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun controller(plugins: Set<HeartBeatPlugin>) =
        HeartBeatController(context, "k", plugins, Provider { UserAgentPublisher { "ua-1" } }, Executor { it.run() })

    /**
     * Reverses the payload encoding: URL-safe Base64 decode, gunzip, then UTF-8 text.
     */
    private fun payload(c: HeartBeatController): String =
        GZIPInputStream(Base64.getUrlDecoder().decode(c.heartBeatTask.result).inputStream()).readBytes().decodeToString()

    @Test
    fun recordsTodayAndUploadEmptiesTheStore() {
        val c = controller(setOf(object : HeartBeatPlugin {}))
        c.sendHeartBeat()
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        assertEquals("""{"heartbeats":[{"agent":"ua-1","dates":["$today"]}],"version":"2"}""", payload(c))
        // A second read gives an empty list because taking the payload cleared what was stored.
        assertEquals("""{"heartbeats":[],"version":"2"}""", payload(c))
    }

    @Test
    fun noPluginsOrLockedUserRecordNothing() {
        controller(emptySet()).sendHeartBeat()
        assertEquals("""{"heartbeats":[],"version":"2"}""", payload(controller(emptySet())))
        shadowOf(context.getSystemService(Context.USER_SERVICE) as UserManager).setUserUnlocked(false)
        val locked = controller(setOf(object : HeartBeatPlugin {}))
        // While the user is locked nothing is stored, and the task result is the empty string
        // instead of an encoded payload.
        locked.sendHeartBeat()
        assertEquals("", locked.heartBeatTask.result)
        shadowOf(context.getSystemService(Context.USER_SERVICE) as UserManager).setUserUnlocked(true)
        // After unlocking, the payload is still empty, which shows that the send made while locked
        // left no record.
        assertEquals("""{"heartbeats":[],"version":"2"}""", payload(locked))
    }
}
