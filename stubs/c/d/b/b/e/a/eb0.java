// Stand-in for the ads SDK's factory interface c.d.b.b.e.a.eb0, handed in by the caller.
package c.d.b.b.e.a;

public interface eb0<I, T> {

    T a(I input);
}
