/*
 * Checks HTTP date parsing and how AdUtils builds a cache entry from response headers
 * (Cache-Control, Expires, Date, Last-Modified, ETag). Also checks that tasks run under relaxed
 * StrictMode thread policies, that the caller's policy comes back afterwards, and that a throwing
 * task is reported and yields null. Tests set static fields such as ys.e and jr.B4, and t50.b is
 * cleared before each test because one test asserts on its value afterwards.
 */
package app.ads.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.StrictMode;
import android.util.Log;

import c.d.b.b.e.a.bi3;
import c.d.b.b.e.a.hs;
import c.d.b.b.e.a.jr;
import c.d.b.b.e.a.m63;
import c.d.b.b.e.a.t50;
import c.d.b.b.e.a.u50;
import c.d.b.b.e.a.ys;

import java.io.IOException;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** HTTP cache headers, StrictMode wrappers. */
@RunWith(RobolectricTestRunner.class)
public class HttpAndStrictModeTest {

    /**
     * Server date used throughout; the tests expect it to parse to 784111777000 epoch
     * milliseconds.
     */
    private static final String DATE = "Sun, 06 Nov 1994 08:49:37 GMT";

    @Rule
    public final RestoreFlags flags = new RestoreFlags();

    @Before
    public void forgetSharedReporter() {
        // t50.b is static and is asserted after a failing task, so it is cleared first so that an
        // earlier test cannot decide that assertion.
        t50.b = null;
    }

    @Test
    public void httpDatesAreParsedOrZero() {
        assertEquals(784111777000L, AdUtils.parseHttpDate(DATE));
        // Unparseable text gives 0 and logs an error under Volley naming the text; "-1" also gives
        // 0 but is logged at verbose level.
        assertEquals(0, AdUtils.parseHttpDate("yesterday"));
        assertEquals(0, AdUtils.parseHttpDate("-1"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Volley");
        assertEquals(Log.ERROR, logs.get(0).type);
        assertEquals("Unable to parse dateStr: yesterday, falling back to 0", logs.get(0).msg);
        assertEquals(Log.VERBOSE, logs.get(1).type);
    }

    @Test
    public void cacheControlSetsTheExpiries() {
        bi3 response = response("Cache-Control", "public, max-age=60, stale-while-revalidate=30");
        response.c.put("Date", DATE);
        response.c.put("Last-Modified", "Sat, 05 Nov 1994 08:49:37 GMT");
        response.c.put("ETag", "\"v1\"");
        response.b = new byte[]{1, 2};
        response.d = Collections.singletonList(new AbstractMap.SimpleEntry<>("ETag", "\"v1\""));
        // The clock is read before parsing so that the expiry, which is based on the current time,
        // can be bounded from both sides.
        long before = System.currentTimeMillis();
        m63 entry = AdUtils.parseCacheEntry(response);
        // Soft expiry f is now plus max-age of 60 s, and e adds the stale-while-revalidate window:
        // f + 30000.
        assertTrue(entry.f >= before + 60000 && entry.f <= System.currentTimeMillis() + 60000);
        assertEquals(entry.f + 30000, entry.e);
        // c comes from Date, and d comes from Last-Modified, one day (86400000 ms) earlier.
        assertEquals(784111777000L, entry.c);
        assertEquals(784111777000L - 86400000L, entry.d);
        assertEquals("\"v1\"", entry.b);
        assertArrayEquals(response.b, entry.a);
        // The header map and the header list are kept as the same objects.
        assertSame(response.c, entry.g);
        assertSame(response.d, entry.h);

        // must-revalidate removes the stale window, so e equals f.
        entry = AdUtils.parseCacheEntry(response("Cache-Control", "max-age=60, stale-while-revalidate=30, must-revalidate"));
        assertEquals(entry.f, entry.e);
        // no-store means no entry at all, and so does a response with no headers.
        assertNull(AdUtils.parseCacheEntry(response("Cache-Control", "max-age=60, no-store")));
        assertNull(AdUtils.parseCacheEntry(new bi3()));
    }

    @Test
    public void expiresCountsFromTheServerDate() {
        bi3 response = response("Date", DATE);
        // Expires is one hour after Date, so the lifetime 3600000 ms is added to the current time,
        // and e equals f because no stale window is given.
        response.c.put("Expires", "Sun, 06 Nov 1994 09:49:37 GMT");
        long before = System.currentTimeMillis();
        m63 entry = AdUtils.parseCacheEntry(response);
        assertTrue(entry.f >= before + 3600000 && entry.f <= System.currentTimeMillis() + 3600000);
        assertEquals(entry.f, entry.e);
        // Expires without a Date header leaves e at 0.
        assertEquals(0, AdUtils.parseCacheEntry(response("Expires", DATE)).e);
    }

    @Test
    public void taskRunsUnderALaxPolicyAndTheOldOneIsRestored() {
        // A strict policy is set first so that both the change inside the task and the restore
        // afterwards can be seen.
        StrictMode.ThreadPolicy strict = new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build();
        StrictMode.setThreadPolicy(strict);
        StrictMode.ThreadPolicy[] seen = new StrictMode.ThreadPolicy[2];
        assertEquals("done", AdUtils.runWithoutStrictMode(() -> {
            seen[0] = StrictMode.getThreadPolicy();
            return "done";
        }));
        assertEquals("read", AdUtils.runWithLaxStrictMode(RuntimeEnvironment.getApplication(), () -> {
            seen[1] = StrictMode.getThreadPolicy();
            return "read";
        }));
        // Policies are compared by toString: the task saw a policy other than the strict one, and
        // both wrappers applied the same one.
        assertNotEquals(strict.toString(), seen[0].toString());
        assertEquals(seen[0].toString(), seen[1].toString());
        assertEquals(strict.toString(), StrictMode.getThreadPolicy().toString());
    }

    @Test
    public void throwingTaskIsReportedAndGivesNull() {
        // With ys.e set to an hs holding true, the thrown IOException is caught and logged, and
        // null is returned instead.
        ys.e = new hs<>(true);
        StrictMode.ThreadPolicy before = StrictMode.getThreadPolicy();
        assertNull(AdUtils.runWithLaxStrictMode(RuntimeEnvironment.getApplication(), () -> {
            throw new IOException("disk");
        }));
        // The caller's policy is restored even when the task throws.
        assertEquals(before.toString(), StrictMode.getThreadPolicy().toString());
        assertEquals("Unexpected exception.", ShadowLog.getLogsForTag("Ads").get(0).msg);
        assertEquals("StrictModeUtil.runWithLaxStrictMode", ShadowLog.getLogsForTag("AdErrorReporter").get(0).msg);
    }

    @Test
    public void reportingSwitchedOffByTheFlags() {
        ys.e = new hs<>(true);
        // With jr.B4 also set, a u50 is placed in t50.b and nothing is logged under
        // AdErrorReporter.
        jr.B4 = new hs<>(true);
        assertNull(AdUtils.runWithLaxStrictMode(RuntimeEnvironment.getApplication(), () -> {
            throw new IOException("disk");
        }));
        assertTrue(t50.b instanceof u50);
        assertTrue(ShadowLog.getLogsForTag("AdErrorReporter").isEmpty());
    }

    /**
     * Builds a response with a single header in a mutable HashMap so tests can add more headers.
     */
    private static bi3 response(String header, String value) {
        bi3 response = new bi3();
        Map<String, String> headers = new HashMap<>();
        headers.put(header, value);
        response.c = headers;
        return response;
    }
}
