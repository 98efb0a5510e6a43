// Stand-in for the ads SDK's c.d.b.b.e.a.t52: a request's I flag.
package c.d.b.b.e.a;

public class t52 {

    public boolean I;
}
