// Stand-in for Glide's RequestBuilder (an AAR-only library): decodes the file synchronously, applies
// a circle crop if asked, and sets the result; a null path clears the view.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

public class RequestBuilder {
    private final String path;
    private boolean circleCrop;

    RequestBuilder(String path) {
        this.path = path;
    }

    public RequestBuilder apply(RequestOptions options) {
        circleCrop |= options.circleCrop;
        return this;
    }

    public void into(ImageView view) {
        // Decodes the whole file at full size, unlike Glide, which by default downsamples to the
        // view's size and caches the result.
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            view.setImageDrawable(null);
            return;
        }
        if (circleCrop) {
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            Canvas canvas = new Canvas(out);
            canvas.translate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
            canvas.drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, size / 2f, paint);
            bitmap = out;
        }
        view.setImageDrawable(new BitmapDrawable(view.getResources(), bitmap));
    }
}
