/*
 * Holds shared settings: a timeout value, two mutable strings, ad placement identifiers, and the
 * message text shown when there is no internet.
 */
package com.dalsanix.video.status.utils;

public class Constant {
    public static final int TIMEOUT = 5000;
    /**
     * These static strings are not final, so any code can overwrite them at runtime.
     */
    public static String CATEGORY = "";
    public static String LATEST = "";
    public static String BANNER_Ads_ID="YOUR_BANNER_PLACEMENT_ID";
    public static String NATIVE_Ads_ID="YOUR_NATIVE_PLACEMENT_ID";
    public static String INTERSTITIAL_Ads_ID="YOUR_INTERSTITIAL_PLACEMENT_ID";

    public static final String ERROR_MESSAGE = "Required Internet for Use App";

}
