// Stand-in for Glide's RequestOptions (an AAR-only library).
package com.bumptech.glide.request;

public class RequestOptions {
    public final boolean circleCrop;

    private RequestOptions(boolean circleCrop) {
        this.circleCrop = circleCrop;
    }

    public static RequestOptions circleCropTransform() {
        return new RequestOptions(true);
    }
}
