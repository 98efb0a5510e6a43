/*
 * Runs AdUtils helpers under Robolectric and checks deep Bundle comparison, buffered stream
 * copying with optional closing, loading a named class for the ads module and passing its instance
 * to a factory, building JavaScript call strings, filtering settings into a list, choosing a set
 * type by capacity, and assembling a presenter. Each test builds its own inputs. The bundle helper
 * makes nested bundles with arrays. The two stream subclasses record whether copyStream closed
 * them, and the input one can fail on a later read so the partial output can be checked.
 */
package app.ads.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Bundle;

import androidx.collection.ArraySet;

import c.d.b.b.e.a.by0;
import c.d.b.b.e.a.fb0;
import c.d.b.b.e.a.hs;
import c.d.b.b.e.a.nb0;
import c.d.b.b.e.a.qr0;
import c.d.b.b.e.a.vo1;
import c.d.b.b.e.a.xg1;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Bundle equality, stream copy, the ads dynamite module, JavaScript events, collections, presenters. */
@RunWith(RobolectricTestRunner.class)
public class BundlesStreamsAndModulesTest {

    /** A class of the ads module, loaded by name through DynamiteModule. */
    public static class AdsModule extends Binder {
    }

    @Test
    public void nestedBundlesAndArraysAreCompared() {
        // Two separate bundle calls give distinct objects with a nested Bundle and an int array,
        // so true here means the comparison looks into nested values and array contents, not at
        // references.
        assertTrue(AdUtils.bundlesEqual(bundle("oak", 1), bundle("oak", 1)));
        // Only the first array element differs (1 against 2), so arrays must be compared element
        // by element.
        assertFalse(AdUtils.bundlesEqual(bundle("oak", 1), bundle("oak", 2)));
        // Only the string inside the nested bundle differs, so nested bundles are compared
        // recursively.
        assertFalse(AdUtils.bundlesEqual(bundle("oak", 1), bundle("pine", 1)));
        Bundle extra = bundle("oak", 1);
        extra.putInt("count", 3);
        // One extra key makes the key sets differ even though every shared key matches.
        assertFalse(AdUtils.bundlesEqual(bundle("oak", 1), extra));
        Bundle noArray = bundle("oak", 1);
        noArray.putString("sizes", "1,2");
        // The key "sizes" holds a String on one side and an int array on the other, which must
        // count as unequal.
        assertFalse(AdUtils.bundlesEqual(noArray, bundle("oak", 1)));
        Bundle renamed = new Bundle();
        renamed.putBundle("other", bundle("oak", 1).getBundle("inner"));
        renamed.putIntArray("sizes", new int[]{1, 2});
        // Both sides have two keys with matching values, but "inner" is renamed "other", so key
        // names are compared and not just counts.
        assertFalse(AdUtils.bundlesEqual(bundle("oak", 1), renamed));
        Bundle nullFirst = new Bundle();
        nullFirst.putString("a", null);
        nullFirst.putInt("b", 1);
        Bundle nullFirstOther = new Bundle();
        nullFirstOther.putString("a", null);
        nullFirstOther.putInt("b", 2);
        // A null value under the first key must not end the comparison early; the later key "b"
        // differs, so the result is false.
        assertFalse(AdUtils.bundlesEqual(nullFirst, nullFirstOther));
        // Two nulls are equal; a bundle against null is not.
        assertTrue(AdUtils.bundlesEqual(null, null));
        assertFalse(AdUtils.bundlesEqual(bundle("oak", 1), null));
        // objectsEqual must handle null on either side without throwing.
        assertTrue(AdUtils.objectsEqual(null, null));
        assertFalse(AdUtils.objectsEqual(null, "oak"));
        assertFalse(AdUtils.objectsEqual("oak", null));
    }

    @Test
    public void allBytesAreCopiedAndCountedAndStreamsClosed() throws IOException {
        // "twelve bytes" is 12 ASCII bytes, and a buffer of 5 splits them into reads of 5, 5 and
        // 2, so the return value of 12 checks that partial reads are summed.
        byte[] data = "twelve bytes".getBytes();
        ClosingInput input = new ClosingInput(new ByteArrayInputStream(data), false);
        ClosingOutput output = new ClosingOutput();
        // true as the third argument asks copyStream to close both streams once the copy is done.
        assertEquals(12, AdUtils.copyStream(input, output, true, 5));
        assertArrayEquals(data, output.toByteArray());
        assertTrue(input.closed && output.closed);

        input = new ClosingInput(new ByteArrayInputStream(data), false);
        output = new ClosingOutput();
        // With false both streams stay open, and a 64-byte buffer takes the whole input in one
        // read.
        assertEquals(12, AdUtils.copyStream(input, output, false, 64));
        assertFalse(input.closed || output.closed);
    }

    @Test
    public void failedCopyStillClosesWhenAsked() {
        // The first read fills the 4-byte buffer and the second read throws "broken".
        ClosingInput input = new ClosingInput(new ByteArrayInputStream(new byte[10]), true);
        ClosingOutput output = new ClosingOutput();
        // The IOException reaches the caller unchanged, keeping its message.
        assertEquals("broken", assertThrows(IOException.class, () -> AdUtils.copyStream(input, output, true, 4)).getMessage());
        // Exactly the first 4-byte chunk was written before the failing read.
        assertEquals(4, output.size());
        // Closing still happens on the failure path when asked.
        assertTrue(input.closed && output.closed);
    }

    @Test
    public void namedModuleClassIsHandedToTheFactory() throws Exception {
        List<Object> handed = new ArrayList<>();
        // The factory receives an instance of the named class, and whatever it returns becomes the
        // result of loadFromAdsDynamiteModule.
        String loaded = AdUtils.loadFromAdsDynamiteModule(RuntimeEnvironment.getApplication(), AdsModule.class.getName(),
                binder -> {
                    handed.add(binder);
                    return "loaded";
                });
        assertEquals("loaded", loaded);
        assertTrue(handed.get(0) instanceof AdsModule);
        // A class name that cannot be loaded surfaces as fb0, with the ClassNotFoundException kept
        // as its cause.
        fb0 missing = assertThrows(fb0.class, () -> AdUtils.loadFromAdsDynamiteModule(
                RuntimeEnvironment.getApplication(), "app.ads.Missing", binder -> binder));
        assertTrue(missing.getCause() instanceof ClassNotFoundException);
    }

    @Test
    public void javascriptEngineIsGivenTheScript() throws Exception {
        List<String> scripts = new ArrayList<>();
        // scripts::add stands in for the JavaScript engine and records each script it is given, in
        // order.
        AdUtils.dispatchAfmaEvent(scripts::add, "onAdLoaded", new JSONObject("{\"id\":1}"));
        AdUtils.invokeJavascriptFunction(scripts::add, "resize", "320,50");
        // The event name is quoted and the JSON is inserted as is; the fallback empty function
        // makes the call a no-op when window.AFMA_ReceiveMessage is absent.
        assertEquals("(window.AFMA_ReceiveMessage || function() {})('onAdLoaded',{\"id\":1});", scripts.get(0));
        // The argument text is placed between the parentheses unchanged.
        assertEquals("resize(320,50);", scripts.get(1));
    }

    @Test
    public void settingsAreAddedAndSetsSizedByCapacity() {
        List<String> list = new ArrayList<>();
        // An hs holding an empty string adds nothing, so only "banner" ends up in the list.
        AdUtils.addIfNotEmpty(list, new hs<>("banner"));
        AdUtils.addIfNotEmpty(list, new hs<>(""));
        assertEquals(List.of("banner"), list);
        // The boolean picks the limit: with true, 128 still gives an ArraySet and 129 does not;
        // with false the limit is 256.
        assertTrue(AdUtils.newSetWithCapacity(128, true) instanceof ArraySet);
        assertFalse(AdUtils.newSetWithCapacity(129, true) instanceof ArraySet);
        assertTrue(AdUtils.newSetWithCapacity(256, false) instanceof ArraySet);
        assertFalse(AdUtils.newSetWithCapacity(257, false) instanceof ArraySet);
    }

    @Test
    public void presenterHoldsItsParts() {
        xg1 placements = new xg1();
        vo1<String> movements = new vo1<>();
        by0 chain = new by0();
        // Parts the assertions do not read are passed as null; nb0.f is expected back as the
        // worker executor.
        qr0<String> presenter = AdUtils.createPresenter(placements, null, null, null, movements, chain, null, null,
                null, nb0.f, null, null);
        assertSame(placements, presenter.placements);
        assertSame(movements, presenter.movements);
        assertSame(chain, presenter.interceptorChain);
        assertSame(nb0.f, presenter.workerExecutor);
    }

    /**
     * Builds a Bundle with a nested bundle holding "wood" and an int array {size, 2}, so equal
     * inputs give equal but separate bundles.
     */
    private static Bundle bundle(String wood, int size) {
        Bundle inner = new Bundle();
        inner.putString("wood", wood);
        Bundle outer = new Bundle();
        outer.putBundle("inner", inner);
        outer.putIntArray("sizes", new int[]{size, 2});
        return outer;
    }

    /**
     * Wraps an input stream, records close instead of closing, and can fail every read after the
     * first.
     */
    private static class ClosingInput extends FilterInputStream {

        boolean closed;

        private final boolean failAfterFirstRead;

        private int reads;

        ClosingInput(InputStream in, boolean failAfterFirstRead) {
            super(in);
            this.failAfterFirstRead = failAfterFirstRead;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            // reads++ is a post-increment, so the first call sees 0 and passes and every later
            // call throws.
            if (failAfterFirstRead && reads++ > 0) {
                throw new IOException("broken");
            }
            return super.read(buffer, offset, length);
        }

        @Override
        public void close() {
            // Only sets the flag, so the test can see whether copyStream called close.
            closed = true;
        }
    }

    /**
     * Keeps the written bytes readable after close while recording that close was called.
     */
    private static class ClosingOutput extends ByteArrayOutputStream {

        boolean closed;

        @Override
        public void close() {
            closed = true;
        }
    }
}
