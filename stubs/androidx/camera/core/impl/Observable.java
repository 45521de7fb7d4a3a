// Stand-in for CameraX's Observable (an AAR-only library): its Observer, one who watches a value.
package androidx.camera.core.impl;

public interface Observable {
    interface Observer {
    }
}
