/*
 * Handles clicks on the photo screen's buttons, with the mode fixed when the listener is built. In
 * mode 0 it checks for a cellular, Wi-Fi or Ethernet connection and for enabled location. It then
 * creates an empty time-stamped JPEG file and fills the activity's shared metadata map from the
 * on-screen text. It starts a device name lookup and finally asks ImageCapture to write the photo,
 * handing the file to PhotoSaveCallback. Any other mode flips the activity's lensFacing and
 * rebinds the camera, so lensFacing must change before bindCameraUseCases runs.
 */
package app.photocapture

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.core.content.ContextCompat
import com.alvario.timeprint.R
import com.alvario.timeprint.home.view.PhotoCaptureActivity
import device.DeviceInfo
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import logging.Logger

/**
 * One instance is attached per button, and mode decides which branch every click on that button
 * takes.
 */
class CaptureClickListener(val activity: PhotoCaptureActivity, val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Mode 0 takes a photo, any other mode switches between the front and back camera
        when (mode) {
            0 -> {
                // Stays false unless one of the checks below proves a connection, so a failed
                // check blocks capture.
                var isNetworkAvailable = false
                val connectivityManager =
                    activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // On API 29+ only cellular, Wi-Fi or Ethernet transports count; a null
                // capabilities object, or any other transport alone, leaves the flag false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val network = connectivityManager.activeNetwork
                    val capabilities = connectivityManager.getNetworkCapabilities(network)
                    isNetworkAvailable = (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_WIFI
                    ) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)))
                } else {
                    // Older releases use the deprecated NetworkInfo; any exception is only logged
                    // and leaves the flag false.
                    try {
                        val activeNetworkInfo = connectivityManager.activeNetworkInfo
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                            isNetworkAvailable = true

                            Logger.instance.debug("update_statut", "Network is available : true")
                        }
                    } catch (e: Exception) {
                        Logger.instance.debug("update_statut", ""+e.message)
                    }
                }
                if (isNetworkAvailable) {

                    // The capture is starting now, so a pending countdown is stopped; a null timer
                    // is simply skipped.
                    activity.countDownTimer?.cancel()
                    activity.focusRectangleView.visibility = View.GONE
                    if (activity.isLocationEnabled()) {
                        // A null use case means the camera is not bound yet, and the click then
                        // does nothing at all.
                        val imageCapture = activity.imageCapture ?: return
                        // Create time-stamped output file to hold the image
                        val fileName = SimpleDateFormat(
                            "yyyy-MM-dd-HH-mm-ss-SSS", Locale.US
                        ).format(System.currentTimeMillis())
                        // The folder is named after the app_name string and lives under the app's
                        // private files directory.
                        val outputDirectory = File(
                            activity.filesDir?.absolutePath + "/" + activity.getString(R.string.app_name)
                        )
                        if (!outputDirectory.exists()) {
                            // mkdirs also creates any missing parents.
                            outputDirectory.mkdirs()
                        }
                        // The pattern goes down to milliseconds, so two captures within one second
                        // still get distinct names.
                        val photoFile = File(outputDirectory, "$fileName.jpg").apply {
                            if (!this.exists()) {
                                this.createNewFile()
                            }
                        }

                        // Create output options object which contains file + metadata
                        val metaData = ImageCapture.Metadata().apply {
                            // Mirror image when using the front camera
                            isReversedHorizontal = activity.lensFacing == CameraSelector.LENS_FACING_FRONT
                            location = activity.location
                        }
                        // These keys overwrite the previous capture's values, and
                        // PhotoSaveCallback later stores the map's toString() form. The values are
                        // the text views' contents at click time.
                        activity.metadata.put("lensFacing", activity.lensFacing == CameraSelector.LENS_FACING_FRONT)
                        activity.metadata.put("address", activity.viewBinding.address.text)
                        activity.metadata.put("unique_code", activity.uniqueCodeTextView.text)
                        activity.metadata.put("lat_lng", activity.viewBinding.latLng.text)
                        activity.metadata.put("device_time", activity.viewBinding.localTime.text)
                        activity.metadata.put("home_photo", activity.networkTimeTextView.text)
                        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).setMetadata(metaData).build()

                        // Look up the device name, on a new thread when called from the main thread
                        val request = DeviceInfo.Request(activity.applicationContext)
                        val callback = PhotoCaptureResultHandler(activity)
                        // The Build values are used only when the request has neither a codename
                        // nor a model.
                        if (request.codename == null && request.model == null) {
                            request.codename = Build.DEVICE
                            request.model = Build.MODEL
                        }
                        val lookup = request.LookupRunnable(callback)
                        // On the main thread the lookup gets its own thread so the UI is not
                        // blocked. Otherwise it runs synchronously before the capture starts.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            val thread = Thread(lookup)
                            thread.start()
                        } else lookup.run()

                        // Set up image capture listener, which is triggered after photo has
                        // been taken
                        imageCapture.takePicture(
                            outputOptions,
                            ContextCompat.getMainExecutor(activity),
                            PhotoSaveCallback(activity, photoFile)
                        )
                    } else {
                        // With location off, no file is created and the user is only prompted to
                        // change the settings.
                        activity.checkLocationSettings()
                    }
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.internet_not_available),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> {
                // The toggle maps front to back, and any other value to front.
                activity.lensFacing =
                    if (activity.lensFacing == CameraSelector.LENS_FACING_FRONT) {
                        CameraSelector.LENS_FACING_BACK
                    } else {
                        CameraSelector.LENS_FACING_FRONT
                    }
                // If binding fails, the error is logged but lensFacing keeps its new value.
                try {
                    activity.bindCameraUseCases()
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e(activity.logTag, "Use case binding failed", e)
                }

            }
        }
    }
}
