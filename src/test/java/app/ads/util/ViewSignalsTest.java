/*
 * Robolectric tests, run at xhdpi so one dp is two pixels, for the AdUtils helpers that turn
 * views, touches and windows into JSON signals. They also cover browser intent resolution,
 * enum-name lookup, and the jr gates on feature versions, overlay parameters and package
 * permission. Each test gets a visible Activity, and most lay out a view tree and idle the main
 * looper so sizes and positions exist before AdUtils reads them. RestoreFlags undoes every jr
 * assignment.
 */
package app.ads.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import c.d.b.b.e.a.hs;
import c.d.b.b.e.a.jr;
import c.d.b.b.e.a.t50;
import c.d.b.b.e.a.t52;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Ad view signals (at density 2), browser intents, flag gates. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class ViewSignalsTest {

    @Rule
    public final RestoreFlags flags = new RestoreFlags();

    private Activity activity;

    /** A native ad template whose type name the bounds signal reads by reflection. */
    public static class TemplateView extends FrameLayout {

        public TemplateView(Context context) {
            super(context);
        }

        /**
         * A view placed inside this template reports native_template_type 2 when jr.Q3 is true.
         * The template passed itself reports 0, so the name is read from the view's ancestors, not
         * from the view.
         */
        public String getTemplateTypeName() {
            return "medium_template";
        }
    }

    @Before
    public void showActivity() {
        // setup() and visible() attach the window, which the screen-position and window-relative
        // signals need.
        activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
    }

    @Test
    public void clickPointsAndRectsAreInDp() throws Exception {
        // Each coordinate is divided by density 2. The second point (30, 44) becomes click x 15
        // and y 22, and the first point (10, 20) becomes start 5 and 10.
        JSONObject click = AdUtils.buildClickSignals("headline", activity, new Point(10, 20), new Point(30, 44));
        assertEquals("headline", click.getString("asset_id"));
        assertEquals("{\"x\":15,\"y\":22,\"start_x\":5,\"start_y\":10}", click.getJSONObject("click_point").toString());
        // The 100 by 40 pixel rect at (10, 20) becomes 50 by 20 dp at (5, 10), marked relative to
        // "self".
        assertEquals("{\"width\":50,\"height\":20,\"x\":5,\"y\":10,\"relative_to\":\"self\"}",
                AdUtils.rectToJson(activity, new Rect(10, 20, 110, 60)).toString());
    }

    @Test
    public void viewBoundsAndTemplateType() throws Exception {
        TemplateView template = new TemplateView(activity);
        View asset = new View(activity);
        template.addView(asset, new FrameLayout.LayoutParams(400, 300));
        activity.setContentView(template, new FrameLayout.LayoutParams(200, 100));
        // Idling the looper runs layout; without it every size would still be zero.
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject bounds = AdUtils.collectViewBounds(activity, asset);
        JSONObject frame = bounds.getJSONObject("frame");
        // The asset is 400 by 300 pixels, so 200 by 150 dp. Its 200 by 100 pixel parent clips what
        // can show, giving 100 by 50 dp as the maximum visible size.
        assertEquals(200, frame.getInt("width"));
        assertEquals(150, frame.getInt("height"));
        assertEquals(100, frame.getInt("maximum_visible_width"));
        assertEquals(50, frame.getInt("maximum_visible_height"));
        assertEquals("window", frame.getString("relative_to"));
        assertEquals(100, bounds.getJSONObject("visible_bounds").getInt("width"));
        // Without jr.Q3 the template type is omitted altogether, not written as 0.
        assertFalse(bounds.has("native_template_type"));

        jr.Q3 = new hs<>(true);
        assertEquals(2, AdUtils.collectViewBounds(activity, asset).getInt("native_template_type"));
        assertEquals(0, AdUtils.collectViewBounds(activity, template).getInt("native_template_type"));
        // A null view yields an empty object instead of throwing.
        assertEquals(0, AdUtils.collectViewBounds(activity, null).length());
    }

    @Test
    public void assetViewsGiveFrameTextAndClickability() throws Exception {
        LinearLayout adView = new LinearLayout(activity);
        adView.setOrientation(LinearLayout.VERTICAL);
        TextView headline = new TextView(activity);
        headline.setText("Oak shelf");
        headline.setTextSize(10);
        headline.setTextColor(Color.RED);
        headline.setClickable(true);
        View image = new View(activity);
        image.setClickable(true);
        // The 40-pixel spacer pushes the headline down, so its frame y is 40 / 2 = 20 dp, measured
        // from the ad view.
        adView.addView(new View(activity), new LinearLayout.LayoutParams(100, 40));
        adView.addView(headline, new LinearLayout.LayoutParams(100, 60));
        adView.addView(image, new LinearLayout.LayoutParams(100, 60));
        activity.setContentView(adView);
        shadowOf(Looper.getMainLooper()).idle();

        Map<String, WeakReference<View>> assets = new HashMap<>();
        assets.put("headline", new WeakReference<>(headline));
        assets.put("image", new WeakReference<>(image));
        JSONObject json = AdUtils.collectAssetViewsJson(activity, assets,
                Collections.singletonMap("headline", new WeakReference<>(headline)), adView);
        JSONObject text = json.getJSONObject("headline");
        assertEquals("{\"width\":50,\"height\":30,\"x\":0,\"y\":20,\"relative_to\":\"ad_view\"}",
                text.getJSONObject("frame").toString());
        assertEquals("Oak shelf", text.getString("text"));
        // setTextSize(10) is in sp, which is 20 pixels at this density, so font_size is reported
        // in pixels and not in dp.
        assertEquals(20.0, text.getDouble("font_size"), 0);
        assertEquals(Color.RED, text.getInt("text_color"));
        assertTrue(text.getBoolean("is_clickable"));
        // The image called setClickable(true) yet reports false. Clickability comes from
        // membership in the third map, which holds only the headline.
        assertFalse(json.getJSONObject("image").getBoolean("is_clickable"));
        // Only TextViews get the text fields.
        assertFalse(json.getJSONObject("image").has("text"));
        // A null ad view gives an empty object even though assets were supplied.
        assertEquals(0, AdUtils.collectAssetViewsJson(activity, assets, null, null).length());
    }

    @Test
    public void scrollContainmentFollowsTheFlag() throws Exception {
        ScrollView scroll = new ScrollView(activity);
        TextView inScroll = new TextView(activity);
        scroll.addView(inScroll);
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        LinearLayout root = new LinearLayout(activity);
        root.addView(scroll, new LinearLayout.LayoutParams(200, 100));
        root.addView(list, new LinearLayout.LayoutParams(200, 200));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        // The ListView needs the idle above to create its row views; before that getChildAt(0)
        // would be null.
        View row = list.getChildAt(0);

        // With the flag off, a ListView row counts as contained and a ScrollView child does not.
        // Setting jr.F4 to true reverses both answers.
        assertTrue(AdUtils.buildScrollViewJson(row).getBoolean("contained_in_scroll_view"));
        assertFalse(AdUtils.buildScrollViewJson(inScroll).getBoolean("contained_in_scroll_view"));
        jr.F4 = new hs<>(true);
        assertTrue(AdUtils.buildScrollViewJson(inScroll).getBoolean("contained_in_scroll_view"));
        assertFalse(AdUtils.buildScrollViewJson(row).getBoolean("contained_in_scroll_view"));
        // A null view yields an empty object.
        assertEquals(0, AdUtils.buildScrollViewJson(null).length());
    }

    @Test
    public void lockScreenStateComesFromWindowAndKeyguard() throws Exception {
        View view = new View(activity);
        activity.setContentView(view);
        JSONObject unlocked = AdUtils.buildLockScreenJson(activity, view);
        // A window without FLAG_SHOW_WHEN_LOCKED and an unlocked keyguard give false for both
        // fields.
        assertFalse(unlocked.getBoolean("can_show_on_lock_screen"));
        assertFalse(unlocked.getBoolean("is_keyguard_locked"));

        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        shadowOf((KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        JSONObject locked = AdUtils.buildLockScreenJson(activity, view);
        assertTrue(locked.getBoolean("can_show_on_lock_screen"));
        assertTrue(locked.getBoolean("is_keyguard_locked"));
        // With no activity the keyguard cannot be queried, so the result reads false even though
        // the shadow keyguard is now locked.
        assertFalse(AdUtils.buildLockScreenJson(null, view).getBoolean("is_keyguard_locked"));
        // A null view gives an empty object.
        assertEquals(0, AdUtils.buildLockScreenJson(activity, null).length());
    }

    @Test
    public void touchPointIsRelativeToTheView() {
        FrameLayout root = new FrameLayout(activity);
        View view = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(50, 50);
        params.leftMargin = 30;
        params.topMargin = 40;
        root.addView(view, params);
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        int[] location = AdUtils.getScreenLocation(view);
        // The touch is placed 5 and 7 pixels past the view's on-screen origin.
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, location[0] + 5, location[1] + 7, 0);
        // The result stays in pixels, unlike the dp signals above, so (5, 7) comes back unchanged.
        assertEquals(new Point(5, 7), AdUtils.relativeTouchPoint(touch, view));
        // The 30-pixel left margin shows up as the view's offset from its parent on screen.
        assertEquals(30, location[0] - AdUtils.getScreenLocation(root)[0]);
        // A null view gives a zeroed location rather than null.
        assertEquals(0, AdUtils.getScreenLocation(null)[1]);
    }

    @Test
    public void browserIntentGoesToTheDefaultBrowser() {
        Intent view = AdUtils.buildViewIntent(Uri.parse("https://example.org/ad"), activity);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // NEW_TASK is the only flag set, which suits starting an activity from a context that may
        // not be an Activity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, view.getFlags());
        assertEquals("https://example.org/ad", view.getDataString());
        // A null Uri gives no intent at all.
        assertNull(AdUtils.buildViewIntent(null, activity));

        PackageManager packageManager = activity.getPackageManager();
        shadowOf(packageManager).addResolveInfoForIntent(view, browser("org.first", "org.first.Browser"));
        shadowOf(packageManager).addResolveInfoForIntent(view, browser("org.second", "org.second.Browser"));
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        packageManager.addPreferredActivity(filter, IntentFilter.MATCH_CATEGORY_SCHEME, null,
                new ComponentName("org.second", "org.second.Browser"));
        ArrayList<ResolveInfo> resolved = new ArrayList<>();
        // The passed list is filled with every candidate, and the preferred activity registered
        // for ACTION_VIEW wins over the first candidate found.
        ResolveInfo chosen = AdUtils.findDefaultBrowser(view, resolved, activity, null, null);
        assertEquals("org.second.Browser", chosen.activityInfo.name);
        assertEquals(2, resolved.size());

        Intent aimed = AdUtils.createBrowserIntent(view, chosen, activity);
        assertEquals(new ComponentName("org.second", "org.second.Browser"), aimed.getComponent());
        assertEquals(view.getData(), aimed.getData());
        // createBrowserIntent returns a copy aimed at the chosen component. The original intent
        // keeps no component.
        assertNull(view.getComponent());
    }

    @Test
    public void browserLookupFailureIsReported() {
        t50.b = null;
        // A null context makes the lookup fail. The helper returns null and logs its own name
        // under AdErrorReporter instead of throwing.
        assertNull(AdUtils.findDefaultBrowser(new Intent(), new ArrayList<>(), null, null, null));
        assertEquals("OpenSystemBrowserHandler.getDefaultBrowserResolverForIntent",
                ShadowLog.getLogsForTag("AdErrorReporter").get(0).msg);
        // Ordinals map to fixed names, with 0 giving WRONG_EXP_SETUP.
        assertEquals("CCT_READY_TO_OPEN", AdUtils.decodeEnumOrdinal(5));
        assertEquals("EMPTY_URL", AdUtils.decodeEnumOrdinal(7));
        assertEquals("WRONG_EXP_SETUP", AdUtils.decodeEnumOrdinal(0));
    }

    @Test
    public void featureVersionsAndOverlayFollowTheFlags() {
        // By default the version passes. With jr.H1 true, 15300000 fails while 15299999 passes, so
        // the bound lies at 15300000. jr.I1 then re-enables it.
        assertTrue(AdUtils.shouldUseFeature(15300000));
        jr.H1 = new hs<>(true);
        assertFalse(AdUtils.shouldUseFeature(15300000));
        assertTrue(AdUtils.shouldUseFeature(15299999));
        jr.I1 = new hs<>(true);
        assertTrue(AdUtils.shouldUseFeature(15300000));

        jr.I4 = new hs<>(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        WindowManager.LayoutParams params = AdUtils.createOverlayLayoutParams();
        // The flags are taken whole from jr.I4; the type, top-start gravity and wrap-content width
        // are fixed.
        assertEquals(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, params.flags);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION, params.type);
        assertEquals(android.view.Gravity.TOP | android.view.Gravity.START, params.gravity);
        assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, params.width);
    }

    @Test
    public void packageIsAllowedByFlagsOrTheList() {
        t52 request = new t52();
        jr.G4 = new hs<>(true);
        jr.J4 = new hs<>(true);
        // With jr.G4 true, the answer requires both request.I and jr.J4 to be true.
        assertFalse(AdUtils.isPackageAllowed(activity, request));
        request.I = true;
        assertTrue(AdUtils.isPackageAllowed(activity, request));
        jr.J4 = new hs<>(false);
        assertFalse(AdUtils.isPackageAllowed(activity, request));

        jr.G4 = new hs<>(false);
        assertFalse(AdUtils.isPackageAllowed(activity, request));
        // With jr.G4 false, the package must appear in the semicolon list jr.H4. The empty entry
        // between ";;" does no harm, and a null context gives false.
        jr.H4 = new hs<>("org.other;;" + activity.getPackageName());
        assertTrue(AdUtils.isPackageAllowed(activity, request));
        assertFalse(AdUtils.isPackageAllowed(null, request));
        // Matching is exact, so a name that only starts with the package does not count.
        jr.H4 = new hs<>(activity.getPackageName() + ".extra;org.other");
        assertFalse(AdUtils.isPackageAllowed(activity, request));
    }

    private static ResolveInfo browser(String packageName, String name) {
        // Only the package and class names are filled in. That is enough for the shadow package
        // manager to return the entry and for createBrowserIntent to build its component.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = name;
        return info;
    }
}
