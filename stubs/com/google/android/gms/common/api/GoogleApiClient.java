// Stand-in for Google Play services location (see README).
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle bundle);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private Context context;
    private ConnectionCallbacks callbacks;
    private boolean connected;

    public Context getContext() {
        return context;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Always false in this stub, unlike Play services, which reports true while a connection is
     * pending.
     */
    public boolean isConnecting() {
        return false;
    }

    /**
     * Calls onConnected at once on the caller's thread, unlike Play services, which connects
     * asynchronously and reports later.
     */
    public void connect() {
        connected = true;
        callbacks.onConnected(null);
    }

    public void disconnect() {
        connected = false;
    }

    public static class Builder {
        private GoogleApiClient client = new GoogleApiClient();

        public Builder(Context context) {
            client.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            client.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(Object api) {
            return this;
        }

        public GoogleApiClient build() {
            return client;
        }
    }
}
