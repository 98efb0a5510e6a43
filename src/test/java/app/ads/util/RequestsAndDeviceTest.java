/*
 * Checks AdUtils request and device helpers: mapping error values to mediation codes, building a
 * user profile from a request, checking packages against uids, reading system features and the
 * instant-app answer with static caching, network and vibration checks, and passing a tick time
 * and labels to a latency listener. The shadow PackageManager, ConnectivityManager and Vibrator
 * supply device state. The static caches are cleared after each test because answers are cached
 * across calls.
 */
package app.ads.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Vibrator;

import c.d.a.a_2;
import c.d.a.b_2;
import c.d.b.b.e.a.im;
import c.d.b.b.e.a.tr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Mediation requests, Play services and device features, device state, latency signals. */
@RunWith(RobolectricTestRunner.class)
public class RequestsAndDeviceTest {

    private final Application context = RuntimeEnvironment.getApplication();

    private final PackageManager packageManager = context.getPackageManager();

    @After
    public void forgetCachedFeatures() {
        // These fields keep the first answer read, so they are cleared after each test so that no
        // answer carries into the next.
        AdUtils.sCnFeature = null;
        AdUtils.sServicesUpdater = null;
        AdUtils.sInstantApp = null;
        AdUtils.sAppContext = null;
    }

    @Test
    public void errorsMapToMediationCodes() {
        assertEquals(1, AdUtils.enumToCode(a_2.INVALID_REQUEST));
        assertEquals(3, AdUtils.enumToCode(a_2.NO_FILL));
        assertEquals(2, AdUtils.enumToCode(a_2.NETWORK_ERROR));
        assertEquals(0, AdUtils.enumToCode(a_2.INTERNAL_ERROR));
    }

    @Test
    public void requestIsCarriedIntoTheUserProfile() {
        im request = new im();
        // The birthday is taken from l in milliseconds, n of 2 gives FEMALE, the repeated "oak"
        // keyword appears once in the set, and the location is kept as the same object.
        request.l = 86400000L;
        request.n = 2;
        request.o = Arrays.asList("oak", "pine", "oak");
        request.u = new Location("gps");
        c.d.a.d.a_2 profile = AdUtils.buildUserProfile(request, true);
        assertEquals(86400000L, profile.birthday.getTime());
        assertEquals(b_2.FEMALE, profile.gender);
        assertEquals(new HashSet<>(Arrays.asList("oak", "pine")), profile.keywords);
        assertTrue(profile.isTesting);
        assertSame(request.u, profile.location);

        // n of 1 gives MALE, another value such as 7 gives UNKNOWN, and a null keyword list gives
        // null keywords; the second argument becomes isTesting.
        request.n = 1;
        assertEquals(b_2.MALE, AdUtils.buildUserProfile(request, false).gender);
        request.n = 7;
        request.o = null;
        c.d.a.d.a_2 plain = AdUtils.buildUserProfile(request, false);
        assertEquals(b_2.UNKNOWN, plain.gender);
        assertNull(plain.keywords);
        assertFalse(plain.isTesting);
    }

    @Test
    public void packageIsCheckedAgainstItsUid() {
        install("com.google.android.gms", 10042);
        // True only when the package exists and its uid matches.
        assertTrue(AdUtils.checkPackageForUid(context, 10042, "com.google.android.gms"));
        assertFalse(AdUtils.checkPackageForUid(context, 10043, "com.google.android.gms"));
        assertFalse(AdUtils.checkPackageForUid(context, 10042, "com.example.missing"));
    }

    @Test
    public void onlyARecognisedPlayServicesPackageIsPlayServices() {
        // Even an installed package with a matching uid is not enough for this to return true.
        assertFalse(AdUtils.isGooglePlayServicesUid(context, 10042));
        install("com.google.android.gms", 10042);
        assertFalse(AdUtils.isGooglePlayServicesUid(context, 10043));
        assertFalse(AdUtils.isGooglePlayServicesUid(context, 10042));
    }

    @Test
    public void systemFeaturesAreReadOnceAndKept() {
        shadowOf(packageManager).setSystemFeature("cn.google", true);
        shadowOf(packageManager).setSystemFeature("com.google.android.feature.services_updater", true);
        // Answers are cached: after the features change, both methods still return their first
        // answer, until sServicesUpdater is cleared and read again as true.
        assertTrue(AdUtils.hasCnFeature(context));
        assertFalse(AdUtils.hasServicesUpdater(context));
        shadowOf(packageManager).setSystemFeature("cn.google", false);
        shadowOf(packageManager).setSystemFeature("cn.google.services", true);
        assertTrue(AdUtils.hasCnFeature(context));
        assertFalse(AdUtils.hasServicesUpdater(context));
        AdUtils.sServicesUpdater = null;
        assertTrue(AdUtils.hasServicesUpdater(context));
    }

    @Test
    public void instantAppAnswerIsKeptForItsContext() {
        // The default Robolectric SDK is at least R.
        assertTrue(AdUtils.isAtLeastOreo());
        assertTrue(AdUtils.isAtLeastR());
        // The first call stores the context in sAppContext; forcing sInstantApp to true then
        // changes the answer for the same context, so the cached value is used.
        assertFalse(AdUtils.isInstantApp2(context));
        assertSame(context, AdUtils.sAppContext);
        AdUtils.sInstantApp = true;
        assertTrue(AdUtils.isInstantApp2(context));
    }

    @Test
    public void connectivityAndVibration() {
        // The default shadow has an active network; without one the check gives false.
        assertTrue(AdUtils.isNetworkConnected(context));
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(AdUtils.isNetworkConnected(context));

        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The duration is recorded; once the device has no vibrator, the call is ignored and the
        // earlier 300 ms remains.
        AdUtils.vibrate(300, context);
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        shadowOf(vibrator).setHasVibrator(false);
        AdUtils.vibrate(900, context);
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void latencyListenerGetsTickTimeAndLabels() {
        List<Object> calls = new ArrayList<>();
        tr tick = new tr();
        long before = System.currentTimeMillis();
        // The listener gets the tick, the current time and the labels, and the call returns true.
        assertTrue(AdUtils.notifyWithSignals((t, time, labels) -> calls.addAll(Arrays.asList(t, time, labels)),
                tick, "load", "render"));
        assertSame(tick, calls.get(0));
        long time = (Long) calls.get(1);
        assertTrue(time >= before && time <= System.currentTimeMillis());
        assertEquals(Arrays.asList("load", "render"), Arrays.asList((String[]) calls.get(2)));
        // A null tick gives false without calling the listener, so calls still holds three items.
        assertFalse(AdUtils.notifyWithSignals((t, when, labels) -> calls.add(t), null, "load"));
        assertEquals(3, calls.size());
    }

    /**
     * Registers a package with the given uid in the shadow PackageManager.
     */
    private void install(String packageName, int uid) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = uid;
        shadowOf(packageManager).installPackage(info);
    }
}
