// Stand-in for Google Play services location (see README).
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
