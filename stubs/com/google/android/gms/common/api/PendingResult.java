// Stand-in for Google Play services location (see README).
package com.google.android.gms.common.api;

public class PendingResult<R> {
    private R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
