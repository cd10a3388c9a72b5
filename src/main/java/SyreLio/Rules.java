/*
 * Gson fills the three fields by reflection through the @SerializedName keys. A field can be
 * renamed freely, but changing a key string changes which JSON value is read into it.
 */
package SyreLio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Segment entry with status, label and URL, all Strings from hyphenated keys; Data holds them
 * under "rules".
 */
public class Rules
{
    /**
     * No method in this class interprets the status. getSegment_status returns whatever text the
     * JSON carried, and null when the key is missing.
     */
    @SerializedName("segment-status")
    @Expose
    private String segment_status;

    @SerializedName("segment-label")
    @Expose
    private String segment_label;

    @SerializedName("segment-url")
    @Expose
    private String segment_url;

    public String getSegment_status ()
    {
        return segment_status;
    }

    public void setSegment_status (String segment_status)
    {
        this.segment_status = segment_status;
    }

    public String getSegment_label ()
    {
        return segment_label;
    }

    public void setSegment_label (String segment_label)
    {
        this.segment_label = segment_label;
    }

    public String getSegment_url ()
    {
        return segment_url;
    }

    public void setSegment_url (String segment_url)
    {
        this.segment_url = segment_url;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [segment-status = "+segment_status+", segment-label = "+segment_label+", segment-url = "+segment_url+"]";
    }
}
