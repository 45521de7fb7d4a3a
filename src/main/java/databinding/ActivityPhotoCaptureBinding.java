/*
 * Inflates the photo capture layout and looks up each of its views once by id, keeping them in
 * final fields for the activity to use. inflate casts the root to FrameLayout, so the layout's
 * root must be one; an id missing from the layout leaves its field null instead of failing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextClock;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;

import com.alvario.timeprint.R;
import com.google.android.material.textview.MaterialTextView;

/** View binding for layout activity_photo_capture, written by hand. */
public final class ActivityPhotoCaptureBinding {
    private final FrameLayout rootView;
    public final PreviewView viewFinder;
    public final AppCompatImageView focusRectangleView;
    public final LinearLayout textInfoLayout;
    public final TextClock localTime;
    public final MaterialTextView networkTime;
    public final MaterialTextView latLng;
    public final MaterialTextView address;
    public final MaterialTextView uniqueCode;
    public final AppCompatImageView flash;
    public final AppCompatImageButton photoViewButton;
    public final AppCompatImageButton shutter;
    public final AppCompatImageView switchCamera;

    /**
     * Private, so instances come only from inflate.
     */
    private ActivityPhotoCaptureBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // Each field's type must match the view class in the XML; a mismatch throws
        // ClassCastException here, while a missing id gives null.
        viewFinder = rootView.findViewById(R.id.view_finder);
        focusRectangleView = rootView.findViewById(R.id.focus_rectangle_view);
        textInfoLayout = rootView.findViewById(R.id.text_info_layout);
        localTime = rootView.findViewById(R.id.local_time);
        networkTime = rootView.findViewById(R.id.network_time);
        latLng = rootView.findViewById(R.id.lat_lng);
        address = rootView.findViewById(R.id.address);
        uniqueCode = rootView.findViewById(R.id.unique_code);
        flash = rootView.findViewById(R.id.flash);
        photoViewButton = rootView.findViewById(R.id.photo_view_button);
        shutter = rootView.findViewById(R.id.shutter);
        switchCamera = rootView.findViewById(R.id.switch_camera);
    }

    public static ActivityPhotoCaptureBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root is not attached anywhere, and the
        // caller must add it itself, for example by passing getRoot to setContentView.
        return new ActivityPhotoCaptureBinding((FrameLayout) inflater.inflate(R.layout.activity_photo_capture, null, false));
    }

    /**
     * Returns the inflated FrameLayout typed as a plain View.
     */
    public View getRoot() {
        return rootView;
    }
}
