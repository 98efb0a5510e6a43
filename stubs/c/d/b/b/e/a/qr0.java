// Stand-in for the ads SDK's presenter c.d.b.b.e.a.qr0: keeps the parts it is given.
package c.d.b.b.e.a;

import java.util.concurrent.Executor;

public class qr0<T> {

    public final xg1 placements;
    public final k62 objView;
    public final ca2 query;
    public final ul0 itemViewBinderSelector;
    public final vo1<T> movements;
    public final by0 interceptorChain;
    public final f62 contextState;
    public final zh1 equalityMonitor;
    public final mt0 itemDataFactory;
    public final Executor workerExecutor;
    public final nh1 idleNotifier;
    public final il1 keyValueSet;

    public qr0(xg1 placements, k62 objView, ca2 query, ul0 itemViewBinderSelector, vo1<T> movements,
               by0 interceptorChain, f62 contextState, zh1 equalityMonitor, mt0 itemDataFactory,
               Executor workerExecutor, nh1 idleNotifier, il1 keyValueSet) {
        this.placements = placements;
        this.objView = objView;
        this.query = query;
        this.itemViewBinderSelector = itemViewBinderSelector;
        this.movements = movements;
        this.interceptorChain = interceptorChain;
        this.contextState = contextState;
        this.equalityMonitor = equalityMonitor;
        this.itemDataFactory = itemDataFactory;
        this.workerExecutor = workerExecutor;
        this.idleNotifier = idleNotifier;
        this.keyValueSet = keyValueSet;
    }
}
