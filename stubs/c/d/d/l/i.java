// Stand-in for Firebase Crashlytics (c.d.d.l.i): logs each reported throwable.
package c.d.d.l;

import android.util.Log;

public class i {

    private static final i instance = new i();

    public static i a() {
        return instance;
    }

    public void b(Throwable throwable) {
        Log.e("CrashReporter", "Non-fatal", throwable);
    }
}
