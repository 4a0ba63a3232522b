/*
 * Reads and writes string values in the app's private "jdprayag" preferences through
 * MainActivity.act, which must already be set; unset keys read as "false".
 */
package com.common;

import android.content.Context;

import com.elbedor.jdprayagsupermarket.MainActivity;

public class utills {

    public static String getSharedPref(String key) {
        return MainActivity.act.getSharedPreferences("jdprayag", Context.MODE_PRIVATE).getString(key, "false");
    }

    public static void setSharedPref(String key, String value) {
        MainActivity.act.getSharedPreferences("jdprayag", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
