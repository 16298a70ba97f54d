/*
 * Static helpers each ask ContextCompat.checkSelfPermission about one runtime permission. Every
 * method returns true when that permission is not granted, so a true result means the caller still
 * has to request it.
 */
package com.dalsanix.video.status.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class CheckPermission {

    public static boolean isStorage(Context context) {
        // If WRITE_EXTERNAL_STORAGE has been granted, the comparison with PERMISSION_GRANTED is
        // false, so this returns false and no request is needed.
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED);
    }

    public static boolean isReadSMS(Context context) {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED);
    }

    public static boolean isSendSMS(Context context) {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED);
    }

    public static boolean isReadContact(Context context) {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED);
    }

    public static boolean isReadPhoneState(Context context) {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED);
    }

    public static boolean isReadCallLog(Context context) {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED);
    }

    public static boolean isCamera(Context context) {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED);
    }

    public static boolean isLocation(Context context) {
        // Only ACCESS_COARSE_LOCATION is checked here, so a grant of fine location alone is not
        // looked at by this method.
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED);
    }
}
