/*
 * Checks that an openudid already saved under "openudid" in openudid_prefs is the one sent with an
 * event. ANDROID_ID is set to a different value, so the sent id must come from the preferences and
 * not be derived again.
 */
package act;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.TrackerServer;

/** The first request of a fresh process (surefire gives each test class its own). */
@RunWith(RobolectricTestRunner.class)
public class OpenUdidTest {

    @ClassRule
    public static TrackerServer tracker = new TrackerServer();

    @Test
    public void openUdidAlreadyStoredIsTheOneSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c81d4e5b607");
        // commit() writes synchronously, so the value is in place before event() can read it.
        app.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE).edit()
                .putString("openudid", "ANDROID:77c1e0a5d2f4b389").commit();

        TrackingReceiver.event(app, "open");

        // next() returns null if nothing arrives within 20 seconds, and the following contains
        // call then fails the test.
        String request = tracker.next(20000);
        // The colon is form-encoded as %3A, so this matches the stored "ANDROID:77c1e0a5d2f4b389".
        assertTrue(request, request.contains("&openudid=ANDROID%3A77c1e0a5d2f4b389&"));
    }
}
