/*
 * Stateless static helpers: email pattern checks, date parsing and reformatting, resource and font
 * lookups, phone-style number grouping, a network connectivity check and a fixed colour list.
 */
package com.dalsanix.video.status.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalsanix.video.status.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    public static boolean isValidEmailAddress(String email) {
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * Parses text in the MM/dd/yyyy pattern; on a ParseException it prints the trace and returns
     * null, so callers must check for null.
     */
    public static Date StringToDate(String datex) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
        Date date = null;
        try {
            date = simpleDateFormat.parse(datex);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static int getImage(String imageName, Context context) {

        // getIdentifier returns 0 when no drawable has that name.
        return context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
    }

    public static Typeface getAwesomeFont(Activity activity) {

        return Typeface.createFromAsset(activity.getAssets(), "fontawesome-webfont.ttf");
    }

    /**
     * Splits the first ten characters into groups of three, three and four, so "1234567890"
     * becomes "123-456-7890". Characters after the tenth are dropped, and fewer than ten throws
     * IndexOutOfBoundsException.
     */
    public static String formatNumbersAsCode(CharSequence s) {
        return String.format("%s-%s-%s", s.subSequence(0, 3), s.subSequence(3, 6),
                s.subSequence(6, 10));
    }

    /**
     * Returns true when either the mobile or the Wi-Fi network is connected or connecting. It
     * returns false when the connectivity service is missing or any exception is thrown.
     */
    public static boolean isInternetConnected(Context context) {
        boolean mobile;
        boolean wifi;
        try {
            ConnectivityManager connMgr = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr == null) {
                return false;
            }
            NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo networkInfoWIFI = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            mobile = networkInfo != null && networkInfo.isConnectedOrConnecting();

            wifi = networkInfoWIFI != null && networkInfoWIFI.isConnectedOrConnecting();
            if (mobile || wifi) {
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getDate(String date) {
        Date datex = null;
        // The source pattern expects a day-name, day, month, year, time and literal GMT string,
        // parsed in UTC. The result is reformatted as day and short month in the device's default
        // time zone. Any failure returns "Just Now" instead of a date.
        SimpleDateFormat srcFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        srcFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        SimpleDateFormat destFormat = new SimpleDateFormat("dd MMM");
        String result = null;
        try {
            datex = srcFormat.parse(date);
            result = destFormat.format(datex);

        } catch (ParseException e) {
            e.printStackTrace();
            return "Just Now";
        } catch (Exception e) {
            e.printStackTrace();
            return "Just Now";
        }
        return result;
    }


    /**
     * Each call returns a new list of seven colour resource ids, always in the same order.
     */
    public static ArrayList<Integer> getColors() {
        ArrayList<Integer> colours = new ArrayList<Integer>();
        colours.add(R.color.main_green);
        colours.add(R.color.main_purple);
        colours.add(R.color.main_red);
        colours.add(R.color.main_pink);
        colours.add(R.color.main_deepe_purple);
        colours.add(R.color.main_indigo);
        colours.add(R.color.main_teal);
        return colours;
    }

}
