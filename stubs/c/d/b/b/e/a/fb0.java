// Stand-in for the ads SDK's dynamite loading failure c.d.b.b.e.a.fb0.
package c.d.b.b.e.a;

public class fb0 extends Exception {

    public fb0(Throwable cause) {
        super(cause);
    }
}
