// Stand-in for the ads SDK's flag holder c.d.b.b.e.a.ts: the flag for verbose logging, off.
package c.d.b.b.e.a;

public class ts {

    public static hs<Boolean> a = new hs<>(false);
}
