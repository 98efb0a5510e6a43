// Stand-in for the ads SDK's flag holder c.d.b.b.e.a.xs: the flag for debug logging if enabled, off.
package c.d.b.b.e.a;

public class xs {

    public static hs<Boolean> a = new hs<>(false);
}
