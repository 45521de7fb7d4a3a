package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.alvario.timeprint.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Saves the overlaid photos as JPEG files in the app's pictures folder. */
public final class ImageUtils {
    private ImageUtils() {
    }

    /** Writes the bitmap to getExternalFilesDir(PICTURES)/<app_name>/ and returns its file Uri. */
    public static Uri saveBitmap(Bitmap bitmap, Context context) throws IOException {
        return Uri.fromFile(writeJpeg(context, bitmap));
    }

    /** A file: Uri gives its file; a content: Uri is copied to the cache folder first. */
    public static File getFileFromUri(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /** The save used below Q; null when the file cannot be written. */
    public static File saveBitmapToFile(Context context, Bitmap bitmap) {
        try {
            return writeJpeg(context, bitmap);
        } catch (IOException e) {
            return null;
        }
    }

    private static File writeJpeg(Context context, Bitmap bitmap) throws IOException {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), context.getString(R.string.app_name));
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
