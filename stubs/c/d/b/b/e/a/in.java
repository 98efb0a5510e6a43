// Stand-in for the ads SDK's singleton c.d.b.b.e.a.in: converts pixels to density-independent pixels.
package c.d.b.b.e.a;

import android.content.Context;

public class in {

    public static final in a = new in();

    public final Pixels b = new Pixels();

    public static class Pixels {

        public int a(Context context, int px) {
            return (int) (px / context.getResources().getDisplayMetrics().density);
        }
    }
}
