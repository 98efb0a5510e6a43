/*
 * A JUnit rule that, before each test, reads every public field of five holder classes by
 * reflection with a null receiver and saves the values, then writes each saved value back after
 * the test, so a test may replace these fields freely.
 */
package app.ads.util;

import c.d.b.b.e.a.jr;
import c.d.b.b.e.a.ps;
import c.d.b.b.e.a.ts;
import c.d.b.b.e.a.xs;
import c.d.b.b.e.a.ys;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.rules.ExternalResource;

/** Puts every flag of the flag holders back as it was before the test. */
public class RestoreFlags extends ExternalResource {

    /**
     * Keyed by Field, so each field is stored once; before() fills it and after() replays it.
     */
    private final Map<Field, Object> saved = new HashMap<>();

    @Override
    protected void before() throws IllegalAccessException {
        for (Class<?> holder : new Class<?>[]{jr.class, ts.class, xs.class, ps.class, ys.class}) {
            for (Field flag : holder.getFields()) {
                saved.put(flag, flag.get(null));
            }
        }
    }

    @Override
    protected void after() {
        saved.forEach((flag, value) -> {
            try {
                flag.set(null, value);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }
}
