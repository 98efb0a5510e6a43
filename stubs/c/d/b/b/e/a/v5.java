// Stand-in for the ads SDK's c.d.b.b.e.a.v5: the device's API level.
package c.d.b.b.e.a;

import android.os.Build;

public class v5 {

    public static final int a = Build.VERSION.SDK_INT;
}
