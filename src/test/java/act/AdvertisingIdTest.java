package act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;

import java.net.URLEncoder;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.AdvertisingIdService;
import stub.TrackerServer;

/** The first request of a fresh process (surefire gives each test class its own). */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdTest {

    @ClassRule
    public static TrackerServer tracker = new TrackerServer();

    @Test
    public void requestCarriesPlayServicesAdvertisingIdAndTheOpenUdidItStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // built for a current platform version, which refuses world-readable preferences
        app.getApplicationInfo().targetSdkVersion = 35;
        // A fixed ANDROID_ID gives the expected stored id "ANDROID:3f2a9c81d4e5b607" below.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c81d4e5b607");
        // With the Play Store installed the request carries adid; the init test, which has no Play
        // Store, sends none.
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(playStore);
        Intent start = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        // The stub's limit-tracking flag, true here, shows up as adidl=true.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(start,
                new ComponentName("com.google.android.gms", "AdvertisingIdService"),
                new AdvertisingIdService("38400000-8cf0-11bd-b23e-10b96e40000d", true));

        TrackingReceiver.init(app);
        String request = null;
        // At most 200 rounds of 100 ms, about 20 s, the same wait the other tests give in one
        // call.
        for (int i = 0; i < 200 && request == null; i++) {
            // the service connects on the main looper while the task waits for it
            shadowOf(Looper.getMainLooper()).idle();
            request = tracker.next(100);
        }

        // The & on both sides checks that adid and adidl are whole values and sent next to each
        // other.
        assertTrue(request, request.contains("&adid=38400000-8cf0-11bd-b23e-10b96e40000d&adidl=true&"));
        String stored = app.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE).getString("openudid", null);
        // the platform's placeholder MAC is no device's own: the new id comes from ANDROID_ID
        assertEquals("ANDROID:3f2a9c81d4e5b607", stored);
        // The stored id is URL-encoded in the request, so its colon becomes %3A.
        assertTrue(stored, request.contains("&openudid=" + URLEncoder.encode(stored, "UTF-8") + "&"));
        assertFalse(request, request.contains("&mac="));
    }
}
