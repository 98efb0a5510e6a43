// Stand-in for the ads SDK's flag list c.d.b.b.e.a.jr: the flags AdUtils reads, off or empty.
package c.d.b.b.e.a;

public class jr {

    public static hs<Boolean> F4 = new hs<>(false);
    public static hs<Boolean> Q3 = new hs<>(false);
    public static hs<Boolean> H1 = new hs<>(false);
    public static hs<Boolean> I1 = new hs<>(false);
    public static hs<Boolean> G4 = new hs<>(false);
    public static hs<Boolean> J4 = new hs<>(false);
    public static hs<Boolean> B4 = new hs<>(false);
    public static hs<Boolean> d0 = new hs<>(false);
    public static hs<Boolean> V = new hs<>(false);
    public static hs<Integer> I4 = new hs<>(0);
    public static hs<String> H4 = new hs<>("");
    public static hs<String> W = new hs<>("");
    public static hs<String> T = new hs<>("");
    public static hs<String> U = new hs<>("");
}
