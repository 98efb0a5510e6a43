// Stand-in for the ads SDK's flag holder c.d.b.b.e.a.ps: the flag for the ad debug-log updater, off.
package c.d.b.b.e.a;

public class ps {

    public static hs<Boolean> a = new hs<>(false);
}
