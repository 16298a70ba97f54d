/*
 * Builds the API endpoint strings from a base URL taken from the "api.base" system property, with
 * a built-in default.
 */
package com.dalsanix.video.status.utils;

public class URLs {
    public static String BASE_URL = System.getProperty("api.base", "http://www.api-host.example/");

    /**
     * Built once when the class is initialized, so a later change to BASE_URL does not alter TEST
     * or TEST_C.
     */
    public static String TEST = BASE_URL + "videos";
    public static String TEST_C = BASE_URL + "categories";

}
