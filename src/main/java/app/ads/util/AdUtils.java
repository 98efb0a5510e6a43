/*
 * Static helpers shared by unrelated parts of the app: level-gated logging under the "Ads" tag,
 * JSON snapshots of view geometry and click points for ad signals, a size-prefixed Parcel field
 * format, HTTP cache header parsing, argument and state checks, and cut-list helpers that turn
 * inch or millimetre size text into pieces and partition them. The Parcel writers all frame a
 * field with beginWrite then finishWrite, and the readers decode that same header through
 * readFieldSize, so both sides must agree on the layout. Shared mutable state is limited to the
 * static Boolean and Context caches, which are filled on first use. Several ad helpers branch on
 * runtime flags read through kn.a.d.a, so their output depends on that configuration.
 */
package app.ads.util;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.StrictMode;
import android.os.Trace;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.RecentlyNonNull;
import androidx.collection.ArraySet;

import app.cut.core.model.CutSettings;
import app.cut.core.model.ItemEntry;
import app.cut.core.model.Piece;
import app.cut.core.solver.CutPattern;
import app.cut.core.solver.Partition;
import c.d.b.b.a.x.b.r1;
import c.d.b.b.a.x.b.w0;
import c.d.b.b.a.x.u;
import c.d.b.b.b.g;
import c.d.b.b.b.i.k.b_2;
import c.d.b.b.e.a.bi3;
import c.d.b.b.e.a.by0;
import c.d.b.b.e.a.ca2;
import c.d.b.b.e.a.db0;
import c.d.b.b.e.a.eb0;
import c.d.b.b.e.a.f62;
import c.d.b.b.e.a.fb0;
import c.d.b.b.e.a.hb0;
import c.d.b.b.e.a.hs;
import c.d.b.b.e.a.il1;
import c.d.b.b.e.a.im;
import c.d.b.b.e.a.in;
import c.d.b.b.e.a.jr;
import c.d.b.b.e.a.k62;
import c.d.b.b.e.a.kg2;
import c.d.b.b.e.a.kn;
import c.d.b.b.e.a.m63;
import c.d.b.b.e.a.mg2;
import c.d.b.b.e.a.ml2;
import c.d.b.b.e.a.mt0;
import c.d.b.b.e.a.nb0;
import c.d.b.b.e.a.ne;
import c.d.b.b.e.a.nh1;
import c.d.b.b.e.a.ob;
import c.d.b.b.e.a.pb0;
import c.d.b.b.e.a.ps;
import c.d.b.b.e.a.qr0;
import c.d.b.b.e.a.sd2;
import c.d.b.b.e.a.t50;
import c.d.b.b.e.a.t52;
import c.d.b.b.e.a.tl2;
import c.d.b.b.e.a.tr;
import c.d.b.b.e.a.ts;
import c.d.b.b.e.a.ty;
import c.d.b.b.e.a.u50;
import c.d.b.b.e.a.ul0;
import c.d.b.b.e.a.v5;
import c.d.b.b.e.a.vo1;
import c.d.b.b.e.a.wr;
import c.d.b.b.e.a.xg1;
import c.d.b.b.e.a.xs;
import c.d.b.b.e.a.ys;
import c.d.b.b.e.a.zf2;
import c.d.b.b.e.a.zh1;
import c.d.d.l.i;

import com.google.android.gms.dynamite.DynamiteModule;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;
import org.checkerframework.dataflow.qual.Pure;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Has only static members; its shared state is the lazily filled caches below, which last for the
 * process, except that the instant-app cache is recomputed whenever a different application
 * context is passed.
 */
public final class AdUtils {

    public static Boolean sAdsFlag;

    /**
     * Holds hasCnFeature's answer; null means the system feature has not been queried yet.
     */
    public static Boolean sCnFeature;

    /**
     * Last instant-app answer from isInstantApp2, valid only for the application context stored in
     * sAppContext.
     */
    public static Boolean sInstantApp;

    /**
     * The application context that sInstantApp was computed for, compared by reference on each
     * call.
     */
    public static Context sAppContext;

    /**
     * Holds hasServicesUpdater's combined answer; null means not yet computed.
     */
    public static Boolean sServicesUpdater;
    public static Boolean sDebugFlag;

    /**
     * Maps by ordinal, not by constant name, so reordering the constants of c.d.a.a_2 changes the
     * codes. Ordinals 0, 1 and 2 become 1, 3 and 2; any other ordinal gives 0.
     */
    public static int enumToCode(c.d.a.a_2 value) {
        switch (value.ordinal()) {
            case 0:
                return 1;
            case 1:
                return 3;
            case 2:
                return 2;

        }
        return 0;
    }

    /**
     * Copies request.o into a HashSet, so duplicate entries collapse and a null list stays null;
     * maps request.n of 1 to MALE, 2 to FEMALE and anything else to UNKNOWN; and reads request.l
     * as epoch milliseconds for the Date. Example: n = 2 and o = [x, x, y] give FEMALE and the set
     * {x, y}.
     */
    public static c.d.a.d.a_2 buildUserProfile(im request, boolean isTestDevice) {
        c.d.a.b_2 gender;
        HashSet set = null;
        List interests = request.o;
        if (interests != null) {
            set = new HashSet<>(interests);
        }
        switch (request.n) {
            case 1:
                gender = c.d.a.b_2.MALE;
                break;
            case 2:
                gender = c.d.a.b_2.FEMALE;
                break;
            default:
                gender = c.d.a.b_2.UNKNOWN;
                break;

        }

        return new c.d.a.d.a_2(new Date(request.l), gender, set, isTestDevice, request.u);
    }


    /**
     * Returns true only when AppOpsManager.checkPackage accepts that uid owns packageName;
     * checkPackage signals a mismatch by throwing SecurityException, which becomes false here. The
     * app-ops service is fetched through the wrapper's field a, and a missing service throws
     * NullPointerException instead of returning false.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean checkPackageForUid(@RecentlyNonNull Context context, int uid, @RecentlyNonNull String packageName) {
        c.d.b.b.b.l.a_2 packageManagerWrapper = c.d.b.b.b.l.b_2.a(context);
        boolean belongs = false;
        try {
            AppOpsManager appOpsManager = (AppOpsManager) packageManagerWrapper.a.getSystemService("appops");
            if (appOpsManager == null) {
                throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
            }
            appOpsManager.checkPackage(uid, packageName);
            belongs = true;
        } catch (SecurityException e) {
        }
        return belongs;
    }

    /**
     * Accepts a uid in stages: the uid must own the package com.google.android.gms, that package's
     * signatures must be readable, and then g.d must accept the PackageInfo. g.d with false
     * accepting is enough; otherwise g.d with true must accept and f.b(verifier.b) must also hold,
     * else a warning is logged and false is returned. An unknown package yields false, with a
     * debug log only when the UidVerifier tag is loggable.
     */
    public static boolean isGooglePlayServicesUid(@RecentlyNonNull Context context, int uid) {
        if (!checkPackageForUid(context, uid, "com.google.android.gms")) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo("com.google.android.gms", PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            if (Log.isLoggable("UidVerifier", Log.DEBUG)) {
                Log.d("UidVerifier", "Package manager can't find google play services package, defaulting to false");
            }
            return false;
        }
        g verifier = g.a(context);
        if (packageInfo == null) {
            return false;
        }
        if (g.d(packageInfo, false)) {
            return true;
        }
        if (!g.d(packageInfo, true)) {
            return false;
        }
        if (!c.d.b.b.b.f.b(verifier.b)) {
            Log.w("GoogleSignatureVerifier", "Test-keys aren't accepted on this build.");
            return false;
        }
        return true;
    }

    /**
     * WARN, ERROR and ASSERT always pass; VERBOSE, INFO and DEBUG pass only when Log.isLoggable
     * enables them for the "Ads" tag, and the Ads loggers below share this gate.
     */
    public static boolean isLoggable(int level) {
        return level >= Log.WARN || Log.isLoggable("Ads", level);
    }

    /**
     * ERROR is above WARN, so isLoggable always lets this message through.
     */
    public static void logErrorWithCause(String message, Throwable throwable) {
        if (AdUtils.isLoggable(Log.ERROR)) {
            Log.e("Ads", message, throwable);
        }
    }

    /**
     * A null view yields {0, 0} instead of throwing, so relativeTouchPoint returns raw screen
     * coordinates when given no view.
     */
    public static int[] getScreenLocation(View view) {
        int[] location = new int[2];
        if (view != null) {
            view.getLocationOnScreen(location);
        }
        return location;
    }

    /**
     * INFO is below WARN, so this appears only when the Ads tag is enabled for INFO.
     */
    public static void logInfo(String message) {
        if (isLoggable(Log.INFO)) {
            Log.i("Ads", message);
        }
    }

    /**
     * Converts millimetres to inches, keeps the whole inches and rounds the remainder to the
     * nearest multiple of 1/maxdenominator. Example: 63.5 mm with maxdenominator 16 is about 2.5
     * in, so intlength = 2 and decimallength = round(0.5 × 16) = 8, giving "2 8/16"; with
     * simplify, gcd(16, 8) = 8 reduces it to "2 1/2". A remainder that rounds to 0 prints only the
     * whole part, e.g. "3".
     */
    public static String formatInchFraction(double millimeters, long maxdenominator, boolean simplify) {
        double length = millimeters * 0.0393701;
        int intlength = (int) length;
        long decimallength = Math.round((length - intlength) * maxdenominator);
        long gcd;

        String formatted = " ";
        if (decimallength == 0) {
            formatted = formatDecimal(intlength);
        } else {
            formatted = formatDecimal(intlength) + " " + decimallength + "/" + maxdenominator;
        }

        if (!simplify || decimallength == 0) {
            return formatted;
        } else {
            gcd = gcd(maxdenominator, decimallength % maxdenominator);
        }
        return formatDecimal(intlength) + " " + (decimallength / gcd) + "/" + (maxdenominator / gcd);
    }

    /**
     * Euclid's algorithm by recursion: gcd(16, 8) → gcd(8, 0) → 8. A zero second argument returns
     * the first unchanged.
     */
    public static long gcd(long a, long b) {
        return b == 0 ? a : gcd(b, a % b);
    }

    /**
     * Prints at most five fractional digits, drops trailing zeros and forces '.' as the separator
     * whatever the device locale, so 2.5 becomes "2.5" and 3.0 becomes "3".
     */
    public static String formatDecimal(double number) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        DecimalFormat df = new DecimalFormat("#.#####");
        df.setDecimalFormatSymbols(symbols);
        return df.format(number);
    }

    /**
     * Parses inch text into millimetres (× 25.4) in three shapes: "W N/D" mixed numbers, "N/D"
     * fractions and plain decimals. Examples: "2 1/2" → 2.5 × 25.4 = 63.5, "3/4" → 19.05, "5" →
     * 127. Backslashes are read as slashes. Malformed text is reported through i.a().b and yields
     * 0 rather than an exception.
     */
    public static double parseMillimeters(String text) {
        text = text.trim().replaceAll("\\\\", "/");
        double millimeters = 0;
        String inchstring = "";
        String whole = "";
        try {
            // Everything before the first space is the whole part and the rest must be the
            // fraction; a space with no slash after it leaves sum at 0 and falls through to the
            // decimal parse of the whole text, which fails and yields 0.
            if (text.contains(" ")) {
                whole = text.substring(0, text.indexOf(" "));
                inchstring = text.substring(text.indexOf(" ") + 1);
            } else if (text.contains("/")) {
                whole = "0";
                try {
                    inchstring = text.substring(0, text.indexOf("/")) + "/" + text.substring(text.indexOf("/") + 1);
                } catch (Exception e) {
                    i.a().b(e);
                    inchstring = "0/0";
                }
            }

            double sum = 0;
            if (inchstring.contains("/")) {

                // The whole part goes through Integer.parseInt, so "1.5 1/2" throws here and the
                // outer catch returns 0.
                sum = Integer.parseInt(whole);
                try {
                    double num = Double.parseDouble(inchstring.substring(0, inchstring.indexOf("/")));
                    double denom = Double.parseDouble(inchstring.substring(inchstring.indexOf("/") + 1));
                    sum += num / denom;
                    sum *= 25.4;
                } catch (Exception e) {
                    i.a().b(e);
                    sum = 0;
                }
            }
            // Only text without any slash takes this path, reading the whole string as decimal
            // inches, e.g. "1.25" → 31.75.
            if (!text.contains("/")) {
                sum = Double.parseDouble(text) * 25.4;
            }
            millimeters = sum;
        } catch (Exception e) {
            i.a().b(e);
        }
        return millimeters;
    }

    /**
     * Expands each entry into quantity separate Pieces, each labelled with the untouched sizeText
     * and sized in millimetres plus settings.allowance. In inch mode sizes go through cleanValue
     * and parseMillimeters, so a bad inch size becomes 0 plus allowance; in metric mode commas
     * become dots and Double.parseDouble throws on bad text. Example: size "2 1/2", quantity "3
     * pcs", allowance 3 → three Pieces of 66.5. An empty list returns an empty list.
     */
    public static ArrayList<Piece> expandWeightedItems(ArrayList<ItemEntry> items, CutSettings settings) {
        ArrayList<Piece> itemList = new ArrayList<Piece>();
        if (items.size() > 0) {
            if (settings.useInches) {
                for (int i = 0; i < items.size(); i++) {
                    String sizeText = items.get(i).sizeText;
                    // Only the first space-separated token counts, so "3 pcs" gives 3; a
                    // non-integer token throws NumberFormatException out of the method, in either
                    // unit mode.
                    int quantity = Integer.parseInt(items.get(i).quantityText.split(" ")[0]);
                    double itemSize = parseMillimeters(cleanValue(sizeText));
                    for (int j = 0; j < quantity; j++)
                        itemList.add(new Piece(items.get(i).sizeText, itemSize + settings.allowance));
                }
            } else {
                for (int i = 0; i < items.size(); i++) {
                    int quantity = Integer.parseInt(items.get(i).quantityText.split(" ")[0]);
                    for (int j = 0; j < quantity; j++) {
                        itemList.add(new Piece(items.get(i).sizeText, Double.parseDouble(cleanValue(items.get(i).sizeText.replaceAll(",", "."))) + settings.allowance));
                    }
                }
            }
        }
        return itemList;
    }

    /**
     * Alternates characters starting with firstString, which must be as long as secondString or
     * exactly one longer; any other length difference throws. Example: "ace" and "bd" give
     * "abcde".
     */
    public static String interleaveStrings(String firstString, String secondString) {

        int firstStringLength = firstString.length();
        int secondStringLength = secondString.length();
        int diff = firstStringLength - secondStringLength;
        if (diff < 0 || diff > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder result = new StringBuilder(firstStringLength + secondStringLength);
        for (int i = 0; i < firstString.length(); i++) {
            result.append(firstString.charAt(i));
            if (secondString.length() > i) {
                result.append(secondString.charAt(i));
            }
        }
        return result.toString();
    }

    /**
     * An empty list gives 0; a null element throws NullPointerException when unboxed.
     */
    public static double sumValues(ArrayList<Double> values) {
        double sum = 0;
        for (double val : values) {
            sum += val;
        }
        return sum;
    }

    /**
     * Splits a copy of dim around cutoff: values above cutoff, and zeros, go to oversized, the
     * rest to fitting, both keeping their order, and dim itself is left unchanged. Example with
     * cutoff 100: [50, 120, 0, 80] → fitting [50, 80], oversized [120, 0]. A value equal to cutoff
     * stays in fitting.
     */
    public static Partition partitionValues(ArrayList<Double> dim, double cutoff) {
        Partition partitionSet = new Partition();
        ArrayList<Double> dims = new ArrayList<Double>(dim);
        ArrayList<Double> wideItems = new ArrayList<>();
        for (int i = 0; i < dims.size(); i++) {
            if (dims.get(i) > cutoff || dims.get(i) == 0) {
                wideItems.add(dims.get(i));
                // Stepping i back after the removal makes the next pass look at the element that
                // just shifted into slot i, which the loop would otherwise skip.
                dims.remove(i);
                i--;
            }
        }
        partitionSet.fitting = dims;
        partitionSet.oversized = wideItems;
        return partitionSet;
    }

    /**
     * Reads four bytes as a big-endian signed 16.16 fixed-point number, whatever the buffer's byte
     * order, advancing the buffer by four. Example: 00 01 80 00 → 98304 / 65536 = 1.5; a top byte
     * with its high bit set gives a negative value.
     */
    public static double readFixed1616(ByteBuffer buffer) {
        byte[] fixed = new byte[4];
        buffer.get(fixed);
        return (((fixed[0] << 24) & 0xff000000)
                | ((fixed[1] << 16) & 0xff0000)
                | ((fixed[2] << 8) & 0xff00)
                | (fixed[3] & 0xff)) / 65536.0;
    }

    /**
     * Same four-byte big-endian read as readFixed1616 but with 30 fractional bits, so 40 00 00 00
     * → 1073741824 / 2^30 = 1.0, and every result lies in [-2, 2).
     */
    public static double readFixed230(ByteBuffer buffer) {
        byte[] fixed = new byte[4];
        buffer.get(fixed);
        return (((fixed[0] << 24) & 0xff000000)
                | ((fixed[1] << 16) & 0xff0000)
                | ((fixed[2] << 8) & 0xff00)
                | (fixed[3] & 0xff)) / 1073741824.0;
    }

    /**
     * Reads two bytes as a big-endian value in 0..65535; adding 256 undoes Java's sign extension
     * of each byte. Example: FF 01 → 255 and 1 → 255 × 256 + 1 = 65281.
     */
    public static int readUnsignedShort(ByteBuffer buffer) {
        int b1 = buffer.get();
        int b2 = buffer.get();

        if (b1 < 0) {
            b1 += 256;
        }

        if (b2 < 0) {
            b2 += 256;
        }

        return (b1 << 8) + b2;
    }

    /**
     * Widens the buffer's int, read in the buffer's own byte order, and adds 2^32 when it was
     * negative, giving 0..4294967295; an int of -1 becomes 4294967295.
     */
    public static long readUnsignedInt(ByteBuffer buffer) {
        long u = buffer.getInt();

        if (u < 0) {
            u += 1l << 32l;
        }

        return u;
    }

    /**
     * Reads two unsigned 32-bit words, high word first, and adds them; only results up to
     * Long.MAX_VALUE can be returned.
     */
    public static long readUnsignedLong(ByteBuffer buffer) {
        long u1 = readUnsignedInt(buffer) << 32;
        // A high word of 2^31 or more sets the sign bit after the 32-bit shift, which is how
        // values above Long.MAX_VALUE are detected and rejected.
        if (u1 < 0) {
            throw new RuntimeException("I don't know how to deal with UInt64! long is not sufficient and I don't want to use BigInt");
        }
        long u2 = readUnsignedInt(buffer);
        return u1 + u2;

    }

    public static void verboseDebug(String message) {
        if (isVerboseLoggingEnabled()) {
            Log.v("Ads", message);
        }
    }

    public static void verboseWithCause(String message, Throwable throwable) {
        if (isVerboseLoggingEnabled()) {
            Log.v("Ads", message, throwable);
        }
    }

    /**
     * Verbose output needs both the Ads tag enabled at VERBOSE and ts.a.d() to be true;
     * verboseDebug and verboseWithCause both go through this check.
     */
    public static boolean isVerboseLoggingEnabled() {
        return isLoggable(Log.VERBOSE) && ts.a.d().booleanValue();
    }

    public static void logError(String message) {
        if (AdUtils.isLoggable(Log.ERROR)) {
            Log.e("Ads", message);
        }
    }

    public static void warnWithCause(String message, Throwable throwable) {
        if (isLoggable(Log.WARN)) {
            Log.w("Ads", message, throwable);
        }
    }

    public static void logWarning(String message) {
        if (isLoggable(Log.WARN)) {
            Log.w("Ads", message);
        }
    }

    public static void logDebug(String message) {
        if (isLoggable(Log.DEBUG)) {
            Log.d("Ads", message);
        }
    }

    public static void debugWithCause(String message, Throwable throwable) {
        if (isLoggable(Log.DEBUG)) {
            Log.d("Ads", message, throwable);
        }
    }

    /**
     * Adds the xs.a.d() switch on top of the DEBUG gate inside logDebug, so both must allow the
     * message.
     */
    public static void logDebugIfEnabled(String message) {
        if (xs.a.d().booleanValue()) {
            logDebug(message);
        }
    }

    /**
     * Appends the caller's line number through addCallerLineNumber and routes to warnWithCause
     * when a throwable is given, otherwise to logWarning.
     */
    public static void warnWithCallerLine(String message, Throwable throwable) {
        if (isLoggable(Log.WARN)) {
            if (throwable != null) {
                warnWithCause(addCallerLineNumber(message), throwable);
                return;
            }
            logWarning(addCallerLineNumber(message));
        }
    }

    /**
     * Unlike the Ads loggers, these two ignore isLoggable and always write under the caller's tag,
     * with the throwable folded into the message by appendThrowableString.
     */
    @Pure
    public static void logWarningWithThrowable(String tag, String message, Throwable throwable) {
        Log.w(tag, appendThrowableString(message, throwable));
    }

    @Pure
    public static void logErrorWithThrowable(String tag, String message, Throwable throwable) {
        Log.e(tag, appendThrowableString(message, throwable));
    }

    /**
     * Walks the cause chain: if any link is an UnknownHostException the whole trace is replaced by
     * a one-line note, otherwise the full stack trace of the outer throwable is used with tabs
     * turned into four spaces. The result goes on a new line with each of its lines indented by
     * two spaces. A null throwable, or an empty trace, returns message unchanged, even when
     * message is null.
     */
    @Pure
    public static String appendThrowableString(String message, Throwable throwable) {
        String throwableString;
        if (throwable != null) {
            Throwable cause = throwable;
            while (true) {
                if (cause == null) {
                    throwableString = Log.getStackTraceString(throwable).trim().replace("\t", "    ");
                    break;
                }
                if (cause instanceof UnknownHostException) {
                    throwableString = "UnknownHostException (no network)";
                    break;
                }
                cause = cause.getCause();
            }
        } else {
            throwableString = null;
        }
        if (!TextUtils.isEmpty(throwableString)) {
            // Example: message "Failed" with a two-line trace "A\nB" becomes "Failed\n  A\n  B\n".
            message = String.valueOf(message) + "\n  " + throwableString.replace("\n", "\n  ") + '\n';
        }
        return message;
    }

    /**
     * Trace sections nest per thread, so each begin call needs a matching end call on the same
     * thread; both halves check ne.a against API 18, so below it they are skipped together.
     */
    public static void beginTraceSectionCompat(String sectionName) {
        if (ne.a >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.beginSection(sectionName);
        }
    }


    public static void endTraceSectionCompat() {
        if (ne.a >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.endSection();
        }
    }

    /**
     * Same pairing rule as the Compat pair above but gated on v5.a; a section opened here should
     * be closed with endTraceSection so the begin and end are decided by the same check.
     */
    public static void beginTraceSection(String sectionName) {
        if (v5.a >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.beginSection(sectionName);
        }
    }

    public static void endTraceSection() {
        if (v5.a >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.endSection();
        }
    }

    /**
     * Builds {"click_point": {x, y, start_x, start_y}, "asset_id": id}, with each coordinate
     * passed through in.a.b.a(context, ...). If the point object cannot be built, click_point is
     * put as null, which JSONObject treats as removing the key; a failure outside that returns
     * whatever was filled so far.
     */
    public static JSONObject buildClickSignals(String id, Context context, Point startPoint, Point clickPoint) {
        JSONObject clickSignals = null;

        try {
            clickSignals = new JSONObject();

            JSONObject clickPointJson = null;
            try {
                JSONObject pointJson = new JSONObject();
                pointJson.put("x", in.a.b.a(context, clickPoint.x));
                pointJson.put("y", in.a.b.a(context, clickPoint.y));
                pointJson.put("start_x", in.a.b.a(context, startPoint.x));
                pointJson.put("start_y", in.a.b.a(context, startPoint.y));
                clickPointJson = pointJson;

            } catch (JSONException e) {
                logErrorWithCause("Error occurred while putting signals into JSON object.", e);
            }
            clickSignals.put("click_point", clickPointJson);
            clickSignals.put("asset_id", id);

        } catch (Exception e) {
            logErrorWithCause("Error occurred while grabbing click signals.", e);
        }
        return clickSignals;
    }

    /**
     * Reports whether view sits inside a scrolling container, with the jr.F4 flag choosing the
     * test. With it on, any ScrollView ancestor counts; with it off, the nearest AdapterView
     * ancestor must also know a position for the view. A null view, or an exception before the
     * put, leaves the object without the key.
     */
    public static JSONObject buildScrollViewJson(View view) {
        JSONObject scrollViewJson = new JSONObject();
        if (view != null) {
            try {
                if (kn.a.d.a(jr.F4).booleanValue()) {
                    ViewParent root = view.getParent();
                    while (root != null && !(root instanceof ScrollView)) {
                        root = root.getParent();
                    }
                    scrollViewJson.put("contained_in_scroll_view", root != null);
                } else {
                    ViewParent parentView = view.getParent();
                    while (parentView != null && !(parentView instanceof AdapterView)) {
                        parentView = parentView.getParent();
                    }
                    // getPositionForView returns -1 (INVALID_POSITION) when the view is neither
                    // one of the adapter's items nor inside one.
                    scrollViewJson.put("contained_in_scroll_view", parentView != null ? ((AdapterView) parentView).getPositionForView(view) != -1 : false);
                }
            } catch (Exception e) {
            }
        }
        return scrollViewJson;
    }

    /**
     * Returns {} for a null view; otherwise records r1.G(view) and whether the keyguard is locked.
     * A null context or a missing keyguard service reports is_keyguard_locked as false rather than
     * failing.
     */
    public static JSONObject buildLockScreenJson(Context context, View view) {
        JSONObject lockScreenJson = new JSONObject();
        if (view == null) {
            return lockScreenJson;
        } else {
            try {
                lockScreenJson.put("can_show_on_lock_screen", r1.G(view));
                boolean isLocked = false;
                if (context != null) {
                    Object manager = context.getSystemService("keyguard");
                    KeyguardManager keyguardManager = manager != null && manager instanceof KeyguardManager ? (KeyguardManager) manager : null;
                    if (keyguardManager != null) {
                        isLocked = keyguardManager.isKeyguardLocked();
                    }
                }

                lockScreenJson.put("is_keyguard_locked", isLocked);
            } catch (JSONException e) {
                logWarning("Unable to get lock screen information");
            }

            return lockScreenJson;
        }
    }

    /**
     * Connected only when an active network exists and reports isConnected; a device with no
     * active network gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Converts a touch to view-local pixels by subtracting the view's on-screen origin from the
     * raw screen coordinates: raw (300, 500) on a view at (100, 200) gives (200, 300), with
     * fractions truncated.
     */
    public static Point relativeTouchPoint(MotionEvent motionEvent, View view) {
        int[] positions = getScreenLocation(view);
        return new Point((int) motionEvent.getRawX() - positions[0], (int) motionEvent.getRawY() - positions[1]);
    }

    /**
     * Does nothing when the vibrator service is absent or the device has no vibrator hardware.
     */
    public static void vibrate(long milliseconds, Context context) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) {
            if (v.hasVibrator()) {
                v.vibrate(milliseconds);
            }
        }
    }

    /**
     * Emits the rect's size and top-left corner, each passed through in.a.b.a(context, ...), with
     * relative_to fixed to "self"; Rect(10, 20, 110, 70) gives width 100 and height 50 before
     * conversion.
     */
    public static JSONObject rectToJson(Context context, Rect rect) throws JSONException {
        JSONObject jsonRect = new JSONObject();
        jsonRect.put("width", in.a.b.a(context, rect.right - rect.left));
        jsonRect.put("height", in.a.b.a(context, rect.bottom - rect.top));
        jsonRect.put("x", in.a.b.a(context, rect.left));
        jsonRect.put("y", in.a.b.a(context, rect.top));
        jsonRect.put("relative_to", "self");
        return jsonRect;
    }

    /**
     * Appends " @" and the line number from the fourth frame of the current thread's stack. Which
     * caller that frame belongs to depends on call depth, so adding or removing a wrapper between
     * the logging site and this method changes the reported line. A stack shorter than four frames
     * leaves message unchanged.
     */
    public static String addCallerLineNumber(String message) {
        StackTraceElement[] stackTraceArray = Thread.currentThread().getStackTrace();
        if (stackTraceArray.length >= 4) {
            int line = stackTraceArray[3].getLineNumber();
            message = (new StringBuilder(message.length() + 13)).append(message).append(" @").append(line).toString();
        }
        return message;
    }

    /**
     * Builds {"frame": ..., "visible_bounds": ...} for view and, when jr.Q3 is on, a
     * native_template_type code. A failure while measuring logs a warning and keeps whatever keys
     * were already set, but the template step still runs. A null view returns {}.
     */
    public static JSONObject collectViewBounds(Context context, View view) {
        JSONObject viewInfo;
        JSONObject viewJson = new JSONObject();
        if (view == null) {
            return viewJson;
        }
        try {
            int[] screenLocation = getScreenLocation(view);
            int[] maximumVisibleSize = new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
            ViewParent currentParent;
            // Clamps the view's measured size to the smallest measured size of any ViewGroup
            // ancestor; a 400 × 300 view inside a 360 × 640 parent yields 360 × 300. The walk
            // stops at the first parent that is not a ViewGroup.
            for (currentParent = view.getParent(); currentParent instanceof ViewGroup; currentParent = currentParent.getParent()) {
                ViewGroup viewGroup = (ViewGroup) currentParent;
                maximumVisibleSize[0] = Math.min(viewGroup.getMeasuredWidth(), maximumVisibleSize[0]);
                maximumVisibleSize[1] = Math.min(viewGroup.getMeasuredHeight(), maximumVisibleSize[1]);
            }

            JSONObject currentView = new JSONObject();
            currentView.put("width", in.a.b.a(context, view.getMeasuredWidth()));
            currentView.put("height", in.a.b.a(context, view.getMeasuredHeight()));
            currentView.put("x", in.a.b.a(context, screenLocation[0]));
            currentView.put("y", in.a.b.a(context, screenLocation[1]));
            currentView.put("maximum_visible_width", in.a.b.a(context, maximumVisibleSize[0]));
            currentView.put("maximum_visible_height", in.a.b.a(context, maximumVisibleSize[1]));
            currentView.put("relative_to", "window");
            viewJson.put("frame", currentView);
            Rect visibleRect = new Rect();
            // When no part is visible getGlobalVisibleRect returns false, and a zero-sized box at
            // the view's screen position is reported instead.
            if (view.getGlobalVisibleRect(visibleRect)) {
                viewInfo = rectToJson(context, visibleRect);
            } else {
                viewInfo = new JSONObject();
                viewInfo.put("width", 0);
                viewInfo.put("height", 0);
                viewInfo.put("x", in.a.b.a(context, screenLocation[0]));
                viewInfo.put("y", in.a.b.a(context, screenLocation[1]));
                viewInfo.put("relative_to", "window");
            }

            viewJson.put("visible_bounds", viewInfo);
        } catch (Exception e) {
            logWarning("Unable to get native ad view bounding box");
        }

        if (kn.a.d.a(jr.Q3).booleanValue()) {
            String templateName = "";
            ViewParent parent = view.getParent();
            if (parent != null) {
                try {
                    // Looks up a public no-argument getTemplateTypeName on the parent by
                    // reflection; a parent without it, or no parent at all, maps to type 0
                    // silently, while access or invocation errors are logged and also map to 0.
                    // "small_template" → 1, "medium_template" → 2.
                    templateName = (String) parent.getClass().getMethod("getTemplateTypeName").invoke(parent);
                } catch (NoSuchMethodException e) {
                    templateName = "";
                } catch (SecurityException | IllegalAccessException | InvocationTargetException e) {

                    logErrorWithCause("Cannot access method getTemplateTypeName: ", e);
                    templateName = "";
                }
            }

            try {
                switch (templateName) {
                    case "small_template":
                        viewJson.put("native_template_type", 1);
                        break;
                    case "medium_template":
                        viewJson.put("native_template_type", 2);
                        break;
                    default:
                        viewJson.put("native_template_type", 0);
                }
            } catch (JSONException jsonException) {
                logErrorWithCause("Could not log native template signal to JSON", jsonException);
            }
        }

        return viewJson;
    }

    /**
     * Produces one JSON entry per asset key whose view is still reachable, with frame and visible
     * bounds measured relative to adView's screen position. TextViews also report colour, text
     * size in pixels and text. A JSON failure drops only that entry. Null assetViews or adView
     * returns {}.
     */
    public static JSONObject collectAssetViewsJson(Context context, Map<String, WeakReference<View>> assetViews, Map<String, WeakReference<View>> clickableAssets, View adView) {
        JSONObject viewsJSON = new JSONObject();
        if (assetViews != null && adView != null) {
            int[] adViewLocation = getScreenLocation(adView);

            for (Map.Entry<String, WeakReference<View>> assetEntry : assetViews.entrySet()) {
                // Views held through WeakReference may already be collected; such entries are
                // skipped rather than reported empty.
                View assetView = assetEntry.getValue().get();
                if (assetView != null) {
                    int[] assetViewLocation = getScreenLocation(assetView);
                    JSONObject assetJSON = new JSONObject();
                    JSONObject frameJSON = new JSONObject();

                    try {
                        frameJSON.put("width", in.a.b.a(context, assetView.getMeasuredWidth()));
                        frameJSON.put("height", in.a.b.a(context, assetView.getMeasuredHeight()));
                        frameJSON.put("x", in.a.b.a(context, assetViewLocation[0] - adViewLocation[0]));
                        frameJSON.put("y", in.a.b.a(context, assetViewLocation[1] - adViewLocation[1]));
                        frameJSON.put("relative_to", "ad_view");
                        assetJSON.put("frame", frameJSON);
                        Rect visibleBox = new Rect();
                        JSONObject visibleBoxJSON;
                        // getLocalVisibleRect gives the visible part in the asset's own
                        // coordinates; when nothing is visible, a zero-sized box at the asset's
                        // offset within adView is used instead.
                        if (assetView.getLocalVisibleRect(visibleBox)) {
                            visibleBoxJSON = rectToJson(context, visibleBox);
                        } else {
                            visibleBoxJSON = new JSONObject();
                            visibleBoxJSON.put("width", 0);
                            visibleBoxJSON.put("height", 0);
                            visibleBoxJSON.put("x", in.a.b.a(context, assetViewLocation[0] - adViewLocation[0]));
                            visibleBoxJSON.put("y", in.a.b.a(context, assetViewLocation[1] - adViewLocation[1]));
                            visibleBoxJSON.put("relative_to", "ad_view");
                        }

                        assetJSON.put("visible_bounds", visibleBoxJSON);
                        if (assetView instanceof TextView) {
                            TextView textView = (TextView) assetView;
                            assetJSON.put("text_color", textView.getCurrentTextColor());
                            assetJSON.put("font_size", textView.getTextSize());
                            assetJSON.put("text", textView.getText());
                        }

                        // Clickable only when the key is listed in clickableAssets and the view
                        // itself is clickable; a null clickableAssets makes every asset
                        // non-clickable.
                        assetJSON.put("is_clickable", clickableAssets != null && clickableAssets.containsKey(assetEntry.getKey()) && assetView.isClickable());
                        viewsJSON.put(assetEntry.getKey(), assetJSON);
                    } catch (JSONException e) {
                        logWarning("Unable to get asset views information");
                    }
                }
            }

            return viewsJSON;
        } else {
            return viewsJSON;
        }
    }

    /**
     * Attaches to operation, through operation.b, an ml2 built from the operation and a pb0
     * holding tag, with nb0.f as the executor argument; tag is what identifies the caller to pb0.
     */
    public static void enqueueSignal(tl2<?> operation, String tag) {
        pb0 handler = new pb0(tag);
        operation.b(new ml2<>(operation, handler), nb0.f);
    }

    /**
     * Returns false without calling listener when signalBundle is null; otherwise hands the
     * bundle, the value of u.a.k.b() and the signal names to listener.a and returns true.
     */
    public static boolean notifyWithSignals(wr listener, tr signalBundle, String... signals) {
        if (signalBundle == null) {
            return false;
        } else {
            listener.a(signalBundle, u.a.k.b(), signals);
            return true;
        }
    }

    /**
     * Returns null for a null Uri. FLAG_ACTIVITY_NEW_TASK is added because an activity started
     * from a non-Activity context must open in a new task.
     */
    public static final Intent buildViewIntent(Uri parsedUri, Context context) {
        if (parsedUri == null) {
            return null;
        }
        Intent viewIntent = new Intent("android.intent.action.VIEW");
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        viewIntent.setData(parsedUri);
        viewIntent.setAction("android.intent.action.VIEW");
        return viewIntent;
    }

    /**
     * Copies intent and pins the copy to the activity named in resolveInfo, leaving the caller's
     * intent unchanged.
     */
    public static final Intent createBrowserIntent(Intent intent, ResolveInfo resolveInfo, Context context) {
        Intent browserIntent = new Intent(intent);
        ActivityInfo activityInfo = resolveInfo.activityInfo;
        browserIntent.setClassName(activityInfo.packageName, activityInfo.name);
        return browserIntent;
    }

    /**
     * Returns the system's default handler for intent only when it also appears among the
     * activities queryIntentActivities finds, compared by activity class name; a resolver entry
     * that is not in that list gives null. All candidates are appended to resolveInfos for the
     * caller. Any throwable is reported through t50 and the result found so far is returned.
     */
    public static final ResolveInfo findDefaultBrowser(Intent intent, ArrayList<ResolveInfo> resolveInfos, Context context, sd2 url, View view) {
        ResolveInfo resolveInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return resolveInfo;
            } else {
                List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                ResolveInfo defaultResolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (list != null && defaultResolveInfo != null) {
                    for (int m = 0; m < list.size(); ++m) {
                        ResolveInfo info = list.get(m);
                        if (defaultResolveInfo.activityInfo.name.equals(info.activityInfo.name)) {
                            resolveInfo = defaultResolveInfo;
                            break;
                        }
                    }
                }

                resolveInfos.addAll(list);
                return resolveInfo;
            }
        } catch (Throwable throwable) {

            t50.c(u.a.h.e, u.a.h.f).a(throwable, "OpenSystemBrowserHandler.getDefaultBrowserResolverForIntent");
        }

        return resolveInfo;
    }

    /**
     * Maps status codes 1..8 to fixed labels; 0, negatives and anything above 8 all become
     * "WRONG_EXP_SETUP".
     */
    public static String decodeEnumOrdinal(int status) {
        switch (status) {
            case 1:
                return "PLATFORM_VERSION_TOO_LOW";
            case 2:
                return "CONTEXT_NOT_AN_ACTIVITY";
            case 3:
                return "CONTEXT_NULL";
            case 4:
                return "CCT_NOT_SUPPORTED";
            case 5:
                return "CCT_READY_TO_OPEN";
            case 6:
                return "ACTIVITY_NOT_FOUND";
            case 7:
                return "EMPTY_URL";
            case 8:
                return "UNKNOWN";
            default:
                return "WRONG_EXP_SETUP";
        }
    }

    /**
     * Returns false only when jr.H1 is on, jr.I1 is off and featureVersion exceeds 15299999; every
     * other combination allows the feature.
     */
    public static boolean shouldUseFeature(int featureVersion) {
        if (kn.a.d.a(jr.H1).booleanValue() && !kn.a.d.a(jr.I1).booleanValue() && featureVersion > 15299999) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds wrap-content application-window parameters anchored at the top-start corner with a
     * transparent pixel format, taking the window flags wholesale from the jr.I4 setting.
     */
    public static WindowManager.LayoutParams createOverlayLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, 0, 0, PixelFormat.TRANSPARENT);
        params.flags = kn.a.d.a(jr.I4).intValue();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.gravity = Gravity.TOP | Gravity.START;
        return params;
    }

    /**
     * Writes one bundle field in the framed format. A null bundle writes nothing unless writeNull
     * is set; then only the bare id is written as a header whose upper 16 bits are zero for ids
     * below 65536, so readBundleField reads a size of 0 and returns null. The other write*Field
     * methods below follow the same pattern with their own Parcel writer.
     */
    public static void writeBundleField(@RecentlyNonNull Parcel parcel, int id, @RecentlyNonNull Bundle bundle, boolean writeNull) {
        if (bundle == null) {
            if (writeNull) {

                parcel.writeInt(id | 0x0);
            }
            return;
        }

        // beginWrite reserves the size slot and finishWrite fills it with the bytes actually
        // written, so the payload write must sit between them.
        int start_index = beginWrite(parcel, id);
        parcel.writeBundle(bundle);
        finishWrite(parcel, start_index);
    }

    public static void writeByteArrayField(@RecentlyNonNull Parcel parcel, int id, @RecentlyNonNull byte[] bytes, boolean writeNull) {
        if (bytes == null) {
            if (writeNull) {

                parcel.writeInt(id | 0x0);
            }
            return;
        }

        int start_index = beginWrite(parcel, id);
        parcel.writeByteArray(bytes);
        finishWrite(parcel, start_index);
    }

    public static void writeBinderField(@RecentlyNonNull Parcel parcel, int id, @RecentlyNonNull IBinder iBinder, boolean writeNull) {
        if (iBinder == null) {
            if (writeNull) {

                parcel.writeInt(id | 0x0);
            }
            return;
        }

        int start_index = beginWrite(parcel, id);
        parcel.writeStrongBinder(iBinder);
        finishWrite(parcel, start_index);
    }

    public static void writeParcelableField(@RecentlyNonNull Parcel parcel, int id, @RecentlyNonNull Parcelable parcelable, int flags, boolean writeNull) {
        if (parcelable == null) {
            if (writeNull) {

                parcel.writeInt(id | 0x0);
            }
            return;
        }

        int start_index = beginWrite(parcel, id);
        parcelable.writeToParcel(parcel, flags);
        finishWrite(parcel, start_index);
    }

    public static void writeStringField(@RecentlyNonNull Parcel parcel, int id, @RecentlyNonNull String s, boolean writeNull) {
        if (s == null) {
            if (writeNull) {

                parcel.writeInt(id | 0x0);
            }
            return;
        }

        int start_index = beginWrite(parcel, id);
        parcel.writeString(s);
        finishWrite(parcel, start_index);
    }

    public static void writeStringArrayField(@RecentlyNonNull Parcel parcel, int id, @RecentlyNonNull String[] array, boolean writeNull) {
        if (array == null) {
            if (writeNull) {

                parcel.writeInt(id | 0x0);
            }
            return;
        }

        int start_index = beginWrite(parcel, id);
        parcel.writeStringArray(array);
        finishWrite(parcel, start_index);
    }

    public static void writeStringListField(@RecentlyNonNull Parcel parcel, int id, @RecentlyNonNull List<String> list, boolean writeNull) {
        if (list == null) {
            if (writeNull) {

                parcel.writeInt(id | 0x0);
            }
            return;
        }

        int start_index = beginWrite(parcel, id);
        parcel.writeStringList(list);
        finishWrite(parcel, start_index);
    }

    /**
     * Writes the array length, then per element either 0 for null or the element's byte size
     * followed by its data.
     */
    public static <T extends Parcelable> void writeParcelableArrayField(@RecentlyNonNull Parcel parcel, int id, @RecentlyNonNull T[] array, int flags, boolean writeNull) {
        if (array == null) {
            if (writeNull) {

                parcel.writeInt(id | 0x0);
            }
            return;
        }

        int start_index = beginWrite(parcel, id);
        int length = array.length;
        parcel.writeInt(length);
        for (int m = 0; m < length; ++m) {
            T t = array[m];
            if (t == null) {
                parcel.writeInt(0);
            } else {

                // Writes a placeholder 1, lets the element write itself, then seeks back and
                // overwrites the placeholder with the byte count just written before returning to
                // the end. Example: an element writing 12 bytes leaves the int 12 followed by
                // those bytes.
                int first_index = parcel.dataPosition();
                parcel.writeInt(1);
                int start2_index = parcel.dataPosition();
                t.writeToParcel(parcel, flags);
                int end_index = parcel.dataPosition();
                parcel.setDataPosition(first_index);
                parcel.writeInt(end_index - start2_index);
                parcel.setDataPosition(end_index);
            }
        }

        finishWrite(parcel, start_index);
    }

    /**
     * Denies at once unless request.I is set. With jr.G4 on the answer is simply jr.J4; otherwise
     * the app's package name must exactly equal one entry of the ';'-separated jr.H4 list, so
     * "a.b;c.d" allows a.b and c.d but not a.b.c. An empty list or a null context denies.
     */
    public static boolean isPackageAllowed(Context context, t52 request) {
        String allowedPackageNames;
        if (!request.I) {
            return false;
        } else if (kn.a.d.a(jr.G4).booleanValue()) {
            return kn.a.d.a(jr.J4).booleanValue();
        } else {
            allowedPackageNames = kn.a.d.a(jr.H4);
            if (!allowedPackageNames.isEmpty() && context != null) {
                String packageName = context.getPackageName();

                Iterable<String> iterable = kg2.a(new zf2(';')).b(allowedPackageNames);
                for (String string : iterable) {
                    if (string.equals(packageName)) return true;
                }
                return false;
            } else {
                return false;
            }
        }
    }

    /**
     * Writes id with all upper 16 bits set, which tells readFieldSize that the size follows in the
     * next int, then a 0 placeholder for that size. Returns the position just after the
     * placeholder, which finishWrite needs.
     */
    public static int beginWrite(Parcel parcel, int id) {
        parcel.writeInt(id | 0xFFFF0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * Seeks back to the 4-byte size slot just before start, writes the payload length and restores
     * the position. Example: start = 8 and a 20-byte payload leave the cursor at 28; 20 is written
     * at offset 4 and the cursor returns to 28.
     */
    public static void finishWrite(Parcel parcel, int start) {
        int dataPosition = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(dataPosition - start);
        parcel.setDataPosition(dataPosition);
    }

    /**
     * Reads the field's size and returns null for a zero-size field, the marker the writers emit
     * for writeNull; otherwise reads the array and then jumps to the end computed from the size,
     * so the cursor lands on the next header even if the payload was read short. The other typed
     * read*Field methods below repeat this pattern with their own Parcel reader.
     */
    @RecentlyNonNull
    public static byte[] readByteArrayField(@RecentlyNonNull Parcel parcel, int header) {
        int fieldSize = readFieldSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (fieldSize == 0) {
            return null;
        }
        byte[] createByteArray = parcel.createByteArray();
        parcel.setDataPosition(dataPosition + fieldSize);
        return createByteArray;
    }

    @RecentlyNonNull
    public static Bundle readBundleField(@RecentlyNonNull Parcel parcel, int header) {
        int fieldSize = readFieldSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (fieldSize == 0) {
            return null;
        }
        Bundle readBundle = parcel.readBundle();
        parcel.setDataPosition(dataPosition + fieldSize);
        return readBundle;
    }

    @RecentlyNonNull
    public static IBinder readBinderField(@RecentlyNonNull Parcel parcel, int header) {
        int fieldSize = readFieldSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (fieldSize == 0) {
            return null;
        }
        IBinder strongBinder = parcel.readStrongBinder();
        parcel.setDataPosition(dataPosition + fieldSize);
        return strongBinder;
    }

    @RecentlyNonNull
    public static <T extends Parcelable> T readParcelableField(@RecentlyNonNull Parcel parcel, int header, @RecentlyNonNull Parcelable.Creator<T> creator) {
        int fieldSize = readFieldSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (fieldSize == 0) {
            return null;
        }
        T newFromParcel = creator.createFromParcel(parcel);
        parcel.setDataPosition(dataPosition + fieldSize);
        return newFromParcel;
    }

    @RecentlyNonNull
    public static String readStringField(@RecentlyNonNull Parcel parcel, int header) {
        int fieldSize = readFieldSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (fieldSize == 0) {
            return null;
        }
        String string = parcel.readString();
        parcel.setDataPosition(dataPosition + fieldSize);
        return string;
    }

    @RecentlyNonNull
    public static String[] readStringArrayField(@RecentlyNonNull Parcel parcel, int header) {
        int fieldSize = readFieldSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (fieldSize == 0) {
            return null;
        }
        String[] createStringArray = parcel.createStringArray();
        parcel.setDataPosition(dataPosition + fieldSize);
        return createStringArray;
    }

    @RecentlyNonNull
    public static ArrayList<String> readStringListField(@RecentlyNonNull Parcel parcel, int header) {
        int fieldSize = readFieldSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (fieldSize == 0) {
            return null;
        }
        ArrayList<String> createStringArrayList = parcel.createStringArrayList();
        parcel.setDataPosition(dataPosition + fieldSize);
        return createStringArrayList;
    }

    @RecentlyNonNull
    public static <T> T[] readTypedArrayField(@RecentlyNonNull Parcel parcel, int header, @RecentlyNonNull Parcelable.Creator<T> creator) {
        int fieldSize = readFieldSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (fieldSize == 0) {
            return null;
        }
        T[] createTypedArray = parcel.createTypedArray(creator);
        parcel.setDataPosition(dataPosition + fieldSize);
        return createTypedArray;
    }

    /**
     * -1 marks an unset value, so the key is left absent rather than written as -1.
     */
    public static void setIntegerIfSet(MediaFormat format, String key, int value) {
        if (value != -1) {
            format.setInteger(key, value);
        }

    }

    /**
     * Stores entries under csd-0, csd-1, ... in list order; ByteBuffer.wrap shares each array
     * instead of copying it, so later changes to an array show through.
     */
    public static void setCodecSpecificData(MediaFormat format, List<byte[]> list) {
        for (int i = 0; i < list.size(); i++) {
            format.setByteBuffer("csd-" + i, ByteBuffer.wrap(list.get(i)));
        }

    }

    @RecentlyNonNull
    public static int[] readIntArrayField(@RecentlyNonNull Parcel parcel, int header) {
        int fieldSize = readFieldSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (fieldSize == 0) {
            return null;
        }
        int[] createIntArray = parcel.createIntArray();
        parcel.setDataPosition(dataPosition + fieldSize);
        return createIntArray;
    }

    /**
     * Demands an exact 4-byte size through checkFieldSize before reading, so a field written with
     * another width throws instead of being misread; any non-zero int is true. The float, int and
     * long readers below do the same, the long one with 8 bytes.
     */
    public static boolean readBooleanField(@RecentlyNonNull Parcel parcel, int header) {
        checkFieldSize(parcel, header, 4);
        return parcel.readInt() != 0;
    }

    public static float readFloatField(@RecentlyNonNull Parcel parcel, int header) {
        checkFieldSize(parcel, header, 4);
        return parcel.readFloat();
    }

    public static int readIntField(@RecentlyNonNull Parcel parcel, int header) {
        checkFieldSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static long readLongField(@RecentlyNonNull Parcel parcel, int header) {
        checkFieldSize(parcel, header, 8);
        return parcel.readLong();
    }

    /**
     * Works for any field type, because only the encoded size is needed to reach the next header.
     */
    public static void skipField(@RecentlyNonNull Parcel parcel, int header) {
        int fieldSize = readFieldSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + fieldSize);
    }

    /**
     * Reads the header that opens a framed object and returns the absolute position where it ends,
     * for checkFieldEnd once the fields are read. The low 16 bits of the header must equal 20293,
     * and the computed end must neither wrap below the start nor pass parcel.dataSize().
     */
    public static int readObjectHeader(@RecentlyNonNull Parcel parcel) {
        int header = parcel.readInt();
        int fieldSize = readFieldSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if ((char) header != 20293) {
            throw new b_2("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
        }
        int end = fieldSize + dataPosition;
        // end < dataPosition catches a negative size or an int overflow: start 100 with size
        // 0x7FFFFFF0 wraps to a negative end.
        if (end < dataPosition || end > parcel.dataSize()) {
            throw new b_2("Size read is invalid start=" + dataPosition + " end=" + end, parcel);
        }
        return end;
    }

    /**
     * Two header forms: if the upper 16 bits are all ones the size follows as the next int, as
     * beginWrite writes it; otherwise the upper 16 bits are the size itself. Example: header
     * 0x00080003 gives size 8 without reading further, while 0xFFFF0003 makes it read the next
     * int.
     */
    public static int readFieldSize(@RecentlyNonNull Parcel parcel, int header) {
        if ((header & 0xFFFF0000) != 0xFFFF0000) {
            return (char) (header >> 16);
        }
        return parcel.readInt();
    }

    /**
     * Throws unless reading stopped exactly at the end returned by readObjectHeader; stopping
     * short throws as well as reading past it.
     */
    public static void checkFieldEnd(@RecentlyNonNull Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new b_2("Overread allowed size end=" + end, parcel);
        }
    }

    /**
     * The message shows the size in decimal and hex, so size 12 against 8 reads "Expected size 8
     * got 12 (0xc)".
     */
    public static void checkSizeExpected(Parcel parcel, int header, int size, int expectedSize) {
        if (size != expectedSize) {
            throw new b_2("Expected size " + expectedSize + " got " + size + " (0x" + Integer.toHexString(size) + ")", parcel);
        }
    }

    /**
     * Reads the size from header and throws b_2 unless it equals expectedSize.
     */
    public static void checkFieldSize(Parcel parcel, int header, int expectedSize) {
        checkSizeExpected(parcel, header, readFieldSize(parcel, header), expectedSize);
    }

    /**
     * Queries the system feature once and keeps it in sCnFeature for the rest of the process;
     * later calls do not consult their context.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean hasCnFeature(@RecentlyNonNull Context context) {
        if (sCnFeature == null) {
            sCnFeature = context.getPackageManager().hasSystemFeature("cn.google");
        }
        return sCnFeature;
    }

    /**
     * Needs both system features; the combined answer is kept in sServicesUpdater after the first
     * call, so later contexts are not consulted.
     */
    public static boolean hasServicesUpdater(@RecentlyNonNull Context context) {
        if (sServicesUpdater == null) {
            PackageManager packageManager = context.getPackageManager();
            sServicesUpdater = (packageManager.hasSystemFeature("com.google.android.feature.services_updater") && packageManager.hasSystemFeature("cn.google.services"));
        }
        return sServicesUpdater;
    }

    /**
     * Returns the cached answer only when it was computed for this same application context; any
     * other context triggers a fresh check. From Oreo on the PackageManager answers directly;
     * earlier versions probe for a runtime class. The static synchronized method and the inner
     * block lock the same AdUtils.class monitor.
     */
    public static synchronized boolean isInstantApp2(@RecentlyNonNull Context context) {
        synchronized (AdUtils.class) {
            Context applicationContext = context.getApplicationContext();
            if (sAppContext != null && sInstantApp != null && sAppContext == applicationContext) {
                return sInstantApp;
            }
            sInstantApp = null;
            if (isAtLeastOreo()) {
                sInstantApp = applicationContext.getPackageManager().isInstantApp();
                sAppContext = applicationContext;
                return sInstantApp;
            }
            try {
                // Below Oreo the answer is whether this class loads through context's class
                // loader; ClassNotFoundException means not an instant app.
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                sInstantApp = true;
            } catch (ClassNotFoundException ex) {
                sInstantApp = false;
            }
            sAppContext = applicationContext;
            return sInstantApp;
        }
    }

    public static boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAtLeastR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * Compares the part before the first '/', so "audio/mp4" counts as audio; null gives false and
     * non-null text without '/' throws from getMimeMajorType. isVideoMime works the same way.
     */
    public static boolean isAudioMime(String mimeType) {
        return "audio".equals(getMimeMajorType(mimeType));
    }

    public static boolean isVideoMime(String mimeType) {
        return "video".equals(getMimeMajorType(mimeType));
    }

    /**
     * Returns everything before the first '/', e.g. "video/mp4" → "video"; null passes through as
     * null, while a non-null string without '/' is rejected.
     */
    public static String getMimeMajorType(String mimeType) {
        if (mimeType == null) {
            return null;
        } else {
            int indexOfSlash = mimeType.indexOf('/');
            if (indexOfSlash != -1) {
                return mimeType.substring(0, indexOfSlash);
            } else {
                throw new IllegalArgumentException("Invalid mime type: " + mimeType);
            }
        }
    }

    /**
     * Parses the HTTP date form with US English day and month names, interpreted in GMT, into
     * epoch milliseconds; text that does not parse returns 0.
     */
    public static long parseHttpDate(String httpDate) {
        long res = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            res = format.parse(httpDate).getTime();
        } catch (ParseException e) {
            // These two values are logged through ob.a without the exception; any other unparsable
            // text is logged as an error under the Volley tag together with the exception.
            if ("0".equals(httpDate) || "-1".equals(httpDate)) {
                ob.a("Unable to parse dateStr: %s, falling back to 0", httpDate);
            } else {
                Log.e("Volley", ob.d("Unable to parse dateStr: %s, falling back to 0", httpDate), e);
            }
        }
        return res;
    }

    /**
     * Turns a response's headers into an m63 cache entry, or null when there are no headers or
     * Cache-Control carries no-cache or no-store. softExpire and finalExpire are absolute
     * local-clock times; finalExpire extends softExpire by the stale-while-revalidate window
     * unless a revalidate directive is present. Without Cache-Control or a usable Expires both
     * stay 0.
     */
    public static m63 parseCacheEntry(bi3 response) {
        long now = System.currentTimeMillis();

        Map<String, String> headers = response.c;

        if (headers == null) {
            return null;
        }

        String serverDateStr = headers.get("Date");
        long serverDate = 0;
        if (serverDateStr != null) {
            serverDate = parseHttpDate(serverDateStr);
        }

        String t;
        long maxAge = 0;
        long staleWhileRevalidate = 0;
        boolean hasCacheControl = false;
        boolean mustRevalidate = false;

        String headerValue;

        headerValue = headers.get("Cache-Control");
        if (headerValue != null) {
            hasCacheControl = true;

            String[] tokens = headerValue.split(",", 0);

            for (int i = 0; i < tokens.length; i++) {
                t = tokens[i].trim();
                // Either directive anywhere in the header drops the whole entry, whatever max-age
                // values appear before or after it.
                if (t.equals("no-cache") || t.equals("no-store")) {
                    return null;
                } else if (t.startsWith("max-age=")) {
                    try {
                        // 8 and 23 are the lengths of "max-age=" and "stale-while-revalidate="; an
                        // unparsable number leaves the value at 0.
                        maxAge = Long.parseLong(t.substring(8));
                    } catch (Exception e) {
                    }
                } else if (t.startsWith("stale-while-revalidate=")) {
                    try {
                        staleWhileRevalidate = Long.parseLong(t.substring(23));
                    } catch (Exception e) {
                    }
                } else if (t.equals("must-revalidate") || t.equals("proxy-revalidate")) {
                    mustRevalidate = true;
                }
            }
        }

        long serverExpires = 0;
        long softExpire = 0;
        long finalExpire = 0;

        headerValue = headers.get("Expires");
        if (headerValue != null) {
            serverExpires = parseHttpDate(headerValue);
        }

        String lastModifiedStr = headers.get("Last-Modified");
        long lastModified = 0;
        if (lastModifiedStr != null) {
            lastModified = parseHttpDate(lastModifiedStr);
        }

        String serverEtag = headers.get("ETag");

        // Cache-Control takes precedence over an Expires header, even if both exist and Expires
        // is more restrictive.
        if (hasCacheControl) {
            // Example: max-age=60 and stale-while-revalidate=30 at now = T give softExpire T +
            // 60000 and finalExpire T + 90000; adding must-revalidate or proxy-revalidate pulls
            // finalExpire back to T + 60000.
            softExpire = now + maxAge * 1000;
            finalExpire = mustRevalidate
                    ? softExpire
                    : softExpire + staleWhileRevalidate * 1000;
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            // Expires is used relative to the server's Date, so skew between the server and local
            // clocks cancels: Date 1000 and Expires 61000 give a lifetime of 60000 ms from now.
            // This applies only when Date parsed to a positive value and Expires is not earlier.
            softExpire = now + (serverExpires - serverDate);
            finalExpire = softExpire;
        }

        // Copies the response's b and d, the ETag, the two expiry times, the Date and
        // Last-Modified times and the header map into the entry's fields.
        m63 entry = new m63();
        entry.a = response.b;
        entry.b = serverEtag;
        entry.f = softExpire;
        entry.e = finalExpire;
        entry.c = serverDate;
        entry.d = lastModified;
        entry.g = headers;
        entry.h = response.d;

        return entry;
    }

    /**
     * Lets the current thread read and write disk under StrictMode only while task runs; the
     * finally block restores the exact previous policy even when task throws, and exceptions are
     * not caught.
     */
    public static <T> T runWithoutStrictMode(mg2<T> task) {
        StrictMode.ThreadPolicy policy = StrictMode.getThreadPolicy();
        try {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(policy).permitDiskReads().permitDiskWrites().build());
            return task.zza();
        } finally {
            StrictMode.setThreadPolicy(policy);
        }
    }

    /**
     * Same relaxation as runWithoutStrictMode, but any Throwable from the task is logged, reported
     * through t50.b and turned into a null return, so null can mean either a failure or a null
     * result.
     */
    @Deprecated
    public static <T> T runWithLaxStrictMode(Context context, Callable<T> task) {
        try {
            StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
            try {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads().permitDiskWrites().build());
                return task.call();
            } finally {
                StrictMode.setThreadPolicy(threadPolicy);
            }
        } catch (Throwable th) {
            AdUtils.logErrorWithCause("Unexpected exception.", th);
            // t50.b is created once under the t50.a lock: a u50 when ys.e is off or jr.B4 is on,
            // otherwise a t50 bound to context and hb0.c().
            synchronized (t50.a) {
                if (t50.b == null) {
                    if (!ys.e.d().booleanValue() || kn.a.d.a(jr.B4).booleanValue()) {
                        t50.b = new u50();
                    } else {
                        t50.b = new t50(context, hb0.c());
                    }
                }
            }
            t50.b.a(th, "StrictModeUtil.runWithLaxStrictMode");
            return null;
        }
    }

    /**
     * Throws IllegalStateException with method as the message when called from any thread other
     * than the main looper's; assertNotOnMainThread is its inverse.
     */
    public static void assertOnMainThread(@RecentlyNonNull String method) {
        if (!(Looper.getMainLooper() == Looper.myLooper())) {
            throw new IllegalStateException(method);
        }
    }

    public static void assertNotOnMainThread(@RecentlyNonNull String method) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException(method);
        }
    }

    /**
     * checkArgument and checkState convert errorMessage with String.valueOf, so any object,
     * including null, is accepted as the message.
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean expression, @RecentlyNonNull Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    @Pure
    public static void requireArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void verifyArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Unlike checkArgument, the message is cast to String rather than converted, so errorMessage
     * must be a String or null; verifyState, requireState and checkStateNotNull with a message
     * follow the same rule.
     */
    public static void verifyArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException((String) errorMessage);
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkState(boolean expression, @RecentlyNonNull Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    @Pure
    public static void requireState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    @Pure
    public static void requireState(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException((String) errorMessage);
        }
    }

    public static void verifyState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void verifyState(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException((String) errorMessage);
        }
    }

    /**
     * Returns reference unchanged so the check can be written inline, throwing
     * IllegalStateException when it is null.
     */
    @EnsuresNonNull("#1")
    @Pure
    public static <T> T checkStateNotNull(T reference) {
        if (reference == null) {
            throw new IllegalStateException();
        }
        return reference;
    }

    @EnsuresNonNull("#1")
    @Pure
    public static <T> T checkStateNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new IllegalStateException((String) errorMessage);
        }
        return reference;
    }

    /**
     * Throws NullPointerException with the text "null reference" for null, otherwise returns the
     * argument.
     */
    @EnsuresNonNull("#1")
    public static <T> T checkNotNull(T reference) {
        Objects.requireNonNull(reference, "null reference");
        return reference;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either throws; whitespace-only text
     * passes.
     */
    @EnsuresNonNull("#1")
    @RecentlyNonNull
    public static String checkNotEmpty(String string) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return string;
    }

    @EnsuresNonNull("#1")
    @RecentlyNonNull
    public static String checkNotEmpty(String string, @RecentlyNonNull Object errorMessage) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
        return string;
    }

    /**
     * Valid indexes are 0 through size - 1, so size 0 rejects every index; checkIndex below
     * applies the same rule.
     */
    @Pure
    public static int checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException();
        }
        return index;
    }

    public static int checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException();
        }
        return index;
    }

    /**
     * Matches only when the parser is currently on an END_TAG whose name equals name exactly;
     * isStartTag does the same for START_TAG. Neither advances the parser.
     */
    public static boolean isEndTag(XmlPullParser parser, String name)
            throws XmlPullParserException {
        return parser.getEventType() == XmlPullParser.END_TAG && parser.getName().equals(name);
    }

    public static boolean isStartTag(XmlPullParser parser, String name)
            throws XmlPullParserException {
        return parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals(name);
    }

    /**
     * Scans the current tag's attributes in order and returns the first value whose name equals
     * name, or null when none does; namespaces are not compared.
     */
    public static String getAttributeValue(XmlPullParser parser, String name) {
        int attributeCount = parser.getAttributeCount();
        for (int index = 0; index < attributeCount; index++) {
            if (parser.getAttributeName(index).equals(name)) {
                return parser.getAttributeValue(index);
            }
        }
        return null;
    }

    /**
     * Walks listKey's array in order and returns effective_ad_unit_id from the first item whose
     * "including" patterns match prefix and whose "excluding" patterns do not; a missing
     * "including" never matches and a missing "excluding" never excludes. No match, a null object
     * or a missing array gives "".
     */
    public static String getEffectiveAdUnitId(JSONObject jsonObject, String prefix, String listKey) {
        if (jsonObject == null) return "";
        JSONArray jsonArray = jsonObject.optJSONArray(listKey);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.optJSONObject(i);
                if (item == null) continue;
                JSONArray including = item.optJSONArray("including");
                JSONArray excluding = item.optJSONArray("excluding");
                if (hasMatchingRegex(including, prefix) && !hasMatchingRegex(excluding, prefix)) {
                    return item.optString("effective_ad_unit_id", "");
                }
            }
        }
        return "";
    }

    /**
     * Each entry is compiled as a regex and tested with lookingAt, which anchors at the start of
     * target but not the end: "abc" matches "abcdef" but not "xabc". Invalid patterns are reported
     * through t50 and skipped; a null array or target gives false.
     */
    public static boolean hasMatchingRegex(JSONArray jsonArray, String target) {
        if (jsonArray == null || target == null) {
            return false;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            String regex = jsonArray.optString(i);
            try {
                Pattern pattern = Pattern.compile(regex);
                if (pattern.matcher(target).lookingAt()) {
                    return true;
                }
            } catch (PatternSyntaxException e) {
                t50.c(u.a.h.e, u.a.h.f).a(e, "RtbAdapterMap.hasAtleastOneRegexMatch");
            }
        }
        return false;
    }

    /**
     * When url holds "&adurl", or failing that "?adurl", the new pair is inserted directly in
     * front of adurl: "p?a=1&adurl=z" → "p?a=1&n=v&adurl=z". Otherwise the pair is appended with
     * Uri.Builder, which encodes it, while the inserted form uses name and value as given.
     */
    public static Uri appendQueryParam(String url, String name, String value) {
        int queryStringIndex = url.indexOf("&adurl");

        if (queryStringIndex == -1) {
            queryStringIndex = url.indexOf("?adurl");
        }

        if (queryStringIndex != -1) {
            StringBuilder newUrl = new StringBuilder(url.substring(0, queryStringIndex + 1));
            newUrl.append(name).append("=").append(value).append("&").append(url.substring(queryStringIndex + 1));
            return Uri.parse(newUrl.toString());
        } else {
            return Uri.parse(url).buildUpon().appendQueryParameter(name, value).build();
        }
    }

    /**
     * Adds the analytics id to url unless jr.d0 is on and force is false. Nothing changes when
     * services.y.f(context) is false, url is empty or services.y.i(context) gives null. The first
     * of the two r1.y checks that passes decides whether "_ac" or "_ai" is passed to services.y.n,
     * and appendGmpIds runs before the id is inserted.
     */
    public static String addAnalyticsIdsToUrl(String url, Context context, boolean force) {
        if (kn.a.d.a(jr.d0).booleanValue() && !force) {
            return url;
        }
        u services = u.a;
        if (services.y.f(context) && !TextUtils.isEmpty(url)) {
            String analyticsId = services.y.i(context);
            if (analyticsId == null) {
                return url;
            }
            // With jr.V on, the id replaces every occurrence of the jr.W placeholder, and only
            // URLs that contain it are changed.
            if (kn.a.d.a(jr.V).booleanValue()) {
                String placeholder = kn.a.d.a(jr.W);
                if (url.contains(placeholder)) {
                    if (r1.y(url, services.d.c_4, kn.a.d.a(jr.T))) {
                        services.y.n(context, "_ac", analyticsId, null);
                        return appendGmpIds(url, context).replace(placeholder, analyticsId);
                    }
                    if (r1.y(url, services.d.d, kn.a.d.a(jr.U))) {
                        services.y.n(context, "_ai", analyticsId, null);
                        return appendGmpIds(url, context).replace(placeholder, analyticsId);
                    }
                }
            } else if (!url.contains("fbs_aeid")) {
                // Without the placeholder mode the id is added as fbs_aeid, and a URL already
                // carrying fbs_aeid is returned unchanged.
                if (r1.y(url, services.d.c_4, kn.a.d.a(jr.T))) {
                    services.y.n(context, "_ac", analyticsId, null);
                    return appendQueryParam(appendGmpIds(url, context), "fbs_aeid", analyticsId).toString();
                }
                if (r1.y(url, services.d.d, kn.a.d.a(jr.U))) {
                    services.y.n(context, "_ai", analyticsId, null);
                    url = appendQueryParam(appendGmpIds(url, context), "fbs_aeid", analyticsId).toString();
                }
            }
        }
        return url;
    }

    /**
     * Adds gmp_app_id and fbs_aiid, each only when the URL lacks it and the value is non-empty;
     * both go through appendQueryParam, so they land in front of any adurl parameter.
     */
    public static String appendGmpIds(String url, Context context) {
        u services = u.a;
        String gmpAppId = services.y.g(context);
        String appInstanceId = services.y.h(context);
        if (!url.contains("gmp_app_id") && !TextUtils.isEmpty(gmpAppId)) {
            url = appendQueryParam(url, "gmp_app_id", gmpAppId).toString();
        }
        return !url.contains("fbs_aiid") && !TextUtils.isEmpty(appInstanceId) ? appendQueryParam(url, "fbs_aiid", appInstanceId).toString() : url;
    }

    /**
     * Splits text into words of letters, digits and combining marks, optionally keeping
     * apostrophes inside words. Letters from CJK, Hangul, kana and bopomofo blocks, plus two extra
     * code-point ranges, become one-character tokens each and end any word in progress. Example:
     * "don't stop" gives ["don't", "stop"] with allowApostrophes and ["don", "t", "stop"] without.
     * Null text returns null.
     */
    public static String[] splitWords(String text, boolean allowApostrophes) {
        if (text == null) return null;
        ArrayList<String> strings = new ArrayList<>();
        char[] chars = text.toCharArray();
        int offset = 0;
        boolean wordStarted = false;
        int i = 0;
        int codePoint;
        // i counts UTF-16 chars and steps by charCount, so a supplementary character is read as
        // one code point and never split.
        for (; i < text.length(); i += Character.charCount(codePoint)) {
            codePoint = Character.codePointAt(chars, i);
            if (Character.isLetter(codePoint)) {
                Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(codePoint);
                if (unicodeBlock == Character.UnicodeBlock.BOPOMOFO ||
                        unicodeBlock == Character.UnicodeBlock.BOPOMOFO_EXTENDED ||
                        unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY ||
                        unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                        unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT ||
                        unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                        unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                        unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B ||
                        unicodeBlock == Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS ||
                        unicodeBlock == Character.UnicodeBlock.HANGUL_JAMO ||
                        unicodeBlock == Character.UnicodeBlock.HANGUL_SYLLABLES ||
                        unicodeBlock == Character.UnicodeBlock.HIRAGANA ||
                        unicodeBlock == Character.UnicodeBlock.KATAKANA ||
                        unicodeBlock == Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS ||
                        (codePoint >= 0xFF66 && codePoint <= 0xFF9D) ||
                        (codePoint >= 0xFFA1 && codePoint <= 0xFFDC)) {
                    if (wordStarted) {
                        strings.add(new String(chars, offset, i - offset));
                    }
                    strings.add(new String(chars, i, Character.charCount(codePoint)));
                    wordStarted = false;
                    continue;
                }
            }
            if (Character.isLetterOrDigit(codePoint) ||
                    Character.getType(codePoint) == Character.NON_SPACING_MARK ||
                    Character.getType(codePoint) == Character.COMBINING_SPACING_MARK) {
                if (!wordStarted) {
                    offset = i;
                }
                wordStarted = true;
            } else if (allowApostrophes &&
                    Character.charCount(codePoint) == 1 &&
                    Character.toChars(codePoint)[0] == '\'') {
                if (!wordStarted) {
                    offset = i;
                }
                wordStarted = true;
            } else {
                // Any other character ends the current word; separators with no word in progress
                // are simply skipped.
                if (!wordStarted) {
                    continue;
                }
                strings.add(new String(chars, offset, i - offset));
                wordStarted = false;
            }
        }
        // Flushes a word that runs to the end of the text.
        if (wordStarted) {
            strings.add(new String(chars, offset, i - offset));
        }
        return strings.toArray(new String[strings.size()]);
    }

    /**
     * Drops everything from the last '[' onward, then removes every character from U+FEFF to
     * U+FFFF and trims. Example: " 1200 [x] " → "1200". Text without '[' is only filtered and
     * trimmed.
     */
    public static String cleanValue(String value) {
        String cleaned = value;

        if (cleaned.contains("[")) {

            cleaned = cleaned.substring(0, cleaned.lastIndexOf("[")).trim();
        }
        cleaned = cleaned.trim();
        cleaned = cleaned.replaceAll("[\ufeff-\uffff]", "");
        cleaned = cleaned.trim();
        return cleaned;
    }

    /**
     * Calls apiCall and, while retryCount allows, follows redirects: a response whose b is
     * non-null becomes a new request built from that b and the current request's b and c. With
     * retryCount 3 there are at most three calls, and the third response is returned even if it
     * points to another redirect. retryCount below 1 makes one call without inspecting the
     * response. T and R must be the d_2 request and response types, or the casts throw.
     */
    public static <T, R, E extends Throwable> R retryWithRedirects(int retryCount, T request, c.d.b.a.e.b_2<T, R, E> apiCall, c.d.b.a.f.p.a_2<T, R> shouldRetry) {
        if (retryCount < 1) {
            return apiCall.a(request);
        } else {
            do {
                R response = apiCall.a(request);
                c.d.b.a.e.d_2.a_2 currentRequest = (c.d.b.a.e.d_2.a_2) request;
                c.d.b.a.e.d_2.b_2 redirectResponse = (c.d.b.a.e.d_2.b_2) response;
                if (redirectResponse.b != null) {
                    transportDebug("CctTransportBackend", "Following redirect to: %s", redirectResponse.b);
                    request = (T) new c.d.b.a.e.d_2.a_2(redirectResponse.b, currentRequest.b, currentRequest.c);
                } else {
                    request = null;
                }

                if (request == null || --retryCount < 1) {
                    return response;
                }
            } while (true);
        }
    }

    /**
     * True when items holds each size of the pattern at least as often as the pattern uses it; an
     * empty pattern gives false. Doubles are matched with equals, so 500.0 and 500.0000001 differ.
     * Example: pattern [500, 500, 300] against items [500, 300, 300] fails because 500 is needed
     * twice.
     */
    public static boolean hasEnoughFrequency(CutPattern dim, ArrayList<Double> items) {

        boolean correctDimension = false;
        for (int i = 0; i < dim.sizes.size(); i++) {

            int actualfreq = Collections.frequency(dim.sizes, dim.sizes.get(i));

            if ((Collections.frequency(items, dim.sizes.get(i)) < actualfreq)) {
                return false;
            }
            correctDimension = true;
        }
        return correctDimension;
    }

    /**
     * Prefixes tag with "TransportRuntime." so the transport helpers below share one tag family.
     */
    public static String transportTag(String tag) {
        return "TransportRuntime." + tag;
    }

    public static void transportInfo(String tag, String message) {
        Log.i(transportTag(tag), message);
    }

    /**
     * format is applied with String.format, so a %s placeholder takes arg; transportDebugArgs
     * accepts several arguments the same way.
     */
    public static void transportDebug(String tag, String format, Object arg) {
        Log.d(transportTag(tag), String.format(format, arg));
    }

    public static void transportDebugArgs(String tag, String format, Object... args) {
        Log.d(transportTag(tag), String.format(format, args));
    }

    public static void transportError(String tag, String message, Throwable throwable) {
        Log.e(transportTag(tag), message, throwable);
    }

    /**
     * Passes the twelve arguments unchanged, in order, to the qr0 constructor.
     */
    public static <T> qr0<T> createPresenter(xg1 placements,
                                             k62 objView,
                                             ca2 query,
                                             ul0 itemViewBinderSelector,
                                             vo1<T> movements,
                                             by0 interceptorChain,
                                             f62 contextState,
                                             zh1 equalityMonitor,
                                             mt0 itemDataFactory,
                                             Executor workerExecutor,
                                             nh1 idleNotifier,
                                             il1 keyValueSet) {
        return new qr0<T>(placements, objView, query, itemViewBinderSelector, movements, interceptorChain, contextState, equalityMonitor, itemDataFactory, workerExecutor, idleNotifier, keyValueSet);
    }

    /**
     * Standard alphabet on one line when is_url_encoding is false; otherwise the URL-safe alphabet
     * ('-' and '_') without padding, so decodeBase64 must be given the same flag.
     */
    public static String encodeBase64(byte[] input, boolean is_url_encoding) {
        return Base64.encodeToString(
                input,
                (false == is_url_encoding) ? Base64.NO_WRAP : Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * Flags must match those used by encodeBase64; Base64.decode itself throws
     * IllegalArgumentException on malformed input.
     */
    public static byte[] decodeBase64(String input, boolean is_url_encoding) {
        byte[] decoded = Base64.decode(
                input,
                (false == is_url_encoding) ? Base64.NO_WRAP : Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);

        // validate result, otherwise it will appear as if the decoding succeeded,
        //  when in reality it failed because input is empty
        if (0 == decoded.length && 0 < input.length()) {
            // Input was not decodable to an empty array,
            //  probably because input is not a validly formatted base64 string
            throw new IllegalArgumentException("Unable to decode " + input);
        }
        return decoded;
    }

    /**
     * Validate that the passed reference is not-null
     * @param reference Reference to test for nullness
     * @param errorMessage Message to output if <reference> is null
     * @param <T> Type of the reference
     * @return The reference, not null
     */
    @EnsuresNonNull("#1")
    public static <T> T requireNonNullReference(@RecentlyNonNull final T reference, @RecentlyNonNull final Object errorMessage) {
        if (null == reference) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    /**
     * Deep comparison: same size and keys, nested Bundles compared recursively, arrays element by
     * element with objectsEqual, other values with equals. Two nulls are equal; one null is not.
     * Example: int[]{1, 2} under the same key in both bundles counts as equal, although the arrays
     * are distinct objects.
     */
    public static boolean bundlesEqual(Bundle first, Bundle second) {
        if (first == null || second == null) {
            return first == null && second == null;
        }
        if (first.size() != second.size()) {
            return false;
        }
        for (String key : first.keySet()) {
            if (!second.containsKey(key)) {
                return false;
            }
            Object value = first.get(key);
            Object otherValue = second.get(key);
            if (value == null || otherValue == null) {
                if (value != otherValue) {
                    return false;
                }
                continue;
            }
            if (value instanceof Bundle) {
                if (!(otherValue instanceof Bundle) || !bundlesEqual((Bundle) value, (Bundle) otherValue)) {
                    return false;
                }
                continue;
            }
            // Array.get boxes primitive elements, so int elements compare by value; an array
            // nested inside an array is compared only with equals, which for arrays is identity.
            if (value.getClass().isArray()) {
                int length = Array.getLength(value);
                if (!otherValue.getClass().isArray() || length != Array.getLength(otherValue)) {
                    return false;
                }
                for (int index = 0; index < length; index++) {
                    if (!objectsEqual(Array.get(value, index), Array.get(otherValue, index))) {
                        return false;
                    }
                }
                continue;
            }
            if (!value.equals(otherValue)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Identical references, including two nulls, are equal; otherwise first must be non-null and
     * first.equals(second) must hold.
     */
    public static boolean objectsEqual(Object first, Object second) {
        if (first != second) {
            if (first == null) {
                return false;
            }
            if (!first.equals(second)) {
                return false;
            }
        }
        return true;
    }

    // Maps a zero-based index to its value in 1..5, defaulting to 1.
    public static int indexToValue(int index) {
        // Example: index 2 → 3; index -1 or 5 → 1.
        int[] values = {1, 2, 3, 4, 5};
        for (int position = 0; position < 5; position++) {
            int value = values[position];
            if (value - 1 == index) {
                return value;
            }
        }
        return 1;
    }

    // 32-bit MurmurHash3 with seed 0 over the UTF-8 bytes of the text.
    public static int murmurHash32(String text) {
        byte[] bytes;
        try {
            bytes = text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            bytes = text.getBytes();
        }
        // blockEnd is length rounded down to a multiple of 4; each 4-byte block is read
        // little-endian and mixed into hash. Example: 7 bytes give one block (bytes 0..3) and a
        // 3-byte tail.
        int length = bytes.length;
        int tail = 0;
        int blockEnd = length & ~3;
        int hash = 0;
        for (int offset = 0; offset < blockEnd; offset += 4) {
            int block = (bytes[offset] & 0xff | (bytes[offset + 1] & 0xff) << 8 | (bytes[offset + 2] & 0xff) << 16
                    | bytes[offset + 3] << 24) * -862048943;
            int mixed = hash ^ (block << 15 | block >>> 17) * 461845907;
            hash = (mixed >>> 19 | mixed << 13) * 5 - 430675100;
        }
        // The one to three leftover bytes are packed little-endian into one word, mixed the same
        // way as a block and XORed into hash without the rotate-multiply-add step used for full
        // blocks.
        int remainder = length & 3;
        int block;
        if (remainder == 1) {
            block = (bytes[blockEnd] & 0xff | tail) * -862048943;
            hash ^= (block >>> 17 | block << 15) * 461845907;
        } else if (remainder == 2) {
            tail |= (bytes[blockEnd + 1] & 0xff) << 8;
            block = (bytes[blockEnd] & 0xff | tail) * -862048943;
            hash ^= (block >>> 17 | block << 15) * 461845907;
        } else if (remainder == 3) {
            tail = (bytes[blockEnd + 2] & 0xff) << 16;
            tail |= (bytes[blockEnd + 1] & 0xff) << 8;
            block = (bytes[blockEnd] & 0xff | tail) * -862048943;
            hash ^= (block >>> 17 | block << 15) * 461845907;
        }
        // The byte length is XORed in, then three xor-shift steps with two multiplies finish the
        // hash.
        int mixed = hash ^ length;
        int step1 = (mixed ^ mixed >>> 16) * -2048144789;
        int step2 = (step1 ^ step1 >>> 13) * -1028477387;
        return step2 ^ step2 >>> 16;
    }

    /**
     * Copies until read returns -1 and returns the number of bytes copied. With closeStreams set,
     * both streams are closed on success and on failure, close errors are ignored and the original
     * failure is rethrown; without it the caller keeps ownership of both streams.
     */
    @Deprecated
    public static long copyStream(@RecentlyNonNull InputStream input, @RecentlyNonNull OutputStream output, boolean closeStreams, int bufferSize)
            throws IOException {
        byte[] buffer = new byte[bufferSize];
        long total = 0L;
        try {
            while (true) {
                int read = input.read(buffer, 0, bufferSize);
                if (read == -1) {
                    break;
                }
                total += read;
                output.write(buffer, 0, read);
            }
        } catch (Throwable e) {
            if (closeStreams) {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException ignored) {
                    }
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            throw e;
        }
        if (closeStreams) {
            try {
                input.close();
            } catch (IOException ignored) {
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
        }
        return total;
    }

    /**
     * Loads the module named com.google.android.gms.ads.dynamite through DynamiteModule, asks it
     * through c for className and hands the IBinder result to factory.a. Every failure, including
     * one from the factory, is rethrown wrapped in fb0.
     */
    public static <T> T loadFromAdsDynamiteModule(Context context, String className, eb0<IBinder, T> factory) throws fb0 {
        try {
            DynamiteModule module;
            try {
                module = DynamiteModule.d(context, DynamiteModule.a, "com.google.android.gms.ads.dynamite");
            } catch (Exception e) {
                throw new fb0(e);
            }
            return factory.a(module.c(className));
        } catch (Exception e) {
            throw new fb0(e);
        }
    }

    /**
     * Wraps the call so a page without window.AFMA_ReceiveMessage runs an empty function instead
     * of throwing. Example: eventName "x" with {} builds (window.AFMA_ReceiveMessage || function()
     * {})('x',{}); which is logged at DEBUG and passed to javascriptEngine.a.
     */
    public static void dispatchAfmaEvent(ty javascriptEngine, String eventName, JSONObject data) {
        StringBuilder builder = new StringBuilder();
        builder.append("(window.AFMA_ReceiveMessage || function() {})('");
        builder.append(eventName);
        builder.append("',");
        builder.append(data.toString());
        builder.append(");");
        logDebug("Dispatching AFMA event: " + builder.toString());
        javascriptEngine.a(builder.toString());
    }

    /**
     * Concatenates into "function(arguments);", so arguments must already be valid script text,
     * e.g. "'a', 1".
     */
    public static void invokeJavascriptFunction(ty javascriptEngine, String function, String arguments) {
        javascriptEngine.a(function + "(" + arguments + ");");
    }

    /**
     * Reads the setting once and adds it only when it is neither null nor empty.
     */
    public static void addIfNotEmpty(List<String> list, hs<String> setting) {
        String value = setting.d();
        if (!TextUtils.isEmpty(value)) {
            list.add(value);
        }
    }

    /**
     * Small sets use ArraySet, larger ones HashSet; the cut-over is 128 with the default 0.75 load
     * factor and 256 with load factor 1.0. Example: capacity 200 with useDefaultLoadFactor gives
     * HashSet(200, 0.75); without it, ArraySet(200).
     */
    public static <T> Set<T> newSetWithCapacity(int capacity, boolean useDefaultLoadFactor) {
        float loadFactor = useDefaultLoadFactor ? 0.75F : 1.0F;
        return capacity <= (useDefaultLoadFactor ? 128 : 256) ? new ArraySet<>(capacity) : new HashSet<>(capacity, loadFactor);
    }

    /**
     * Acts only when ps.a.d() is true and developer options are on in Settings.Global. If db0.b is
     * not yet set it builds w0's update and enqueues it through enqueueSignal; when db0.b is
     * already true nothing happens. A failure to read the setting logs a warning and counts as
     * developer mode off.
     */
    public static void updateDebugLogging(final Context context) {
        boolean loggingEnabled = ps.a.d().booleanValue();
        boolean developerMode = false;
        if (loggingEnabled) {
            try {
                if (Settings.Global.getInt(context.getContentResolver(), "development_settings_enabled", 0) != 0) {
                    developerMode = true;
                }
            } catch (Exception e) {
                warnWithCause("Fail to determine debug setting.", e);
            }
        }
        if (!developerMode) {
            return;
        }
        boolean enabled;
        synchronized (db0.a) {
            enabled = db0.b;
        }
        if (!enabled) {
            tl2 update = new w0(context).b();
            AdUtils.logInfo("Updating ad debug logging enablement.");
            AdUtils.enqueueSignal(update, "AdDebugLogUpdater.updateEnablement");
        }
    }

}
