/*
 * Runs a camera screen that stamps each view with where and when it was taken: a CameraX
 * viewfinder plus overlays for coordinates, a geocoded address, a random code, device time and
 * network time. onStart disables the shutter and asks for camera and location permissions. Once
 * they are granted, startCamera gets the camera provider and starts location updates, first
 * passing through the location settings check if both providers are off. Each location result
 * fills the overlays and turns the shutter back on, unless the fix is mocked. onCreate must build
 * locationRequest and locationCallback before onStart runs, and onPause removes the updates that
 * onResume asks for again.
 */
package com.alvario.timeprint.home.view

import android.Manifest
import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextClock

import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.window.layout.WindowMetricsCalculator

import com.amlan.chronos.home.viewmodel.HomeViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.Priority
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.google.android.material.textview.MaterialTextView
import com.alvario.timeprint.R

import databinding.ActivityPhotoCaptureBinding
import logging.AppLog
import app.photocapture.BaseHiltActivity
import app.photocapture.CameraErrorToaster
import app.photocapture.FunctionObserver
import app.task.TaskRunner
import app.photocapture.CaptureClickListener
import app.photocapture.PhotoCaptureResultHandler
import app.photocapture.PhotoClickListener
import util.NetworkClock
import util.RepeatingTask

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.random.Random

import org.json.JSONObject

class PhotoCaptureActivity : BaseHiltActivity(), View.OnClickListener {
    lateinit var viewBinding: ActivityPhotoCaptureBinding
    /**
     * Last non-mock coordinates, in degrees; they stay 0.0 until the first real fix arrives.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    private lateinit var latLongText: MaterialTextView
    private lateinit var addressTextView: MaterialTextView
    lateinit var uniqueCodeTextView: MaterialTextView
    private lateinit var deviceTimeTextView: TextClock
    lateinit var networkTimeTextView: MaterialTextView
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Written both by locationCallback (the first fix of each batch) and by LocationReceiver.
     */
    var location: Location? = null
    private lateinit var locationRequest: LocationRequest
    val viewModel: HomeViewModel by viewModels()
    /**
     * Overlay texts saved on a successful capture; each capture puts the same keys again,
     * replacing the earlier values.
     */
    val metadata = JSONObject()
    @JvmField var photoFile: File? = null
    /**
     * Read by bindCameraUseCases to choose the front or back lens; changing it has effect only on
     * the next bind.
     */
    @JvmField var lensFacing: Int = CameraSelector.LENS_FACING_BACK
    @JvmField val logTag = PhotoCaptureActivity::class.simpleName
    /**
     * The three permissions that onStart checks; all of them must be granted before startCamera
     * runs.
     */
    private val requiredPermissions = arrayOf(
        Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    /**
     * If any permission is denied, nothing starts and the shutter stays disabled from onStart.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            // An empty result is a request cut short (a second one while the first is pending).
            if (permissions.isNotEmpty() && permissions.values.all { it }) {
                startCamera()
            }
        }
    /**
     * Receives the outcome of the system dialog opened by checkLocationSettings; a cancelled
     * dialog leaves location updates off.
     */
    private val locationSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                startLocationUpdates()
            }
        }
    val storagePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), PhotoCaptureResultHandler(this))
    @JvmField var imageCapture: ImageCapture? = null
    private lateinit var previewImage: AppCompatImageButton
    private lateinit var shutter: AppCompatImageButton
    lateinit var textInfoLayout: LinearLayout
    lateinit var cameraExecutor: ExecutorService
    private lateinit var locationCallback: LocationCallback
    private var progressDialog: ProgressDialog? = null
    @JvmField var camera: Camera? = null
    @JvmField var previewBitmap: Bitmap? = null
    lateinit var flashImage: AppCompatImageView
    lateinit var switchCameraImage: AppCompatImageView
    /**
     * Cached torch state; onClick toggles it, and the torch LiveData then corrects it to what the
     * camera reports.
     */
    private var flashOn = false
    lateinit var focusRectangleView: AppCompatImageView
    @JvmField var countDownTimer: CountDownTimer? = null
    @JvmField var preview: Preview? = null
    @JvmField var cameraProvider: ProcessCameraProvider? = null
    // One observer for every bind, so a camera's state toasts once however often it is bound.
    private val cameraStateObserver = FunctionObserver(CameraErrorToaster(this), 0)
    /**
     * Kept so onDestroy can drop the pending network clock posts.
     */
    private var networkClockHandler: Handler? = null

    /**
     * Binds preview, still capture and luminosity analysis to the activity lifecycle for the lens
     * in lensFacing. The cameraProvider field must already be set, or this throws
     * IllegalStateException.
     */
    fun bindCameraUseCases() {
        // Create a [LuminosityAnalyzer] which reports the average luminosity
        val luminosityAnalyzer =
            LuminosityAnalyzer { luminosity ->
                Log.d(logTag, "Average luminosity: $luminosity")
            }

        // Get screen metrics used to setup camera for full screen resolution
        val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this).bounds
        Log.d(logTag, "Screen metrics: ${metrics.width()} x ${metrics.height()}")

        // Preview, capture and analysis all share this ratio and rotation, so they frame the same
        // area.
        val screenAspectRatio = aspectRatio(metrics.width(), metrics.height())
        Log.d(logTag, "Preview aspect ratio: $screenAspectRatio")

        val rotation = viewBinding.viewFinder.display.rotation

        // CameraProvider
        val cameraProvider =
            cameraProvider ?: throw IllegalStateException("Camera initialization failed.")

        // CameraSelector
        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
        // Build and bind the camera use cases
        preview = Preview.Builder().setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(rotation).build()


        // ImageCapture
        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(rotation)
            .build()


        // ImageAnalysis
        val imageAnalyzer = ImageAnalysis.Builder()
            .setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(rotation)
            .build()
            .also {
                // Analysis runs on the single cameraExecutor thread, which keeps frames off the
                // main thread and in order.
                it.setAnalyzer(cameraExecutor, luminosityAnalyzer)
            }

        // Must unbind the use-cases before rebinding them
        try {
            // Unbinding first lets this method be called again, for example after a lens switch,
            // without binding use cases twice.
            cameraProvider.unbindAll()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(logTag, "Use case binding failed", e)
        }

        // A bind failure is only logged, so camera keeps its earlier value and the preview stays
        // blank.
        try {
            // A variable number of use-cases can be passed here -
            // camera provides access to CameraControl & CameraInfo
            camera =
                cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture, imageAnalyzer)
            // Attach the viewfinder's surface provider to preview use case
            preview?.setSurfaceProvider(viewBinding.viewFinder.surfaceProvider)
            val cameraLiveData = camera?.cameraInfo!!.cameraState
            // The shared observer keeps repeated binds from adding more than one observer per
            // camera.
            cameraLiveData.observe(this, cameraStateObserver)
        } catch (exc: Exception) {
            Log.e(logTag, "Use case binding failed", exc)
        }
    }

    // Picks the preview aspect ratio closest to the screen's
    private fun aspectRatio(width: Int, height: Int): Int {
        val previewRatio = max(width, height).toDouble() / min(width, height)
        if (abs(previewRatio - RATIO_4_3_VALUE) <= abs(previewRatio - RATIO_16_9_VALUE)) {
            return AspectRatio.RATIO_4_3
        }
        return AspectRatio.RATIO_16_9
    }

    /**
     * Shows the photo at path as a round thumbnail, padded by stroke_small on every side, and
     * makes the thumbnail open that same path when tapped.
     */
    fun loadPhoto(path: String?) {
        previewImage.setPadding(
            resources.getDimension(R.dimen.stroke_small).toInt(),
            resources.getDimension(R.dimen.stroke_small).toInt(),
            resources.getDimension(R.dimen.stroke_small).toInt(),
            resources.getDimension(R.dimen.stroke_small).toInt()
        )

        Glide.with(previewImage).load(path)
            .apply(RequestOptions.circleCropTransform())

            .into(previewImage)
        previewImage.setOnClickListener(PhotoClickListener(path, this, 0))
    }

    /**
     * Asks Play services whether the device settings allow locationRequest. On success it starts
     * updates. A resolvable failure opens the system dialog, and locationSettingsLauncher starts
     * updates if the user accepts. Any other failure leaves updates off.
     */
    fun checkLocationSettings() {
        val builder = LocationSettingsRequest.Builder().apply {
            val locationRequests = ArrayList<LocationRequest>().apply {
                add(locationRequest)
            }
            addAllLocationRequests(locationRequests)
        }

        val client: SettingsClient = LocationServices.getSettingsClient(this)
        val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())

        task.addOnSuccessListener { locationSettingsResponse ->
            // All location settings are satisfied. The client can initialize
            // location requests here.
            AppLog.log("Location Enabled")
            startLocationUpdates()
        }

        task.addOnFailureListener { exception ->
            // Location settings are not satisfied, but this can be fixed
            // by showing the user a dialog.
            if (exception is ResolvableApiException) {
                locationSettingsLauncher.launch(
                    IntentSenderRequest.Builder(exception.resolution).build()
                )
            }
        }
    }

    /**
     * Camera setup finishes later, on the main thread, when the provider future completes.
     * Location work begins right away: updates start directly if GPS or network location is on;
     * otherwise the settings check runs first.
     */
    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener(
            {
                TaskRunner(26, this, cameraProviderFuture).run()
                // Observes the camera state here as well as in bindCameraUseCases, through the
                // same observer.
                camera?.cameraInfo?.cameraState?.observe(this, cameraStateObserver)
            }, ContextCompat.getMainExecutor(this)
        )
        if (isLocationEnabled()) {
            startLocationUpdates()
        } else {
            checkLocationSettings()
        }
    }

    /**
     * Only reached after a permission check or grant, which is why the lint warning is suppressed.
     * Results arrive on the main looper, so locationCallback can touch views directly.
     */
    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityPhotoCaptureBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // Initialize the location request
        locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000L)
            .setWaitForAccurateLocation(false)
            .setMinUpdateIntervalMillis(0L)
            .setMaxUpdateDelayMillis(0L).build()

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        LocationReceiver()
        textInfoLayout = viewBinding.textInfoLayout
        uniqueCodeTextView = viewBinding.uniqueCode
        focusRectangleView = viewBinding.focusRectangleView


        // A single thread, so luminosity frames are analysed one at a time; onDestroy shuts it
        // down.
        cameraExecutor = Executors.newSingleThreadExecutor()
        getSharedPreferences(
            getString(R.string.preference_file_key), Context.MODE_PRIVATE
        )

        previewImage = viewBinding.photoViewButton
        shutter = viewBinding.shutter
        latLongText = viewBinding.latLng
        addressTextView = viewBinding.address
        deviceTimeTextView = viewBinding.localTime
        networkTimeTextView = viewBinding.networkTime
        flashImage = viewBinding.flash
        switchCameraImage = viewBinding.switchCamera
        flashImage.setOnClickListener(this)
        // Pattern shared by the device clock and the network time text, so both overlays look
        // alike.
        val dateFormat = "MMM dd, yyyy, HH:mm:ss"
        // With format12Hour cleared, TextClock falls back to format24Hour in 12-hour mode too, so
        // the 24-hour pattern shows whatever the system setting.
        deviceTimeTextView.format12Hour = null
        deviceTimeTextView.format24Hour = dateFormat
        val calendar = Calendar.getInstance()
        val currentTimeZone = calendar.timeZone
        val networkTimeFormat = SimpleDateFormat(dateFormat)
        // Each run builds a fresh zone and callback and asks NetworkClock for the time on a new
        // thread, keeping network waits off the main thread.
        val runNetworkClock = {
            val requestTimeZone = TimeZone.getTimeZone(currentTimeZone.id)
            val networkTimeCallback =
                NetworkTimeCallback(this, networkTimeFormat, currentTimeZone)
            Thread { NetworkClock.requestTime(requestTimeZone, networkTimeCallback) }.start()
        }
        val handler = Handler(
            Looper.getMainLooper(),
        )
        // First run is one second after creation; the same handler is passed along so later posts
        // can be removed in onDestroy.
        handler.postDelayed(RepeatingTask(runNetworkClock, handler), 1000)
        networkClockHandler = handler

        shutter.setOnClickListener {
            // Get a stable reference of the modifiable image capture use case
            val imageCapture = imageCapture ?: return@setOnClickListener

            focusRectangleView.visibility = View.VISIBLE
            countDownTimer = object : CountDownTimer(2000, 1000) {
                override fun onTick(millisUntilFinished: Long) {

                }

                override fun onFinish() {

                    focusRectangleView.visibility = View.INVISIBLE
                }
            }
            countDownTimer?.start()
            // Setup image capture listener which is triggered after photo has been taken
            imageCapture.takePicture(ContextCompat.getMainExecutor(this),
                object : ImageCapture.OnImageCapturedCallback() {
                    override fun onError(exception: ImageCaptureException) {
                        Log.e(logTag, "Photo capture failed: $exception")
                    }

                    override fun onCaptureSuccess(image: ImageProxy) {
                        metadata.put("address", addressTextView.text)
                        metadata.put("unique_code", uniqueCodeTextView.text)
                        metadata.put("lat_lng", latLongText.text)
                        metadata.put("device_time", deviceTimeTextView.text)
                        metadata.put("home_photo", networkTimeTextView.text)
                        Log.d(logTag, "Photo capture succeeded")
                        image.close()
                    }
                })
        }
        shutter.setOnClickListener(CaptureClickListener(this, 0))

        // Marks each event handled the first time it is seen; nothing else is done with it.
        viewModel.event.observe(this) { event ->
            if (!event.hasBeenHandled) {
                event.hasBeenHandled = true
            }
        }
        // The state is destructured into a progress flag and a nullable language flag.
        viewModel.uiState.observe(this) { (showProgress, fontChanged) ->
            if (showProgress) {
                // A new dialog is created for each true state, once the earlier one is dismissed.
                progressDialog?.dismiss()
                progressDialog = ProgressDialog(this)
                progressDialog?.setMessage(getString(R.string.securing))
                progressDialog?.show()
            } else {
                progressDialog?.dismiss()
            }
            // true selects Indonesian, false selects English, and null leaves the locale as it is.
            // The change affects the default locale and this activity's resources, including
            // layout direction.
            if (fontChanged != null) {
                AppLog.log("Selected Device Language $fontChanged")
                val locale = if (fontChanged) {
                    Locale("id")
                } else {
                    Locale("en")
                }
                Locale.setDefault(locale)

                val config = resources.configuration
                config.setLocale(locale)
                config.setLayoutDirection(locale)
                @Suppress("DEPRECATION") resources.updateConfiguration(config, resources.displayMetrics)
            }
        }

        // Handles each batch of fixes. It uses the newest fix, blanks the overlays and locks the
        // shutter on a mock, and otherwise fills the coordinate, address and code overlays and
        // enables the shutter.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                AppLog.log("location result: $locationResult")
                val locationList = locationResult.locations
                location = locationList[0]
                val lastLocation: Location? = if (locationList.size == 0) null
                else locationList[locationList.size - 1]
                // A mock fix replaces the four overlays with the fake marker and returns before
                // the coordinates or shutter are updated.
                if (lastLocation != null && lastLocation.isFromMockProvider) {
                    latLongText.text = getString(R.string.fake)
                    addressTextView.text = getString(R.string.fake)
                    uniqueCodeTextView.text = getString(R.string.fake)
                    networkTimeTextView.text = getString(R.string.fake)
                    // A mock fix keeps its marking and the shutter off.
                    shutter.isEnabled = false
                    shutter.isClickable = false
                    return
                }
                if (lastLocation != null) {

                    latitude = lastLocation.latitude
                    longitude = lastLocation.longitude

                    // Uses the current default locale, which the uiState observer may have
                    // switched.
                    val geocoder = Geocoder(this@PhotoCaptureActivity, Locale.getDefault())

                    // The lookup may wait on the network, so it runs off the main thread, which
                    // then shows the address.
                    Thread {
                        var address = ""
                        try {
                            @Suppress("DEPRECATION") val addresses =
                                geocoder.getFromLocation(
                                    lastLocation.latitude,
                                    lastLocation.longitude,
                                    1
                                )
                            // Address lines come first, one per line. Then come premises, then
                            // sub-admin area and locality, admin area, country and postal code,
                            // separated by commas. With no result the overlay is set to empty.
                            if (!addresses.isNullOrEmpty()) {
                                val firstAddress = addresses[0]
                                val addressBuilder = StringBuilder()
                                for (i in 0..firstAddress.maxAddressLineIndex) {
                                    addressBuilder.append(firstAddress.getAddressLine(i))
                                    addressBuilder.append("\n")
                                }
                                if (firstAddress.premises != null) {
                                    addressBuilder.append(firstAddress.premises)
                                    addressBuilder.append(", ")
                                }
                                // A missing field is left empty.
                                address = addressBuilder.append(firstAddress.subAdminArea ?: "").append("\n")
                                    .append(firstAddress.locality ?: "").append(", ")
                                    .append(firstAddress.adminArea ?: "").append(", ")
                                    .append(firstAddress.countryName ?: "").append(", ")
                                    .append(firstAddress.postalCode ?: "").toString()
                            }
                        } catch (e: IOException) {
                            // A failed lookup also blanks the overlay rather than leaving an older
                            // address.
                            AppLog.log(e.message)
                            address = ""
                        }
                        // Views may only be changed on the main thread.
                        runOnUiThread { addressTextView.text = address }
                    }.start()
                    // A new 15-character code, drawn uniformly from the 26 capital letters and 10
                    // digits, is made for every non-mock fix.
                    uniqueCodeTextView.text =
                        (1..15).map { "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"[Random.nextInt(36)] }
                            .joinToString("")
                    // Local copies, so the text below is built from one consistent pair.
                    val latitude = latitude
                    val longitude = longitude
                    latLongText.text = StringBuilder().apply {

                        // The hemisphere letter carries the sign, so the absolute value is
                        // converted. For latitude 12.5, convert gives "12:30:0", which is shown as
                        // N 12°30'0".
                        append(if (latitude < 0) "S " else "N ")

                        // FORMAT_SECONDS yields degrees:minutes:seconds, so the split gives
                        // exactly three parts.
                        val latitudeParts = Location.convert(Math.abs(latitude), Location.FORMAT_SECONDS)
                            .split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        append(latitudeParts[0]).append("\u00b0").append(latitudeParts[1])
                            .append("'").append(latitudeParts[2]).append("\" ")

                        append(if (longitude < 0) "W " else "E ")

                        val longitudeParts = Location.convert(Math.abs(longitude), Location.FORMAT_SECONDS)
                            .split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        append(longitudeParts[0]).append("\u00b0").append(longitudeParts[1])
                            .append("'").append(longitudeParts[2]).append("\"")

                    }.toString()
                }
                // Any batch that is not a mock re-enables the shutter that onStart disabled.
                shutter.isEnabled = true
                shutter.isClickable = true
            }
        }
    }

    /**
     * Stops updates while the screen is not in front; onResume requests them again. The
     * isInitialized check guards a pause before onCreate has set the client.
     */
    override fun onPause() {
        super.onPause()

        //Remove location updates to save battery.
        if (::fusedLocationClient.isInitialized) {
            fusedLocationClient.removeLocationUpdates(locationCallback)
        }
        countDownTimer?.cancel()

    }

    /**
     * The shutter starts disabled on every start and stays that way until a non-mock location
     * result arrives.
     */
    override fun onStart() {
        super.onStart()
        shutter.isEnabled = false
        shutter.isClickable = false
        // All three permissions must be granted to go straight to the camera; otherwise one
        // request covers all of them.
        when {
            PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            ) && PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION
            ) && PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                this, Manifest.permission.CAMERA
            ) -> {
                startCamera()
            }

            else -> {
                permissionLauncher.launch(requiredPermissions)
            }
        }
    }

    /**
     * True when either the GPS or the network provider is on; startCamera uses this to skip the
     * settings check.
     */
    fun isLocationEnabled(): Boolean {
        // This provides access to the system location services.
        val locationManager: LocationManager =
            getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(
            LocationManager.NETWORK_PROVIDER
        )
    }


    /**
     * Reports the mean of the first plane's bytes for each frame; for the YUV frames ImageAnalysis
     * gives by default, this is the luma plane. Masking with 0xFF reads bytes as 0..255, so bytes
     * 0x10 and 0xF0 average to (16 + 240) / 2 = 128.
     */
    class LuminosityAnalyzer(private val listener: (Double) -> Unit) : ImageAnalysis.Analyzer {

        override fun analyze(image: ImageProxy) {
            val buffer = image.planes[0].buffer
            // Rewinding makes the whole plane get read even if its position has moved.
            buffer.rewind()
            val data = ByteArray(buffer.remaining())
            buffer.get(data)
            val pixels = data.map { it.toInt() and 0xFF };
            val luma = pixels.average()

            listener(luma)

            // Closing the frame lets ImageAnalysis deliver the next one; without it, analysis
            // stalls.
            image.close()
        }
    }

    /**
     * Flash taps ask for the opposite of flashOn. The icon and flag then follow the torch state
     * the camera reports, not the request. Old observers are removed first, so repeated taps do
     * not stack them.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            if (v.id == R.id.flash) {
                val flashLiveData = camera?.cameraInfo?.torchState
                val toggle = flashOn.not()
                camera?.cameraControl?.enableTorch(toggle)
                flashLiveData?.removeObservers(this)
                flashLiveData?.observe(this) {
                    if (it != null) {
                        flashOn = if (it == TorchState.ON) {
                            flashImage.setImageResource(R.drawable.ic_flash_on)
                            true
                        } else {
                            flashImage.setImageResource(R.drawable.ic_flash_off)
                            false
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancels the timer, drops every pending network clock post (a null token matches all), stops
     * the analysis thread and closes any dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        networkClockHandler?.removeCallbacksAndMessages(null)
        cameraExecutor.shutdown()
        progressDialog?.dismiss()
    }

    companion object {
        /**
         * Decimal ratios that aspectRatio compares against: about 1.333 and 1.778.
         */
        private const val RATIO_4_3_VALUE = 4.0 / 3.0
        private const val RATIO_16_9_VALUE = 16.0 / 9.0
        const val DEFAULT_CODE = 100
    }

    /**
     * Re-requests updates that onPause removed. Only fine location is checked, and the camera is
     * not restarted here.
     */
    override fun onResume() {
        super.onResume()
        // Before the permissions are granted, the grant's own start requests the updates.
        if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            startLocationUpdates()
        }
        // If photoFile is null or its file no longer exists, the field is cleared, so the
        // thumbnail is loaded with a null path.
        val file = File(photoFile?.path ?: "")
        if (!File(file.path).exists()) {
            photoFile = null
        }
        loadPhoto(photoFile?.path)
    }


    override fun onStop() {
        super.onStop()
        countDownTimer?.cancel()
    }

    /**
     * Takes a Location from the intent extra and stores it in location. On Android 12 and later
     * (API S), a mock location also disables the shutter. It never enables the shutter.
     */
    inner class LocationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            AppLog.log("Received Something")
            val receivedLocation =
                intent.getParcelableExtra<Location>("com.example.android.whileinuselocation.extra.LOCATION")
            location = receivedLocation
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (receivedLocation?.isMock == true) {
                    shutter.isEnabled = false
                    shutter.isClickable = false
                }
            }
        }
    }
}
