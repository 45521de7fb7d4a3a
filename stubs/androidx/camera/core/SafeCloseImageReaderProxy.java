// Stand-in for CameraX's SafeCloseImageReaderProxy (an AAR-only library): closes its image reader.
package androidx.camera.core;

import java.io.Closeable;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class SafeCloseImageReaderProxy {
    private final Closeable imageReader;

    public SafeCloseImageReaderProxy(Closeable imageReader) {
        this.imageReader = imageReader;
    }

    public void safeClose() {
        try {
            imageReader.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
