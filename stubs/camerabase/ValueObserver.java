// Stand-in for CameraX's Observable.Observer (an AAR-only library): one who watches a value.
package camerabase;

public interface ValueObserver {
}
