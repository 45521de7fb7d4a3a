// Stand-in for Play services tasks' OnSuccessListener (an AAR-only library).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
