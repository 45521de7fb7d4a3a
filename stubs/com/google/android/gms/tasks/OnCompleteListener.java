// Stand-in for Play services tasks' OnCompleteListener (an AAR-only library).
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
