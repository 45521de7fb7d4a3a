// Stand-in for CameraX's PreviewView (an AAR-only library): an empty viewfinder whose display
// falls back to its context's display before the view is attached.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {
    };

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public enum StreamState {
        IDLE, STREAMING
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    @Override
    public Display getDisplay() {
        Display display = super.getDisplay();
        return display != null ? display : getContext().getDisplay();
    }
}
