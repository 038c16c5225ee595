/*
 * Gson-mapped content block: the HEADER, TITLE, DESCRIPTION and MEDIA keys of a JSON object fill
 * the four final fields, which plain getters expose unchanged.
 */
package content;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.brarera.iqos.helpers.configuration.parser.MediaSource;

public class ContentSection {

    @SerializedName("HEADER")
    private final String header;

    @SerializedName("TITLE")
    private final String title;

    @SerializedName("DESCRIPTION")
    private final String description;

    @SerializedName("MEDIA")
    private final MediaSource media;

    public ContentSection(String header, String title, String description, MediaSource media) {
        this.header = header;
        this.title = title;
        this.description = description;
        this.media = media;
    }

    public String getDescription() {
        return description;
    }

    public String getHeader() {
        return header;
    }

    /**
     * Null when the JSON has no MEDIA entry. The other getters can likewise return null when their
     * key is absent.
     */
    @Nullable
    public MediaSource getMedia() {
        return media;
    }

    public String getTitle() {
        return title;
    }
}
