// Stand-in for Play services' c.d.b.b.b.l.b_2: wraps a context's package manager.
package c.d.b.b.b.l;

import android.content.Context;

public class b_2 {

    public static a_2 a(Context context) {
        return new a_2(context);
    }
}
