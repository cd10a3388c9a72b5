/*
 * Checks that Gson fills every part of Data from one JSON configuration, and that Data.toString
 * prints the entries of its arrays. Eight assertions each read one value from a different part
 * through its getter. The JSON keys are hyphenated while the getters use underscores, so these
 * assertions pass only if each hyphenated key reaches its getter. The contains checks then expect
 * each printed entry in the form "key = value", using the JSON key names.
 */
package SyreLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

public class DataTest {

    /**
     * Each array has two entries, and the test reads index 1 of each, so it checks the second
     * element of every array. The menulinks entries appear with sort-order 2 and then 1, so
     * getMenulinks()[1] returning "1" shows that the array keeps document order and is not sorted.
     */
    static final String CONFIG = "{"
            + "\"onesignal\": {\"successful-registration-url\": \"https://site.example/registered\","
            + " \"successful-deposit-url\": \"https://site.example/deposited\", \"app-id\": \"a1b2\"},"
            + "\"notifications\": [{\"notification-url\": \"https://site.example/n1\", \"notification-message\": \"Hello\"},"
            + " {\"notification-url\": \"https://site.example/n2\", \"notification-message\": \"Bonus\"}],"
            + "\"settings\": {\"top-title\": \"Home\", \"side-menu\": \"on\", \"inbox-icon\": \"\", \"footer-menu\": \"off\"},"
            + "\"advertisement\": {\"advertisement-status\": \"enabled\"},"
            + "\"sidemenulinks\": [{\"side-menu-label\": \"Help\", \"side-menu-url\": \"https://site.example/help\", \"side-menu-status\": \"1\"},"
            + " {\"side-menu-label\": \"Terms\", \"side-menu-url\": \"https://site.example/terms\", \"side-menu-status\": \"0\"}],"
            + "\"menulinks\": [{\"menu-status\": \"1\", \"menu-url\": \"https://site.example/games\", \"menu-label\": \"Games\", \"sort-order\": \"2\"},"
            + " {\"menu-status\": \"1\", \"menu-url\": \"https://site.example/news\", \"menu-label\": \"News\", \"sort-order\": \"1\"}],"
            + "\"websitedetails\": {\"webview-url\": \"https://site.example/\", \"user-registered-url\": \"https://site.example/welcome\","
            + " \"webview_url_uk\": \"https://site.example/uk/\"},"
            + "\"rules\": [{\"segment-status\": \"active\", \"segment-label\": \"UK\", \"segment-url\": \"https://site.example/uk/\"},"
            + " {\"segment-status\": \"inactive\", \"segment-label\": \"DE\", \"segment-url\": \"https://site.example/de/\"}]"
            + "}";

    @Test
    public void configJsonFillsEveryPartAndPrintsTheListEntries() {
        Data data = new Gson().fromJson(CONFIG, Data.class);

        assertEquals("https://site.example/deposited", data.getOnesignal().getSuccessful_deposit_url());
        assertEquals("Bonus", data.getNotifications()[1].getNotification_message());
        // An empty JSON string must come back as "" and not as null.
        assertEquals("", data.getSettings().getInbox_icon());
        assertEquals("enabled", data.getAdvertisement().getAdvertisement_status());
        assertEquals("https://site.example/terms", data.getSidemenulinks()[1].getSide_menu_url());
        assertEquals("1", data.getMenulinks()[1].getSort_order());
        assertEquals("https://site.example/uk/", data.getWebsitedetails().getWebview_url_uk());
        assertEquals("DE", data.getRules()[1].getSegment_label());

        String printed = data.toString();
        // Only this assertion passes the printed text as its message, so a failure here shows the
        // whole toString output.
        assertTrue(printed, printed.contains("notification-message = Hello"));
        assertTrue(printed.contains("side-menu-label = Terms"));
        // The label and sort-order of one entry must appear next to each other, joined by ", ".
        assertTrue(printed.contains("menu-label = News, sort-order = 1"));
        // This key is printed with underscores, exactly as it is written in the JSON.
        assertTrue(printed.contains("webview_url_uk = https://site.example/uk/"));
        assertTrue(printed.contains("segment-status = inactive"));
    }
}
