package util

import app.task.TaskRunner
import time.NetworkTimeClient
import java.util.TimeZone

/** Asks the NTP server for the time; the listener hears the date, or null, on the main looper. */
object NetworkClock {
    /** Blocks the calling thread on the request (at most 5 s), so never call it on the main one. */
    @JvmStatic
    fun requestTime(timeZone: TimeZone, listener: NetworkTimeClient.Listener) {
        TaskRunner(27, listener, timeZone).run()
    }
}
