// Stand-in for the ads SDK's future callback c.d.b.b.e.a.pb0: logs a failure with its tag.
package c.d.b.b.e.a;

import android.util.Log;

public class pb0 {

    private final String tag;

    public pb0(String tag) {
        this.tag = tag;
    }

    public void a(Object value) {
    }

    public void b(Throwable failure) {
        Log.e("Ads", tag, failure);
    }
}
