/*
 * Runs after ImageCapture has written the photo file. It records the photo with its location and
 * metadata, then decodes the file and turns it upright using its EXIF orientation. Next it draws
 * the activity's text panel at the top right and a faint logo at the bottom left onto a copy. The
 * result becomes the activity's previewBitmap and is saved through ImageUtils, either by the API
 * 29+ path or as a file once storage permission is granted. A capture error is only logged.
 */
package app.photocapture

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.media.ExifInterface
import android.os.Build
import android.util.Log
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.core.content.ContextCompat
import com.alvario.timeprint.R
import com.alvario.timeprint.home.view.PhotoCaptureActivity
import java.io.File
import logging.Logger
import utils.ImageUtils

/**
 * photoFile is the same file that CaptureClickListener passed in the output options, so it holds
 * the saved JPEG.
 */
class PhotoSaveCallback(val activity: PhotoCaptureActivity, val photoFile: File) :
    ImageCapture.OnImageSavedCallback {

    override fun onError(exc: ImageCaptureException) {
        Logger.instance.error(
            activity.logTag,
            "Photo capture failed: ${exc.message}", exc
        )
    }

    override fun onImageSaved(output: ImageCapture.OutputFileResults) {

        val location = activity.location
        // The database record is written only when a location is known, and it is written before
        // any image processing.
        if (location != null) {
            activity.viewModel.insertTimePrintWithLatLong(
                photoFile, activity.uniqueCodeTextView.text.toString(), location,

                activity.metadata.toString()
            )
        }

        var resultBitmap: Bitmap? = null
        // decodeFile gives null for an unreadable file; resultBitmap then stays null,
        // previewBitmap is cleared and nothing is saved.
        val photoBitmap: Bitmap? = BitmapFactory.decodeFile(photoFile.path)
        if (photoBitmap != null) {
            val exif = ExifInterface(photoFile.path)
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED
            )
            // Only the three plain rotations are handled; mirrored or transposed orientations give
            // 0. For example, ROTATE_90 turns a 4000x3000 photo clockwise into 3000x4000.
            val rotation = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }

            // Turn the photo upright; if that fails the unrotated photo is kept
            var rotatedBitmap: Bitmap = photoBitmap
            if (rotation != 0) {
                try {
                    val matrix = Matrix()
                    matrix.setRotate(rotation.toFloat())
                    rotatedBitmap = Bitmap.createBitmap(
                        photoBitmap,
                        0,
                        0,
                        photoBitmap.width,
                        photoBitmap.height,
                        matrix,
                        true
                    )
                } catch (e: Exception) {
                    // The failure is logged only when that tag's level allows it.
                    if (Log.isLoggable("TransformationUtils", Log.ERROR)) {
                        Log.e("TransformationUtils", "Exception when trying to orient image", e)
                    }
                }
            }

            val textInfoLayout = activity.textInfoLayout
            // The panel is captured at its current on-screen size; createBitmap throws if the
            // layout's width or height is 0.
            val textLayoutBitmap =
                Bitmap.createBitmap(textInfoLayout.width, textInfoLayout.height, Bitmap.Config.ARGB_8888)
            textInfoLayout.draw(Canvas(textLayoutBitmap))

            val config: Bitmap.Config? = rotatedBitmap.config
            // A bitmap whose config is null yields no result, and then nothing is saved.
            resultBitmap = if (config != null) {
                Bitmap.createBitmap(rotatedBitmap.width, rotatedBitmap.height, config)
            } else {
                null
            }

            if (resultBitmap != null) {
                val canvas = Canvas(resultBitmap)
                // The identity matrix draws the photo unscaled at the origin.
                canvas.drawBitmap(rotatedBitmap, Matrix(), null)
                // x is canvas width minus panel width, which right-aligns the panel at the top.
                // For example, 3000 - 1200 puts it at x 1800.
                canvas.drawBitmap(
                    textLayoutBitmap,
                    (canvas.width - textLayoutBitmap.width).toFloat(),
                    0F,
                    null
                )

                val logo = BitmapFactory.decodeResource(activity.resources, R.drawable.logo_rama)

                val paint = Paint()
                // 50 of 255 gives roughly 20 percent opacity, and the logo sits flush with the
                // bottom-left corner.
                paint.alpha = 50
                canvas.drawBitmap(
                    logo,
                    0F,
                    (canvas.height - logo.height).toFloat(),
                    paint
                )
            }
        }
        // This is set even when null, so a failed composite clears the previous preview.
        activity.previewBitmap = resultBitmap
        if (resultBitmap != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    // Exceptions are only logged, so photoFile keeps its earlier value and no
                    // preview is loaded.
                    val uri = ImageUtils.saveBitmap(resultBitmap, activity)
                    activity.photoFile = ImageUtils.getFileFromUri(activity, uri)
                    activity.loadPhoto(activity.photoFile?.path)
                } catch (e: Exception) {
                    Logger.instance.error("Some Exception ${e.message}")
                }
            } else {
                // Below API 29, writing needs WRITE_EXTERNAL_STORAGE. Without it, the request is
                // launched and this call saves nothing, though previewBitmap still holds the
                // result.
                if (ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    activity.photoFile = ImageUtils.saveBitmapToFile(activity, resultBitmap)
                    activity.loadPhoto(activity.photoFile?.path)
                } else {
                    activity.storagePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }
        }
    }
}
