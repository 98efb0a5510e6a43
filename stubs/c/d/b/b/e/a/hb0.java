// Stand-in for the ads SDK's version info c.d.b.b.e.a.hb0.
package c.d.b.b.e.a;

public class hb0 {

    public static hb0 c() {
        return new hb0();
    }
}
