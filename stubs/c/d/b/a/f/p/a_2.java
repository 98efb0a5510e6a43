// Stand-in for the transport runtime's retry strategy interface c.d.b.a.f.p.a_2.
package c.d.b.a.f.p;

public interface a_2<I, O> {
}
