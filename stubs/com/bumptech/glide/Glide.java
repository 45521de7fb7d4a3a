// Stand-in for Glide's Glide (an AAR-only library): loads are done at once on the calling thread.
package com.bumptech.glide;

import android.view.View;

public final class Glide {
    private Glide() {
    }

    public static RequestManager with(View view) {
        return new RequestManager();
    }
}
