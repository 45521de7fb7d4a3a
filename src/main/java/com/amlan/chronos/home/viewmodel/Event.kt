package com.amlan.chronos.home.viewmodel

import network.UploadResponse

/** The outcome of one upload: the response, or the error; delivered once to the screen. */
class Event(val response: UploadResponse?, val error: Exception?) {
    var hasBeenHandled = false
}
