// Stand-in for the ads SDK's singleton c.d.b.b.e.a.kn: holds the flag registry.
package c.d.b.b.e.a;

public class kn {

    public static final kn a = new kn();

    public final Flags d = new Flags();

    public static class Flags {

        public <T> T a(hs<T> flag) {
            return flag.d();
        }
    }
}
