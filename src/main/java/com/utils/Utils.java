package com.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.R;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * dialog: closed by the content screens before they show an access result; progressBar: the bar
     * that DownloadDoc advances; viewcontentflag: makes the next WebAPI call show the progress
     * dialog (WebAPI clears it).
     */
    public static Dialog dialog;
    public static ProgressBar progressBar;
    public static boolean viewcontentflag;

    private static final Pattern URL_PATTERN = Pattern.compile("https?://[^\\s\"'<>]+");

    /**
     * A count for display: "950", "1.5K", "2.0M".
     */
    public static String convertViews(String views) {
        long count = Long.parseLong(views.trim());
        if (count < 1000) {
            return String.valueOf(count);
        }
        int exp = (int) (Math.log(count) / Math.log(1000));
        return String.format(Locale.US, "%.1f%c", count / Math.pow(1000, exp), "KMBTPE".charAt(exp - 1));
    }

    /**
     * Points with thousands separators, e.g. 1500 gives "1,500".
     */
    public static String getFormatedAmount(int amount) {
        return NumberFormat.getNumberInstance(Locale.US).format(amount);
    }

    public static String getCurrDateAndTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * A server date ("2020-01-31T10:00:00") as "01/31/2020"; text in another form is returned as
     * it is.
     */
    public static String formatDateForDisplay(String date) {
        try {
            return new SimpleDateFormat("MM/dd/yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * True when the device clock is more than a day behind the server's date (UTC,
     * "yyyy-MM-dd'T'HH:mm:ss"); the day of slack covers time zones. An unreadable date gives false.
     */
    public static boolean isDeviceDateOld(String serverDate) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            long serverTime = format.parse(serverDate).getTime();
            return System.currentTimeMillis() < serverTime - TimeUnit.DAYS.toMillis(1);
        } catch (ParseException e) {
            return false;
        }
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The screen's diagonal in inches.
     */
    public static double getScreenInch(WindowManager windowManager) {
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        return Math.sqrt(x + y);
    }

    /**
     * A card's width in pixels: the screen width shared by 4 columns on tablets above 7 inches,
     * 3 on smaller tablets and 2 on phones.
     */
    public static int getColumnWidth(Context context, WindowManager windowManager) {
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int columns = 2;
        if (isTablet(context)) {
            columns = getScreenInch(windowManager) > 7.0 ? 4 : 3;
        }
        return dm.widthPixels / columns;
    }

    /**
     * The submission file-type code of an extension: 1 pdf, 2 ppt, 3 xls, 4 doc, 5 video or
     * audio, 6 image, 11 odt; 0 for anything else.
     */
    public static int getFileType(String extension) {
        switch (extension.toLowerCase(Locale.US)) {
            case "pdf":
                return 1;
            case "ppt":
            case "pptx":
                return 2;
            case "xls":
            case "xlsx":
                return 3;
            case "doc":
            case "docx":
                return 4;
            case "mp4":
            case "mov":
            case "3gp":
            case "m4v":
            case "mkv":
            case "webm":
            case "avi":
            case "wmv":
            case "mp3":
            case "wav":
            case "m4a":
                return 5;
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
            case "webp":
                return 6;
            case "odt":
                return 11;
            default:
                return 0;
        }
    }

    public static String getUniqueFileName() {
        return UUID.randomUUID().toString();
    }

    /**
     * The offline day count for a download prompt: a missing, empty or "null" value counts as one
     * day.
     */
    public static int offlineDaysOrOne(String days) {
        return (days == null || days.length() == 0 || days.equalsIgnoreCase("null")) ? 1 : Integer.parseInt(days);
    }

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isJSONValid(String text) {
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Drops the trailing separator of a joined id list, e.g. "12,15," gives "12,15".
     */
    public static String removeLastIndex(String value) {
        return value.endsWith(",") ? value.substring(0, value.length() - 1) : value;
    }

    /**
     * The first http(s) link in a text or HTML snippet, or null.
     */
    public static String extractUrls(String text) {
        Matcher matcher = URL_PATTERN.matcher(text);
        return matcher.find() ? matcher.group() : null;
    }

    public static void showMDAlert(Context context, String title, String message) {
        Config.showAlertDialog(context, title, message, 0, true, false, context.getString(R.string.ok), null, null, null);
    }

    public void displayDialog(Context context, String message) {
        Config.showAlertDialog(context, "", message, 0, true, false, context.getString(R.string.ok), null, null, null);
    }
}
