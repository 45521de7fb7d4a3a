package util

import android.os.Handler

/** Runs the action, then posts itself again on the handler one second later. */
class RepeatingTask(private val action: () -> Unit, private val handler: Handler) : Runnable {
    override fun run() {
        action()
        handler.postDelayed(this, 1000)
    }
}
