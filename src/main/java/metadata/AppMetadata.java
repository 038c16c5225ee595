package metadata;

/**
 * What the app tells a web page about itself, serialized to JSON for the page's setMetadata; the
 * accepted terms go to setTermsAndConditions as TermsItem entries.
 */
public class AppMetadata {

    private String marketCode;
    private String appVersion;
    private String osVersion;
    private String deviceModel;
    private String manufacturer;
    private String connectionType;
    private String timeZone;

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * One accepted legal text: its code and version.
     */
    public static class TermsItem {

        private String code;
        private int version;

        public void setCode(String code) {
            this.code = code;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }
}
