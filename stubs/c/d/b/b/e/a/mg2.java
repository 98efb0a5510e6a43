// Stand-in for the ads SDK's task interface c.d.b.b.e.a.mg2.
package c.d.b.b.e.a;

public interface mg2<T> {

    T zza();
}
