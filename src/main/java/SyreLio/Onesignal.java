/*
 * Holds the "onesignal" object from Data: an app id and two URLs, one for successful registration
 * and one for successful deposit. Each is a String that Gson maps from a hyphenated JSON key.
 */
package SyreLio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Onesignal
{
    @SerializedName("successful-registration-url")
    @Expose
    private String successful_registration_url;

    @SerializedName("successful-deposit-url")
    @Expose
    private String successful_deposit_url;

    /**
     * The app-id is kept as an opaque String and nothing here checks its format. An absent key
     * makes getApp_id return null.
     */
    @SerializedName("app-id")
    @Expose
    private String app_id;

    public String getSuccessful_registration_url ()
    {
        return successful_registration_url;
    }

    public void setSuccessful_registration_url (String successful_registration_url)
    {
        this.successful_registration_url = successful_registration_url;
    }

    public String getSuccessful_deposit_url ()
    {
        return successful_deposit_url;
    }

    public void setSuccessful_deposit_url (String successful_deposit_url)
    {
        this.successful_deposit_url = successful_deposit_url;
    }

    public String getApp_id ()
    {
        return app_id;
    }

    public void setApp_id (String app_id)
    {
        this.app_id = app_id;
    }

    @Override
    public String toString()
    {
        // Prints the raw values under their JSON key names.
        return "ClassPojo [successful-registration-url = "+successful_registration_url+", successful-deposit-url = "+successful_deposit_url+", app-id = "+app_id+"]";
    }
}
