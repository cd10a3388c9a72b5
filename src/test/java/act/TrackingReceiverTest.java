/*
 * Drives TrackingReceiver through an install-referrer broadcast, init and a named event, and
 * checks the request each one sends to the local HTTPS server. Each recorded request is the method
 * and URI, a newline, then the body, and every parameter starts with "&". The @Before step sets
 * ANDROID_ID and grants ACCESS_WIFI_STATE, so the expected aid value is known.
 */
package act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.TrackerServer;

@RunWith(RobolectricTestRunner.class)
public class TrackingReceiverTest {

    @ClassRule
    public static TrackerServer tracker = new TrackerServer();

    Application app;

    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c81d4e5b607");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE);
    }

    @Test
    public void installReferrerBroadcastSendsDeviceParametersAndStringExtras() throws Exception {
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER");
        referrer.putExtra("referrer", "utm_source=news&utm_medium=banner");
        referrer.putExtra("campaign", "winter sale");
        referrer.putExtra("count", 3);
        // Robolectric delivers the broadcast only when the main looper runs, so idle() is needed
        // to reach the receiver.
        app.sendBroadcast(referrer);
        shadowOf(Looper.getMainLooper()).idle();

        String request = tracker.next(20000);
        // The path has no query string here, so for install the parameters travel only in the
        // body.
        assertTrue(request, request.startsWith("POST /s2s/sdk/install\n&version=1.0&pkg=syrelio.app&api_level=35&make="));
        for (String param : new String[] {"&model=", "&aid=3f2a9c81d4e5b607", "&openudid=", "&country=", "&language="}) {
            assertTrue(param, request.contains(param));
        }
        // '=' becomes %3D and '&' becomes %26, which keeps the whole referrer as one parameter
        // value.
        assertTrue(request.contains("&referrer=utm_source%3Dnews%26utm_medium%3Dbanner"));
        // The space is form-encoded as '+'.
        assertTrue(request.contains("&campaign=winter+sale"));
        // The int extra is dropped, so only String extras become parameters.
        assertFalse(request.contains("count="));
    }

    @Test
    public void initSendsParametersInQueryAndBodyWithoutPlayStore() throws Exception {
        TrackingReceiver.init(app);

        String[] request = tracker.next(20000).split("\n", 2);
        // The first line must equal the path followed by "?" and exactly the body, so for init the
        // query and the body carry identical text.
        assertEquals("POST /s2s/sdk/init?" + request[1], request[0]);
        assertTrue(request[1].startsWith("&version=1.0&pkg=syrelio.app"));
        assertTrue(request[1].contains("&openudid="));
        // No Play Store package is installed in this test, so no advertising-id parameter may
        // appear.
        assertFalse(request[1].contains("adid"));
    }

    @Test
    public void eventSendsItsName() throws Exception {
        TrackingReceiver.event(app, "deposit done");

        String request = tracker.next(20000);
        // Because the parameters begin with "&", the query starts with "?&".
        assertTrue(request, request.startsWith("POST /s2s/sdk/event?&version=1.0"));
        // The event name is the last parameter, with its space encoded as '+'.
        assertTrue(request.endsWith("&event_name=deposit+done"));
    }
}
