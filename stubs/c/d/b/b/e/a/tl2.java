// Stand-in for the ads SDK's listenable future c.d.b.b.e.a.tl2, on CompletableFuture.
package c.d.b.b.e.a;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class tl2<V> extends CompletableFuture<V> {

    public void b(Runnable listener, Executor executor) {
        whenCompleteAsync((value, failure) -> listener.run(), executor);
    }
}
