// Stand-in for Google Play services location (see README).
package com.google.android.gms.common;

public class ConnectionResult {
}
