// Stand-in for the ads SDK's network log c.d.b.b.e.a.ob, under the tag "Volley".
package c.d.b.b.e.a;

import android.util.Log;

import java.util.Locale;

public class ob {

    public static void a(String format, Object... args) {
        Log.v("Volley", d(format, args));
    }

    public static String d(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
