/*
 * Sends an error-level message to Android's log under the given tag.
 */
package com.dalsanix.video.status.utils;

import android.util.Log;

public class Debug {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
