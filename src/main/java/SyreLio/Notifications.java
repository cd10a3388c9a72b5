/*
 * One element of the Data "notifications" array, pairing a message with a URL. Gson binds both as
 * Strings from hyphenated keys.
 */
package SyreLio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notifications
{
    /**
     * Each field stays null when its key is missing, so a notification may carry a message without
     * a URL and callers must check both.
     */
    @SerializedName("notification-url")
    @Expose
    private String notification_url;

    @SerializedName("notification-message")
    @Expose
    private String notification_message;

    public String getNotification_url ()
    {
        return notification_url;
    }

    public void setNotification_url (String notification_url)
    {
        this.notification_url = notification_url;
    }

    public String getNotification_message ()
    {
        return notification_message;
    }

    public void setNotification_message (String notification_message)
    {
        this.notification_message = notification_message;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [notification-url = "+notification_url+", notification-message = "+notification_message+"]";
    }
}
