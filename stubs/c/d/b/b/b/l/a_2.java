// Stand-in for Play services' package manager wrapper c.d.b.b.b.l.a_2: holds the context.
package c.d.b.b.b.l;

import android.content.Context;

public class a_2 {

    public final Context a;

    public a_2(Context context) {
        this.a = context;
    }
}
