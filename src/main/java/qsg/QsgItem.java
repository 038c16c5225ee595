package qsg;

import com.brarera.iqos.helpers.configuration.parser.MediaSource;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One page of a quick start guide: title and description keys and an optional image or video.
 */
public class QsgItem implements Serializable {

    @SerializedName("TITLE")
    private String titleKey;

    @SerializedName("DESCRIPTION")
    private String descriptionKey;

    @SerializedName("MEDIA")
    private MediaSource mediaSource;

    public String getTitleKey() {
        return titleKey;
    }

    public String getDescriptionKey() {
        return descriptionKey;
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }

    public boolean hasMedia() {
        return mediaSource != null;
    }
}
