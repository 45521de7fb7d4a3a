// Stand-in for Firebase common's UserAgentPublisher (an AAR-only library).
package com.google.firebase.platforminfo;

public interface UserAgentPublisher {
    String getUserAgent();
}
