// Stand-in for CameraX's FocusMeteringAction (an AAR-only library).
package androidx.camera.core;

import java.util.Collections;
import java.util.List;

public final class FocusMeteringAction {
    private final List<MeteringPoint> meteringPointsAf;
    private final boolean autoCancel;

    FocusMeteringAction(Builder builder) {
        // The point goes only into the focus list, while CameraX's builder by default also meters
        // it for exposure and white balance.
        meteringPointsAf = Collections.singletonList(builder.point);
        autoCancel = builder.autoCancel;
    }

    public List<MeteringPoint> getMeteringPointsAf() {
        return meteringPointsAf;
    }

    public boolean isAutoCancelEnabled() {
        return autoCancel;
    }

    public static class Builder {
        final MeteringPoint point;
        boolean autoCancel = true;

        public Builder(MeteringPoint point) {
            this.point = point;
        }

        public Builder disableAutoCancel() {
            autoCancel = false;
            return this;
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction(this);
        }
    }
}
