// Stand-in for the ads SDK's service registry c.d.b.b.a.x.u: clock, app environment, analytics ids and URL patterns.
package c.d.b.b.a.x;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import c.d.b.b.e.a.hb0;

import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

public class u {

    public static final u a = new u();

    public final Clock k = new Clock();

    public final Environment h = new Environment();

    public final Analytics y = new Analytics();

    public final Patterns d = new Patterns();

    public static class Clock {

        public long b() {
            return System.currentTimeMillis();
        }
    }

    public static class Environment {

        public Context e;

        public hb0 f = hb0.c();
    }

    public static class Analytics {

        public String analyticsId;

        public String appId;

        public String appInstanceId;

        public boolean f(Context context) {
            return analyticsId != null;
        }

        public String i(Context context) {
            return analyticsId;
        }

        public String g(Context context) {
            return appId;
        }

        public String h(Context context) {
            return appInstanceId;
        }

        public void n(Context context, String event, String id, Bundle params) {
            Log.i("AdsAnalytics", event + " " + id);
        }
    }

    public static class Patterns {

        public final AtomicReference<Pattern> c_4 = new AtomicReference<>();

        public final AtomicReference<Pattern> d = new AtomicReference<>();
    }
}
