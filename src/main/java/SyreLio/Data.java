/*
 * Root object of the parsed JSON payload. It groups four single objects (onesignal, settings,
 * advertisement, websitedetails) with four arrays (notifications, sidemenulinks, menulinks,
 * rules). Its fields carry no @SerializedName, so each JSON key must match a field name exactly,
 * while the element classes map their own hyphenated keys. A key absent from the JSON leaves its
 * field null, so an array comes back null rather than empty.
 */
package SyreLio;

import java.util.Arrays;

public class Data
{
    private Onesignal onesignal;

    /**
     * The array getters below return the stored array itself, so changing an element through one
     * changes what this object holds.
     */
    private Notifications[] notifications;

    private Settings settings;

    private Advertisement advertisement;

    private Sidemenulinks[] sidemenulinks;

    private Menulinks[] menulinks;

    private Websitedetails websitedetails;

    private Rules[] rules;

    public Onesignal getOnesignal ()
    {
        return onesignal;
    }

    public void setOnesignal (Onesignal onesignal)
    {
        this.onesignal = onesignal;
    }

    public Notifications[] getNotifications ()
    {
        return notifications;
    }

    public void setNotifications (Notifications[] notifications)
    {
        this.notifications = notifications;
    }

    public Settings getSettings ()
    {
        return settings;
    }

    public void setSettings (Settings settings)
    {
        this.settings = settings;
    }

    public Advertisement getAdvertisement ()
    {
        return advertisement;
    }

    public void setAdvertisement (Advertisement advertisement)
    {
        this.advertisement = advertisement;
    }

    public Sidemenulinks[] getSidemenulinks ()
    {
        return sidemenulinks;
    }

    public void setSidemenulinks (Sidemenulinks[] sidemenulinks)
    {
        this.sidemenulinks = sidemenulinks;
    }

    public Menulinks[] getMenulinks ()
    {
        return menulinks;
    }

    public void setMenulinks (Menulinks[] menulinks)
    {
        this.menulinks = menulinks;
    }

    public Websitedetails getWebsitedetails ()
    {
        return websitedetails;
    }

    public void setWebsitedetails (Websitedetails websitedetails)
    {
        this.websitedetails = websitedetails;
    }

    public Rules[] getRules ()
    {
        return rules;
    }

    public void setRules (Rules[] rules)
    {
        this.rules = rules;
    }

    @Override
    public String toString()
    {
        // Arrays.toString prints each element through its own toString and prints "null" for an
        // absent array, so the nested dump needs no null checks.
        return "ClassPojo [onesignal = "+onesignal+", notifications = "+Arrays.toString(notifications)+", settings = "+settings+", advertisement = "+advertisement+", sidemenulinks = "+Arrays.toString(sidemenulinks)+", menulinks = "+Arrays.toString(menulinks)+", websitedetails = "+websitedetails+", rules = "+Arrays.toString(rules)+"]";
    }
}
