// Stand-in for AndroidX activity's IntentSenderRequest (an AAR-only library).
package androidx.activity.result;

import android.app.PendingIntent;
import android.content.IntentSender;

public final class IntentSenderRequest {
    private final IntentSender intentSender;

    IntentSenderRequest(IntentSender intentSender) {
        this.intentSender = intentSender;
    }

    public IntentSender getIntentSender() {
        return intentSender;
    }

    public static final class Builder {
        private final IntentSender intentSender;

        public Builder(IntentSender intentSender) {
            this.intentSender = intentSender;
        }

        public Builder(PendingIntent pendingIntent) {
            this(pendingIntent.getIntentSender());
        }

        /**
         * Unlike AndroidX, the request carries no fill-in intent or flags, only the sender.
         */
        public IntentSenderRequest build() {
            return new IntentSenderRequest(intentSender);
        }
    }
}
