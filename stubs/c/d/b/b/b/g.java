// Stand-in for Play services' signature verifier c.d.b.b.b.g: it holds no Google certificate, so it recognises none.
package c.d.b.b.b;

import android.content.Context;
import android.content.pm.PackageInfo;

public class g {

    public final Context b;

    private g(Context context) {
        this.b = context;
    }

    public static g a(Context context) {
        return new g(context.getApplicationContext());
    }

    public static boolean d(PackageInfo packageInfo, boolean allowTestKeys) {
        return false;
    }
}
