// Stand-in for the ads SDK's switched-off error reporter c.d.b.b.e.a.u50: reports nothing.
package c.d.b.b.e.a;

public class u50 extends t50 {

    public u50() {
        super(null, null);
    }

    @Override
    public void a(Throwable throwable, String where) {
    }
}
