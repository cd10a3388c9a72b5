/*
 * Maps one entry of the Data "menulinks" array: status, URL, label and sort order. Each is read as
 * a String from its hyphenated JSON key.
 */
package SyreLio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Menulinks
{
    @SerializedName("menu-status")
    @Expose
    private String menu_status;

    @SerializedName("menu-url")
    @Expose
    private String menu_url;

    @SerializedName("menu-label")
    @Expose
    private String menu_label;

    /**
     * sort-order stays a String, so sorting entries by it compares text, not numbers. For example,
     * "10" orders before "9" unless the caller parses it first.
     */
    @SerializedName("sort-order")
    @Expose
    private String sort_order;

    public String getMenu_status ()
    {
        return menu_status;
    }

    public void setMenu_status (String menu_status)
    {
        this.menu_status = menu_status;
    }

    public String getMenu_url ()
    {
        return menu_url;
    }

    public void setMenu_url (String menu_url)
    {
        this.menu_url = menu_url;
    }

    public String getMenu_label ()
    {
        return menu_label;
    }

    public void setMenu_label (String menu_label)
    {
        this.menu_label = menu_label;
    }

    public String getSort_order ()
    {
        return sort_order;
    }

    public void setSort_order (String sort_order)
    {
        this.sort_order = sort_order;
    }

    @Override
    public String toString()
    {
        // The dump uses the JSON key names rather than the field names, which makes it easier to
        // compare against the raw payload.
        return "ClassPojo [menu-status = "+menu_status+", menu-url = "+menu_url+", menu-label = "+menu_label+", sort-order = "+sort_order+"]";
    }
}
