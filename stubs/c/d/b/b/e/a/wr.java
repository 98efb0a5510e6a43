// Stand-in for the ads SDK's latency listener c.d.b.b.e.a.wr, handed in by the caller.
package c.d.b.b.e.a;

public interface wr {

    void a(tr tick, long timeMillis, String... labels);
}
