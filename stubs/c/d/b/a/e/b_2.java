// Stand-in for the transport runtime's call interface c.d.b.a.e.b_2, handed in by the caller.
package c.d.b.a.e;

public interface b_2<I, O, E extends Throwable> {

    O a(I input);
}
