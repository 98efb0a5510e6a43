/*
 * Checks the AdUtils logging helpers: messages under the Ads tag at their priorities, gating by
 * the tag's level and by the flags ts.a and xs.a, appending the caller's line and a throwable's
 * trace, transport logs with a prefixed tag, following redirects up to a limit, the one-time
 * update of debug logging, logging a failed signal, and opening and closing trace sections.
 * ShadowLog and ShadowTrace record output for the assertions. db0.b is reset after each test
 * because updateDebugLogging sets it.
 */
package app.ads.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;
import android.util.Log;

import c.d.b.a.e.d_2;
import c.d.b.b.e.a.db0;
import c.d.b.b.e.a.hs;
import c.d.b.b.e.a.ps;
import c.d.b.b.e.a.tl2;
import c.d.b.b.e.a.ts;
import c.d.b.b.e.a.xs;

import java.io.IOException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTrace;

/** Ads logging, transport logging and redirects, the debug-logging update, trace sections. */
@RunWith(RobolectricTestRunner.class)
public class LoggingTest {

    @Rule
    public final RestoreFlags flags = new RestoreFlags();

    @After
    public void turnDebugLoggingOff() {
        db0.b = false;
    }

    @Test
    public void messagesGoToTheAdsTagAtTheirLevels() {
        // Without this only WARN and above would be recorded, and the debug lines would be
        // missing.
        ShadowLog.setLoggable("Ads", Log.DEBUG);
        Exception cause = new IOException("disk");
        AdUtils.logInfo("info");
        AdUtils.logDebug("debug");
        AdUtils.logWarning("warn");
        AdUtils.logError("error");
        AdUtils.debugWithCause("debug cause", cause);
        AdUtils.warnWithCause("warn cause", cause);
        AdUtils.logErrorWithCause("error cause", cause);
        // Each record appears as "priority message": 4 is INFO, 3 is DEBUG, 5 is WARN and 6 is
        // ERROR, and the cause variants use the same priorities as the plain ones.
        assertEquals("4 info,3 debug,5 warn,6 error,3 debug cause,5 warn cause,6 error cause", adsLogs());
        // Index 6 is the last record, the one from logErrorWithCause, and it carries the cause.
        assertSame(cause, ShadowLog.getLogsForTag("Ads").get(6).throwable);
    }

    @Test
    public void levelsAndFlagsGateTheMessages() {
        // By default DEBUG is not loggable but WARN is.
        assertFalse(AdUtils.isLoggable(Log.DEBUG));
        assertTrue(AdUtils.isLoggable(Log.WARN));
        ShadowLog.setLoggable("Ads", Log.ERROR);
        // WARN stays loggable even when the tag's level is raised to ERROR.
        assertTrue(AdUtils.isLoggable(Log.WARN));
        AdUtils.logInfo("hidden");
        AdUtils.logDebug("hidden");

        ShadowLog.setLoggable("Ads", Log.VERBOSE);
        // A VERBOSE tag level alone is not enough: these messages are absent from the final list
        // because the flags are not set yet.
        AdUtils.verboseDebug("hidden");
        AdUtils.logDebugIfEnabled("hidden");
        assertFalse(AdUtils.isVerboseLoggingEnabled());
        ts.a = new hs<>(true);
        xs.a = new hs<>(true);
        // With ts.a and xs.a both set, verbose logging is on.
        assertTrue(AdUtils.isVerboseLoggingEnabled());
        AdUtils.verboseDebug("verbose");
        AdUtils.verboseWithCause("verbose cause", new IOException());
        AdUtils.logDebugIfEnabled("enabled");
        // Verbose messages use priority 2, and only those written after both flags were set
        // appear.
        assertEquals("2 verbose,2 verbose cause,3 enabled", adsLogs());
    }

    @Test
    public void callerLineIsAppended() {
        // The line number is read on the same source line as the call, so it equals the caller's
        // line; the second call is two lines below.
        AdUtils.warnWithCallerLine("late", null); int line = new Throwable().getStackTrace()[0].getLineNumber();
        Exception cause = new IOException();
        AdUtils.warnWithCallerLine("failed", cause);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Ads");
        assertEquals("late @" + line, logs.get(0).msg);
        assertEquals("failed @" + (line + 2), logs.get(1).msg);
        assertSame(cause, logs.get(1).throwable);
    }

    @Test
    public void throwableTraceIsIndentedOrNamedAsNoNetwork() {
        // A null throwable leaves the message unchanged.
        assertEquals("plain", AdUtils.appendThrowableString("plain", null));
        String traced = AdUtils.appendThrowableString("failed", new IllegalStateException("bad\tstate"));
        // The trace starts on a new line indented by two spaces, the tab in the message becomes
        // four spaces, frames are indented by six, and the text ends with a newline.
        assertTrue(traced, traced.startsWith("failed\n  java.lang.IllegalStateException: bad    state\n      at "));
        assertTrue(traced.endsWith("\n"));
        Exception offline = new IOException("wrapped", new UnknownHostException("example.org"));
        // An UnknownHostException given as the cause replaces the whole trace with a short
        // no-network line, for both warning and error.
        AdUtils.logWarningWithThrowable("Net", "offline", offline);
        AdUtils.logErrorWithThrowable("Net", "offline", offline);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Net");
        assertEquals("offline\n  UnknownHostException (no network)\n", logs.get(0).msg);
        assertEquals(Log.WARN, logs.get(0).type);
        assertEquals(Log.ERROR, logs.get(1).type);
    }

    @Test
    public void transportLogsCarryTheRuntimeTag() {
        Exception cause = new IOException();
        // The tag gets the prefix "TransportRuntime.", and format arguments are filled in.
        AdUtils.transportInfo("Uploader", "sent");
        AdUtils.transportDebug("Uploader", "sent %d", 3);
        AdUtils.transportDebugArgs("Uploader", "sent %d of %d", 3, 4);
        AdUtils.transportError("Uploader", "failed", cause);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TransportRuntime.Uploader");
        assertEquals("sent,sent 3,sent 3 of 4,failed",
                logs.stream().map(item -> item.msg).collect(Collectors.joining(",")));
        assertSame(cause, logs.get(3).throwable);
    }

    @Test
    public void redirectsAreFollowedUntilNoneIsLeftOrTheCountRunsOut() throws Exception {
        URL first = new URL("https://a.example/log");
        URL second = new URL("https://b.example/log");
        List<d_2.a_2> requests = new ArrayList<>();
        // The fake call answers 302, pointing to second, then back to first, then with no
        // location.
        c.d.b.a.e.b_2<d_2.a_2, d_2.b_2, IOException> call = request -> {
            requests.add(request);
            return new d_2.b_2(302, requests.size() == 1 ? second : requests.size() == 2 ? first : null);
        };
        // With a limit of 5, redirects are followed until no location is left: three requests,
        // each carrying the same body and key, and one log line for each of the two redirects.
        d_2.b_2 response = AdUtils.retryWithRedirects(5, new d_2.a_2(first, "body", "key"), call, null);
        assertNull(response.b);
        assertEquals(3, requests.size());
        assertEquals(second, requests.get(1).a);
        assertEquals("body", requests.get(1).b);
        assertEquals("key", requests.get(2).c);
        assertEquals(2, ShadowLog.getLogsForTag("TransportRuntime.CctTransportBackend").size());

        requests.clear();
        // A limit of 1 or 0 still makes one request and returns its redirect location as it is.
        assertEquals(second, AdUtils.retryWithRedirects(1, new d_2.a_2(first, "body", "key"), call, null).b);
        assertEquals(1, requests.size());
        requests.clear();
        assertEquals(second, AdUtils.retryWithRedirects(0, new d_2.a_2(first, "body", "key"), call, null).b);
        assertEquals(1, requests.size());
    }

    @Test
    public void debugLoggingUpdateIsEnqueuedOnceWithDeveloperOptions() {
        Application context = RuntimeEnvironment.getApplication();
        Settings.Global.putInt(context.getContentResolver(), "development_settings_enabled", 1);
        ps.a = new hs<>(true);
        AdUtils.updateDebugLogging(context);
        assertTrue(db0.b);
        // The second call writes no further line, so the update runs once, and db0.b is set.
        AdUtils.updateDebugLogging(context);
        assertEquals("4 Updating ad debug logging enablement.", adsLogs());
    }

    @Test
    public void debugLoggingUpdateNeedsFlagAndDeveloperOptions() {
        Application context = RuntimeEnvironment.getApplication();
        Settings.Global.putInt(context.getContentResolver(), "development_settings_enabled", 1);
        // Before ps.a is set the call does nothing; after setting it, turning developer options
        // off also stops the update, so both conditions are needed.
        AdUtils.updateDebugLogging(context);
        ps.a = new hs<>(true);
        Settings.Global.putInt(context.getContentResolver(), "development_settings_enabled", 0);
        AdUtils.updateDebugLogging(context);
        assertFalse(db0.b);
        assertEquals("", adsLogs());
    }

    @Test
    public void failedSignalIsLoggedWithItsTag() {
        tl2<String> signal = new tl2<>();
        AdUtils.enqueueSignal(signal, "Signal.load");
        // Nothing is logged while the signal is still pending.
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
        Exception failure = new IOException("timeout");
        signal.completeExceptionally(failure);
        ShadowLog.LogItem logged = ShadowLog.getLogsForTag("Ads").get(0);
        // Once the signal fails, the tag is logged as the message together with the failure.
        assertEquals("Signal.load", logged.msg);
        assertSame(failure, logged.throwable);
    }

    @Test
    public void traceSectionsOpenAndClose() {
        AdUtils.beginTraceSection("decode");
        AdUtils.beginTraceSectionCompat("render");
        // Sections nest, and ShadowTrace lists the innermost first; ending both empties the stack.
        assertEquals("[render, decode]", ShadowTrace.getCurrentSections().toString());
        AdUtils.endTraceSectionCompat();
        AdUtils.endTraceSection();
        assertTrue(ShadowTrace.getCurrentSections().isEmpty());
        assertEquals("[render, decode]", ShadowTrace.getPreviousSections().toString());
    }

    private static String adsLogs() {
        return ShadowLog.getLogsForTag("Ads").stream().map(item -> item.type + " " + item.msg)
                .collect(Collectors.joining(","));
    }
}
