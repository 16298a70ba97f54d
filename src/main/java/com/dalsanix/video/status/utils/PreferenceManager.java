/*
 * An Application subclass that opens a private SharedPreferences file named after the package in
 * onCreate, and offers static getters and setters over it. Every setter writes through one shared
 * editor and then commits at once. Because the static fields are filled only in onCreate, every
 * accessor depends on the application having been created first.
 */
package com.dalsanix.video.status.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Date;
import java.util.Locale;

public class PreferenceManager extends Application {
    /**
     * Both fields stay null until onCreate runs, so any static getter or setter called before then
     * throws NullPointerException.
     */
    static SharedPreferences preferences;
    static SharedPreferences.Editor prefEditor;
    private static PreferenceManager mInstance;
    public static final String TAG = "PreferenceManager";

    static boolean start = false, completeAnimation = false;
    static int gamemode;
    static int counter = 0;
    static int classicCounter = 0;
    DisplayMetrics displaymetrics;

    static Boolean FULL = false;


    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // One editor is made here and reused by every setter, so a put from one setter is written
        // by the commit of whichever setter runs next.
        prefEditor = preferences.edit();
        prefEditor.commit();
        mInstance = this;
    }

    public static void setIEMI(String value) {
        prefEditor.putString("user_iemi", value);
        prefEditor.commit();
    }

    public static void setUserInvite(String value) {
        prefEditor.putString("user_invite", value);
        prefEditor.commit();
    }

    public static String getAuthKey() {
        // Returns an empty string when "key_auth_key" has never been stored.
        return preferences.getString("key_auth_key", "");
    }

    public static String getIEMI() {
        return preferences.getString("user_iemi", "");
    }

    public static boolean isLogin() {
        return preferences.getBoolean("isLogin", false);
    }

    public static void setLogin(boolean logedIn) {
        prefEditor.putBoolean("isLogin", logedIn);
        prefEditor.commit();
    }

    public static void setDate(String s) {
        prefEditor.putString("date", s);
        prefEditor.commit();
    }

    public static String getDate() {
        // When no "date" value is saved, this falls back to the current time's Date.toString(),
        // not an empty string, so a fresh install still gets a non-empty value.
        return preferences.getString("date", new Date().toString());
    }

    public static void setIndex(int value) {
        prefEditor.putInt("index", value);
        prefEditor.commit();
    }

    /**
     * Returns 0 when no index has been saved yet.
     */
    public static int getIndex() {
        return preferences.getInt("index", 0);
    }

    public static void setLevel(int level) {
        prefEditor.putInt("level", level);
        prefEditor.commit();
    }

    public static String getMobile() {
        return preferences.getString("mobile", "");
    }

    public static void setMobile(String mobile) {
        prefEditor.putString("mobile", mobile);
        prefEditor.commit();
    }

    public static int getLevel() {
        return preferences.getInt("level", 0);
    }

    public static String getCustomerId() {
        return preferences.getString("customer_id", "");
    }

    public static void setCustomerId(String customerId) {
        prefEditor.putString("customer_id", customerId);
        prefEditor.commit();
    }

    public static String getName() {
        return preferences.getString("name", "");
    }

    public static void setName(String name) {
        prefEditor.putString("name", name);
        prefEditor.commit();
    }

    public static String getEmail() {
        return preferences.getString("email", "");
    }

    public static void setEmail(String email) {
        prefEditor.putString("email", email);
        prefEditor.commit();
    }

    public static void resetAll() {
        // Clearing removes every key in this file, so after the commit isLogin returns false and
        // the string getters return their defaults.
        prefEditor.clear();
        prefEditor.commit();
    }


    @SuppressWarnings("deprecation")
    public static synchronized PreferenceManager getInstance() {
        return mInstance;
    }

    public static void setLocaleSwahil(Context context, String lang) {
        // Makes a Locale from the given language code and writes it into this context's resource
        // configuration, so resources loaded afterwards through these Resources use that language.
        Locale myLocale = new Locale(lang);
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

    }

    public static void setLocaleEnglish(Context context, String lang) {
        // Takes the same steps as setLocaleSwahil; the language applied comes only from lang,
        // whatever the method name says.
        Locale myLocale = new Locale(lang);
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

    }


}
