// Stand-in for the ads SDK's flag holder c.d.b.b.e.a.ys: the flag for error reporting, off.
package c.d.b.b.e.a;

public class ys {

    public static hs<Boolean> e = new hs<>(false);
}
