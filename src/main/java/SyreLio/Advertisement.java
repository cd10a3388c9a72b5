/*
 * Holds a single JSON string, the value under "advertisement-status", which Gson binds to the
 * underscore-named field. Data carries one instance of it under "advertisement".
 */
package SyreLio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Advertisement
{
    @SerializedName("advertisement-status")
    @Expose
    private String advertisement_status;

    public String getAdvertisement_status ()
    {
        return advertisement_status;
    }

    public void setAdvertisement_status (String advertisement_status)
    {
        this.advertisement_status = advertisement_status;
    }

    @Override
    public String toString()
    {
        // Labels the dump ClassPojo and uses the JSON key name; an absent key prints as null.
        return "ClassPojo [advertisement-status = "+advertisement_status+"]";
    }
}
