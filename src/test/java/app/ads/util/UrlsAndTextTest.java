/*
 * Robolectric tests that pin AdUtils string and URL helpers: ad unit lookup in a JSON map,
 * query-parameter insertion ahead of adurl, analytics ids gated by URL regexes, word splitting,
 * interleaving, Murmur3 hashing and Base64. Tests assign jr fields directly and rely on
 * RestoreFlags to undo them. They also write ids into u.a.y, which restore() clears after each
 * test. Errors and analytics events are checked through ShadowLog tags.
 */
package app.ads.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import c.d.b.b.a.x.u;
import c.d.b.b.e.a.hs;
import c.d.b.b.e.a.jr;
import c.d.b.b.e.a.t50;

import com.google.common.hash.Hashing;

import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Ad unit mapping, click URL analytics, text, Base64. */
@RunWith(RobolectricTestRunner.class)
public class UrlsAndTextTest {

    /**
     * Contains adurl, so inserted parameters must land before "&adurl" rather than at the end;
     * several expected strings are built from this constant.
     */
    private static final String CLICK = "https://ads.example/click?a=1&adurl=https://shop.example";

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The three ids written into this object are the ones addAnalyticsIdsToUrl appends, as the
     * assertions below show.
     */
    private final u.Analytics analytics = u.a.y;

    @Rule
    public final RestoreFlags flags = new RestoreFlags();

    @After
    public void restore() {
        analytics.analyticsId = null;
        analytics.appId = null;
        analytics.appInstanceId = null;
    }

    @Test
    public void firstEntryWhoseIncludingPatternsMatchAndExcludingOnesDont() throws Exception {
        t50.b = null;
        // Trace: the leading 7 is not an object and is passed over without error. For ".../video"
        // the first object's "(" fails to compile, but "ca-app-pub-1/" still matches part of the
        // id and no exclusion applies, so "one" results. For ".../banner" the exclusion rules out
        // the first object, and "ca-app" matches in the second, so "two" results.
        JSONObject map = new JSONObject("{\"units\": [7,"
                + "{\"including\": [\"(\", \"ca-app-pub-1/\"], \"excluding\": [\"ca-app-pub-1/banner\"],"
                + " \"effective_ad_unit_id\": \"one\"},"
                + "{\"including\": [\"ca-app\"], \"effective_ad_unit_id\": \"two\"}]}");
        assertEquals("one", AdUtils.getEffectiveAdUnitId(map, "ca-app-pub-1/video", "units"));
        assertEquals("two", AdUtils.getEffectiveAdUnitId(map, "ca-app-pub-1/banner", "units"));
        // No matching entry, a missing array key and a null map all give the empty string rather
        // than null.
        assertEquals("", AdUtils.getEffectiveAdUnitId(map, "other", "units"));
        assertEquals("", AdUtils.getEffectiveAdUnitId(map, "ca-app", "missing"));
        assertEquals("", AdUtils.getEffectiveAdUnitId(null, "ca-app", "units"));
        // The invalid "(" pattern is reported under AdErrorReporter with the helper's name as
        // message, and the lookup carries on.
        assertEquals("RtbAdapterMap.hasAtleastOneRegexMatch", ShadowLog.getLogsForTag("AdErrorReporter").get(0).msg);
    }

    @Test
    public void parameterGoesBeforeAdurlOrAtTheEnd() {
        // "n=v&" goes just ahead of adurl and keeps "a=1&" in front. When adurl is the first
        // parameter, the new one goes straight after "?".
        assertEquals("https://ads.example/click?a=1&n=v&adurl=https://shop.example",
                AdUtils.appendQueryParam(CLICK, "n", "v").toString());
        assertEquals("https://ads.example/click?n=v&adurl=x", AdUtils.appendQueryParam(
                "https://ads.example/click?adurl=x", "n", "v").toString());
        // Without adurl the pair is appended with "&", and the value is percent-encoded, so a
        // space becomes %20.
        assertEquals("https://ads.example/view?a=1&n=v%20w", AdUtils.appendQueryParam(
                "https://ads.example/view?a=1", "n", "v w").toString());
    }

    @Test
    public void analyticsIdsAreAddedWhenTheUrlMatches() {
        // Click URLs and view URLs get their own regex here. A URL matching neither, like "/other"
        // below, is returned unchanged.
        jr.T = new hs<>(".*/click.*");
        jr.U = new hs<>(".*/view.*");
        // With no ids set yet, even a matching URL is left alone.
        assertEquals(CLICK, AdUtils.addAnalyticsIdsToUrl(CLICK, context, false));
        analytics.analyticsId = "aeid";
        analytics.appId = "gmp";
        analytics.appInstanceId = "inst";
        // The ids are added in the order gmp_app_id, fbs_aiid, fbs_aeid. On the bare view URL they
        // start after a new "?".
        assertEquals("https://ads.example/click?a=1&gmp_app_id=gmp&fbs_aiid=inst&fbs_aeid=aeid&adurl=https://shop.example",
                AdUtils.addAnalyticsIdsToUrl(CLICK, context, false));
        assertEquals("https://ads.example/view?gmp_app_id=gmp&fbs_aiid=inst&fbs_aeid=aeid",
                AdUtils.addAnalyticsIdsToUrl("https://ads.example/view", context, false));
        assertEquals("https://ads.example/other", AdUtils.addAnalyticsIdsToUrl("https://ads.example/other", context, false));
        // A URL that already carries fbs_aeid is not touched again.
        assertEquals(CLICK + "&fbs_aeid=x", AdUtils.addAnalyticsIdsToUrl(CLICK + "&fbs_aeid=x", context, false));
        // Only the two URLs that changed log an event: "_ac" for the click URL and "_ai" for the
        // view URL, each with the analytics id.
        assertEquals("AdsAnalytics: _ac aeid,_ai aeid", analyticsEvents());

        // Once jr.d0 is true, the click URL gets ids only when the third argument is true.
        jr.d0 = new hs<>(true);
        assertEquals(CLICK, AdUtils.addAnalyticsIdsToUrl(CLICK, context, false));
        assertEquals(CLICK.replace("&adurl", "&gmp_app_id=gmp&fbs_aiid=inst&fbs_aeid=aeid&adurl"),
                AdUtils.addAnalyticsIdsToUrl(CLICK, context, true));
    }

    @Test
    public void placeholderIsReplacedByTheId() {
        jr.V = new hs<>(true);
        jr.W = new hs<>("{AEID}");
        jr.U = new hs<>(".*/view.*");
        analytics.analyticsId = "aeid";
        analytics.appId = "gmp";
        // Placeholder mode: "{AEID}" is replaced by the analytics id. Only gmp_app_id is appended,
        // because restore() left appInstanceId null and no fbs_aeid is added.
        assertEquals("https://ads.example/view?id=aeid&gmp_app_id=gmp",
                AdUtils.addAnalyticsIdsToUrl("https://ads.example/view?id={AEID}", context, false));
        // In this mode a view URL without the placeholder stays unchanged.
        assertEquals("https://ads.example/view", AdUtils.addAnalyticsIdsToUrl("https://ads.example/view", context, false));
        assertEquals("https://ads.example/click?id={AEID}",
                AdUtils.addAnalyticsIdsToUrl("https://ads.example/click?id={AEID}", context, false));
        // One event, from the view URL with the placeholder; the click URL keeps "{AEID}" and logs
        // nothing.
        assertEquals("AdsAnalytics: _ai aeid", analyticsEvents());
    }

    @Test
    public void wordsAreSplitWithCjkCharactersOneByOne() {
        // Punctuation is dropped, while apostrophes and mixed tokens like "2x4" survive. Each CJK
        // character becomes its own word, so "日本now" gives 日, 本, now.
        assertArrayEquals(new String[]{"Cut", "the", "oak's", "2x4", "日", "本", "now"},
                AdUtils.splitWords("Cut the oak's 2x4, 日本now!", true));
        // With false the apostrophe splits the word, and surrounding spaces yield no empty words.
        assertArrayEquals(new String[]{"oak", "s"}, AdUtils.splitWords(" oak's ", false));
        assertEquals(null, AdUtils.splitWords(null, true));
    }

    @Test
    public void stringsInterleaveOrAreRefused() {
        // Characters alternate starting with the first string, which may be equal in length or
        // exactly one longer.
        assertEquals("a1b2c", AdUtils.interleaveStrings("abc", "12"));
        assertEquals("a1b2", AdUtils.interleaveStrings("ab", "12"));
        // A first string that is shorter, or two characters longer as in the next case, is refused
        // with this message.
        assertEquals("Invalid input received",
                assertThrows(IllegalArgumentException.class, () -> AdUtils.interleaveStrings("a", "12")).getMessage());
        assertThrows(IllegalArgumentException.class, () -> AdUtils.interleaveStrings("abc", "1"));
    }

    @Test
    public void murmurHashMatchesMurmur3OfTheUtf8Bytes() {
        // "a" to "abcd" cover every tail length 0 to 3 of the four-byte blocks, and "日本語" checks
        // that hashing uses the UTF-8 bytes rather than chars.
        for (String text : new String[]{"", "a", "ab", "abc", "abcd", "hello, oak", "日本語"}) {
            assertEquals(text, Hashing.murmur3_32_fixed().hashString(text, StandardCharsets.UTF_8).asInt(),
                    AdUtils.murmurHash32(text));
        }
        // The three cases fit i % 5 + 1: 0 gives 1, 4 gives 5, 5 wraps to 1.
        assertEquals(1, AdUtils.indexToValue(0));
        assertEquals(5, AdUtils.indexToValue(4));
        assertEquals(1, AdUtils.indexToValue(5));
    }

    @Test
    public void base64RoundTripsAndRefusesBadText() {
        byte[] bytes = {(byte) 0xfb, (byte) 0xff, 0x10, 0x20};
        // The bytes fb ff 10 20 use "+" and "/" in the standard alphabet. The URL-safe form swaps
        // in "-" and "_" and drops the "==" padding.
        assertEquals("+/8QIA==", AdUtils.encodeBase64(bytes, false));
        assertEquals("-_8QIA", AdUtils.encodeBase64(bytes, true));
        assertArrayEquals(bytes, AdUtils.decodeBase64("+/8QIA==", false));
        assertArrayEquals(bytes, AdUtils.decodeBase64("-_8QIA", true));
        assertArrayEquals(new byte[0], AdUtils.decodeBase64("", false));
        // Standard-alphabet text with padding is refused in URL-safe mode, and a lone "=" is
        // refused in standard mode.
        assertThrows(IllegalArgumentException.class, () -> AdUtils.decodeBase64("+/8QIA==", true));
        assertThrows(IllegalArgumentException.class, () -> AdUtils.decodeBase64("=", false));
    }

    private static String analyticsEvents() {
        // Messages are joined with commas behind a fixed prefix, so an empty log still yields
        // "AdsAnalytics: ".
        return "AdsAnalytics: " + ShadowLog.getLogsForTag("AdsAnalytics").stream().map(item -> item.msg)
                .collect(Collectors.joining(","));
    }
}
