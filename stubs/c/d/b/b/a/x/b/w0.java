// Stand-in for the ads SDK's debug-log updater c.d.b.b.a.x.b.w0: with no ad server here, the update turns debug logging on.
package c.d.b.b.a.x.b;

import android.content.Context;

import c.d.b.b.e.a.db0;
import c.d.b.b.e.a.tl2;

public class w0 {

    public w0(Context context) {
    }

    public tl2<Void> b() {
        synchronized (db0.a) {
            db0.b = true;
        }
        tl2<Void> update = new tl2<>();
        update.complete(null);
        return update;
    }
}
