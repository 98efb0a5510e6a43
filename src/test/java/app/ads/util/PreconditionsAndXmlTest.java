/*
 * Checks the precondition helpers in AdUtils: valid input passes back unchanged, and failures
 * throw the expected exception type with either no message, a given message or a fixed one. Also
 * checks the main-thread assertions from the test thread and from a worker thread, and the XML
 * pull helpers that match start and end tags by name and read attributes. assertMessage checks the
 * exception type and its message in one call.
 */
package app.ads.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Xml;

import java.io.StringReader;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

/** Preconditions and threads, XML pull helpers. */
@RunWith(RobolectricTestRunner.class)
public class PreconditionsAndXmlTest {

    @Test
    public void validValuesPassThrough() {
        // Passing checks return the same instance or value, and the message arguments go unused.
        Object value = new Object();
        AdUtils.checkArgument(true);
        AdUtils.checkArgument(true, "unused");
        AdUtils.requireArgument(true);
        AdUtils.verifyArgument(true);
        AdUtils.verifyArgument(true, "unused");
        AdUtils.checkState(true);
        AdUtils.checkState(true, "unused");
        AdUtils.requireState(true);
        AdUtils.requireState(true, "unused");
        AdUtils.verifyState(true);
        AdUtils.verifyState(true, "unused");
        assertSame(value, AdUtils.checkStateNotNull(value));
        assertSame(value, AdUtils.checkStateNotNull(value, "unused"));
        assertSame(value, AdUtils.checkNotNull(value));
        assertSame(value, AdUtils.requireNonNullReference(value, "unused"));
        assertEquals("oak", AdUtils.checkNotEmpty("oak"));
        assertEquals("oak", AdUtils.checkNotEmpty("oak", "unused"));
        // Index 3 lies within 0 to 4 for size 5 and is returned.
        assertEquals(3, AdUtils.checkElementIndex(3, 5));
        assertEquals(3, AdUtils.checkIndex(3, 5));
    }

    @Test
    public void badArgumentsThrowWithTheirMessage() {
        assertMessage(IllegalArgumentException.class, null, () -> AdUtils.checkArgument(false));
        // A non-string message such as 42 is used in its string form, and no message gives null.
        assertMessage(IllegalArgumentException.class, "42", () -> AdUtils.checkArgument(false, 42));
        assertMessage(IllegalArgumentException.class, null, () -> AdUtils.requireArgument(false));
        assertMessage(IllegalArgumentException.class, null, () -> AdUtils.verifyArgument(false));
        assertMessage(IllegalArgumentException.class, "width", () -> AdUtils.verifyArgument(false, "width"));
        // An empty string gets a fixed message, while null with a name uses that name.
        assertMessage(IllegalArgumentException.class, "Given String is empty or null", () -> AdUtils.checkNotEmpty(""));
        assertMessage(IllegalArgumentException.class, "name", () -> AdUtils.checkNotEmpty(null, "name"));
        assertMessage(NullPointerException.class, "null reference", () -> AdUtils.checkNotNull(null));
        assertMessage(NullPointerException.class, "7", () -> AdUtils.requireNonNullReference(null, 7));
        // An index equal to the size is out of range, and so is a negative index.
        assertMessage(IndexOutOfBoundsException.class, null, () -> AdUtils.checkElementIndex(5, 5));
        assertMessage(IndexOutOfBoundsException.class, null, () -> AdUtils.checkIndex(-1, 5));
    }

    @Test
    public void badStatesThrowWithTheirMessage() {
        assertMessage(IllegalStateException.class, null, () -> AdUtils.checkState(false));
        assertMessage(IllegalStateException.class, "42", () -> AdUtils.checkState(false, 42));
        assertMessage(IllegalStateException.class, null, () -> AdUtils.requireState(false));
        assertMessage(IllegalStateException.class, "closed", () -> AdUtils.requireState(false, "closed"));
        assertMessage(IllegalStateException.class, null, () -> AdUtils.verifyState(false));
        assertMessage(IllegalStateException.class, "closed", () -> AdUtils.verifyState(false, "closed"));
        // The checkStateNotNull variants throw IllegalStateException, not NullPointerException.
        assertMessage(IllegalStateException.class, null, () -> AdUtils.checkStateNotNull(null));
        assertMessage(IllegalStateException.class, "gone", () -> AdUtils.checkStateNotNull(null, "gone"));
    }

    @Test
    public void threadAssertionsNameTheMethod() throws Exception {
        // Under Robolectric the test thread is the main thread, so this passes and the opposite
        // check fails.
        AdUtils.assertOnMainThread("load");
        assertMessage(IllegalStateException.class, "fetch", () -> AdUtils.assertNotOnMainThread("fetch"));
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // A new thread is not the main thread, so the checks are reversed there; the failure is
        // stored in an AtomicReference because an error thrown on another thread would not fail
        // the test.
        Thread worker = new Thread(() -> {
            AdUtils.assertNotOnMainThread("fetch");
            failure.set(assertThrows(IllegalStateException.class, () -> AdUtils.assertOnMainThread("load")));
        });
        worker.start();
        worker.join();
        assertEquals("load", failure.get().getMessage());
    }

    @Test
    public void tagsAndAttributesOfAParsedDocument() throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<ad unit=\"banner\" size=\"small\"><img/></ad>"));
        // The first next() moves to the start tag of ad.
        parser.next();
        assertTrue(AdUtils.isStartTag(parser, "ad"));
        assertFalse(AdUtils.isStartTag(parser, "img"));
        assertFalse(AdUtils.isEndTag(parser, "ad"));
        // A missing attribute gives null.
        assertEquals("small", AdUtils.getAttributeValue(parser, "size"));
        assertNull(AdUtils.getAttributeValue(parser, "width"));
        // The empty element img is reported as a start tag followed by an end tag, so two calls
        // reach its end.
        parser.next();
        parser.next();
        assertTrue(AdUtils.isEndTag(parser, "img"));
        parser.next();
        assertTrue(AdUtils.isEndTag(parser, "ad"));
        assertFalse(AdUtils.isStartTag(parser, "ad"));
    }

    /**
     * Fails unless the call throws the given type with exactly this message, where null means no
     * message.
     */
    private static void assertMessage(Class<? extends Throwable> type, String message, ThrowingRunnable call) {
        assertEquals(message, assertThrows(type, call).getMessage());
    }
}
