/*
 * Uploads one photo with its code, coordinates and metadata as a multipart request and reports
 * progress and the outcome through LiveData. insertTimePrintWithLatLong turns progress on, runs
 * the call in a coroutine on the I/O dispatcher, wraps the response or the exception in an Event,
 * then posts progress off and the Event. The scope lives until onCleared cancels it.
 */
package com.amlan.chronos.home.viewmodel

import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import network.ApiService
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** The capture screen's state; uploads each photo record to the backend. */
class HomeViewModel(private val apiService: ApiService, private val context: Context) : ViewModel() {
    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later uploads can still
     * launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val _event = MutableLiveData<Event>()
    val event: LiveData<Event> get() = _event

    private val _uiState = MutableLiveData<HomeUiState>()
    val uiState: LiveData<HomeUiState> get() = _uiState

    /** Called on the main thread; the upload runs on the I/O dispatcher. */
    fun insertTimePrintWithLatLong(file: File, code: String, location: Location, metadata: String) {
        // Sets value directly so the progress shows at once; copy keeps the current fontChanged.
        _uiState.value = (_uiState.value ?: HomeUiState()).copy(showProgress = true)
        scope.launch {
            val text = "text/plain".toMediaType()
            // Any Exception thrown by the call becomes Event(null, e) instead of ending the
            // coroutine with an error.
            val event = try {
                val response = apiService.insertTimePrint(
                    MultipartBody.Part.createFormData("photo", file.name, file.asRequestBody("image/jpeg".toMediaType())),
                    code.toRequestBody(text),
                    location.latitude.toString().toRequestBody(text),
                    location.longitude.toString().toRequestBody(text),
                    metadata.toRequestBody(text)
                )
                Event(response, null)
            } catch (e: Exception) {
                Event(null, e)
            }
            // postValue is needed here because this line runs on an I/O thread, not the main
            // thread.
            _uiState.postValue((_uiState.value ?: HomeUiState()).copy(showProgress = false))
            _event.postValue(event)
        }
    }

    override fun onCleared() {
        // Cancelling the scope stops any upload still running when the view model is cleared.
        scope.cancel()
    }
}
