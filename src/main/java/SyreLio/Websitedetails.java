/*
 * Holds the "websitedetails" object of Data: a webview URL, a user-registered URL and a second
 * webview URL. Gson fills each as a String from its JSON key.
 */
package SyreLio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Websitedetails
{
    @SerializedName("webview-url")
    @Expose
    private String webview_url;

    @SerializedName("user-registered-url")
    @Expose
    private String user_registered_url;

    /**
     * This key uses an underscore rather than a hyphen like its siblings, so the JSON must spell
     * it webview_url_uk exactly.
     */
    @SerializedName("webview_url_uk")
    @Expose
    private String webview_url_uk;

    public String getWebview_url_uk ()
    {
        return webview_url_uk;
    }

    public void setWebview_url_uk (String webview_url_uk)
    {
        this.webview_url_uk = webview_url_uk;
    }

    public String getWebview_url ()
    {
        return webview_url;
    }

    public void setWebview_url (String webview_url)
    {
        this.webview_url = webview_url;
    }

    public String getUser_registered_url ()
    {
        return user_registered_url;
    }

    public void setUser_registered_url (String user_registered_url)
    {
        this.user_registered_url = user_registered_url;
    }

    @Override
    public String toString()
    {
        // Lists this field first, ahead of its declaration order.
        return "ClassPojo [webview_url_uk = "+webview_url_uk+", webview-url = "+webview_url+", user-registered-url = "+user_registered_url+"]";
    }
}
