/*
 * Carries the "settings" object of Data: a top title plus values named for the side menu, the
 * inbox icon and the footer menu. All are bound as Strings from hyphenated JSON keys.
 */
package SyreLio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Settings
{
    @SerializedName("top-title")
    @Expose
    private String top_title;

    /**
     * These fields are Strings even where they might read as flags. Gson turns a JSON boolean or
     * number into its text form, so true arrives as "true".
     */
    @SerializedName("side-menu")
    @Expose
    private String side_menu;

    @SerializedName("inbox-icon")
    @Expose
    private String inbox_icon;

    @SerializedName("footer-menu")
    @Expose
    private String footer_menu;

    public String getTop_title ()
    {
        return top_title;
    }

    public void setTop_title (String top_title)
    {
        this.top_title = top_title;
    }

    public String getSide_menu ()
    {
        return side_menu;
    }

    public void setSide_menu (String side_menu)
    {
        this.side_menu = side_menu;
    }

    public String getInbox_icon ()
    {
        return inbox_icon;
    }

    public void setInbox_icon (String inbox_icon)
    {
        this.inbox_icon = inbox_icon;
    }

    public String getFooter_menu ()
    {
        return footer_menu;
    }

    public void setFooter_menu (String footer_menu)
    {
        this.footer_menu = footer_menu;
    }

    @Override
    public String toString()
    {
        // The output follows the declaration order of the fields above.
        return "ClassPojo [top-title = "+top_title+", side-menu = "+side_menu+", inbox-icon = "+inbox_icon+", footer-menu = "+footer_menu+"]";
    }
}
