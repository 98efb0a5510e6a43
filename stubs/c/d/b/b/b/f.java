// Stand-in for Play services' c.d.b.b.b.f: debug certificates are honoured when the app is debuggable.
package c.d.b.b.b;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class f {

    public static boolean b(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
