// Stand-in for CameraX's UseCase (an AAR-only library): the base of the bindable use cases.
package androidx.camera.core;

public abstract class UseCase {
}
