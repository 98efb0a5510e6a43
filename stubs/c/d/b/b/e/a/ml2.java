// Stand-in for the ads SDK's c.d.b.b.e.a.ml2: hands a done future's value or failure to its callback.
package c.d.b.b.e.a;

import java.util.concurrent.ExecutionException;

public class ml2<V> implements Runnable {

    private final tl2<V> future;

    private final pb0 callback;

    public ml2(tl2<V> future, pb0 callback) {
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            callback.a(future.get());
        } catch (ExecutionException e) {
            callback.b(e.getCause());
        } catch (InterruptedException e) {
            callback.b(e);
        }
    }
}
