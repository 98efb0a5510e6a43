// Stand-in for the ads SDK's c.d.b.b.e.a.db0: whether ad debug logging is enabled, under its lock.
package c.d.b.b.e.a;

public class db0 {

    public static final Object a = new Object();

    public static boolean b;
}
