package com.brarera.iqos.data;

/**
 * A media file of the content service, known by its GUID. Its type is set once the file is
 * resolved; until then it has no extension and accepts any type.
 */
public class MediaItem {

    public enum ImageType {
        IMAGE_PNG("image/png", ".png"),
        IMAGE_JPG("image/jpeg", ".jpg");

        private final String mimeType;
        private final String extension;

        ImageType(String mimeType, String extension) {
            this.mimeType = mimeType;
            this.extension = extension;
        }
    }

    private final String guid;
    private ImageType imageType;

    public MediaItem(String guid) {
        this.guid = guid;
    }

    public String getGuid() {
        return guid;
    }

    public void setImageType(ImageType imageType) {
        this.imageType = imageType;
    }

    public String getMimeType() {
        return imageType == null ? "*/*" : imageType.mimeType;
    }

    public String getExtension() {
        return imageType == null ? "" : imageType.extension;
    }

    /**
     * Path of the file on the content service.
     */
    public String getRelativeUrl() {
        return "media/" + guid;
    }
}
