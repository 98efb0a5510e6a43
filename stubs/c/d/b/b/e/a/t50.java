// Stand-in for the ads SDK's error reporter c.d.b.b.e.a.t50: logs each report.
package c.d.b.b.e.a;

import android.content.Context;
import android.util.Log;

public class t50 {

    public static final Object a = new Object();

    public static t50 b;

    public t50(Context context, hb0 version) {
    }

    public static t50 c(Context context, hb0 version) {
        synchronized (a) {
            if (b == null) {
                b = new t50(context, version);
            }
            return b;
        }
    }

    public void a(Throwable throwable, String where) {
        Log.e("AdErrorReporter", where, throwable);
    }
}
