// Stand-in for the ads SDK's JavaScript engine c.d.b.b.e.a.ty, handed in by the caller.
package c.d.b.b.e.a;

public interface ty {

    void a(String script);
}
