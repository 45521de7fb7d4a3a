package com.alvario.timeprint.home.view

import logging.AppLog
import time.NetworkTimeClient
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * Shows the network time in the given zone on the photo capture screen. A failed request (null)
 * is only logged.
 */
class NetworkTimeCallback(
    val activity: PhotoCaptureActivity,
    val format: SimpleDateFormat,
    val zone: TimeZone
) : NetworkTimeClient.Listener {
    override fun onResult(date: Date?) {
        if (date == null) {
            AppLog.log("Network time not available")
            return
        }
        format.timeZone = zone
        activity.networkTimeTextView.text = format.format(date)
    }
}
