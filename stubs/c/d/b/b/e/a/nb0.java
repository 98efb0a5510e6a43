// Stand-in for the ads SDK's executors c.d.b.b.e.a.nb0: f runs a task at once.
package c.d.b.b.e.a;

import java.util.concurrent.Executor;

public class nb0 {

    public static final Executor f = Runnable::run;
}
