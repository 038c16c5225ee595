package meta;

import com.google.gson.annotations.SerializedName;
import com.brarera.iqos.helpers.configuration.parser.HealthWarningConfig;
import com.brarera.iqos.helpers.configuration.parser.PlatformDescriptor;

import java.util.List;
import java.util.Map;

/**
 * Meta configuration: the platforms with their service URLs, plus texts shown before any
 * localization is loaded. MetaConfigV1 is the bundled file, MetaConfigOnline the downloaded one.
 */
public class MetaConfig {
    @SerializedName("name")
    private String name;
    @SerializedName("code")
    private String code;
    @SerializedName("platforms")
    private List<PlatformDescriptor> platforms;
    /**
     * Language code to a map of text key to text.
     */
    @SerializedName("localized_texts")
    private Map<String, Object> localizedTexts;
    @SerializedName("additional_information")
    private Map<String, Map<String, Object>> additionalInformation;
    @SerializedName("force_update_labels")
    private Map<String, Object> forceUpdateLabels;
    @SerializedName("health_warning")
    private HealthWarningConfig healthWarning;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<PlatformDescriptor> getPlatforms() {
        return platforms;
    }

    public Map<String, Object> getLocalizations() {
        return localizedTexts;
    }

    public Map<String, Map<String, Object>> getAdditionalInformation() {
        return additionalInformation;
    }

    public Map<String, Object> getForceUpdateLabels() {
        return forceUpdateLabels;
    }

    public HealthWarningConfig getHealthWarning() {
        return healthWarning;
    }
}
