/*
 * Maps one element of the Data "sidemenulinks" array: label, URL and status. Each is a String read
 * from its side-menu-prefixed JSON key.
 */
package SyreLio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sidemenulinks
{
    @SerializedName("side-menu-label")
    @Expose
    private String side_menu_label;

    @SerializedName("side-menu-url")
    @Expose
    private String side_menu_url;

    /**
     * Unlike Menulinks, these entries carry no sort-order, so their only order is their position
     * in the JSON array.
     */
    @SerializedName("side-menu-status")
    @Expose
    private String side_menu_status;

    public String getSide_menu_label ()
    {
        return side_menu_label;
    }

    public void setSide_menu_label (String side_menu_label)
    {
        this.side_menu_label = side_menu_label;
    }

    public String getSide_menu_url ()
    {
        return side_menu_url;
    }

    public void setSide_menu_url (String side_menu_url)
    {
        this.side_menu_url = side_menu_url;
    }

    public String getSide_menu_status ()
    {
        return side_menu_status;
    }

    public void setSide_menu_status (String side_menu_status)
    {
        this.side_menu_status = side_menu_status;
    }

    @Override
    public String toString()
    {
        // Prints label, URL and status in declaration order under the JSON key names.
        return "ClassPojo [side-menu-label = "+side_menu_label+", side-menu-url = "+side_menu_url+", side-menu-status = "+side_menu_status+"]";
    }
}
