package campaign;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Objects;

/**
 * A campaign rule stored by UserSettings (as JSON, in a set) and matched against a device after a
 * data sync: the rule applies when the device model code is one of {@link #getPlatforms()} and
 * the sync response carries one of {@link #getValues()} under the JSON key {@link #getKey()}.
 * When it applies, the consumer setting {@link #getSettingName()} is set to "true".
 * {@link #getKey()} is also the boolean preference that, once true, marks the campaign as done.
 *
 * Two sources build it: home campaigns (HomePresenter, from CampaignItem) and For You cards
 * (Nbw2HomePresenterImpl, from ForYouCard.ForYouCardState). Equality uses the setting name and
 * key only, so re-adding the same campaign replaces nothing and adds no duplicate.
 */
public class DeviceSummary {

    @Nullable private String settingName;
    @Nullable private String id;
    @Nullable private String key;
    @Nullable private List<String> platforms;
    @Nullable private String identificationType;
    @Nullable private List<String> values;
    @Nullable private String extra;
    private boolean deviceDependent;
    private boolean deviceConnected;

    /** Home campaign rule: name, device dependency, consumer setting (key), device types, id type, id values, connected. */
    public DeviceSummary(@Nullable String settingName, boolean deviceDependent, @Nullable String key,
                         @Nullable List<String> platforms, @Nullable String identificationType,
                         @Nullable List<String> values, boolean deviceConnected) {
        this.settingName = settingName;
        this.deviceDependent = deviceDependent;
        this.key = key;
        this.platforms = platforms;
        this.identificationType = identificationType;
        this.values = values;
        this.deviceConnected = deviceConnected;
    }

    /** For You campaign card: name, id, key, platforms, level (the id type), models (the values), extra. */
    public DeviceSummary(@Nullable String settingName, @Nullable String id, @Nullable String key,
                         @Nullable List<String> platforms, @Nullable String level,
                         @Nullable List<String> models, @Nullable String extra) {
        this.settingName = settingName;
        this.id = id;
        this.key = key;
        this.platforms = platforms;
        this.identificationType = level;
        this.values = models;
        this.extra = extra;
        this.deviceDependent = platforms != null && !platforms.isEmpty();
    }

    @Nullable
    public String getSettingName() {
        return settingName;
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public String getKey() {
        return key;
    }

    @Nullable
    public List<String> getPlatforms() {
        return platforms;
    }

    @Nullable
    public String getIdentificationType() {
        return identificationType;
    }

    @Nullable
    public List<String> getValues() {
        return values;
    }

    @Nullable
    public String getExtra() {
        return extra;
    }

    public boolean isDeviceDependent() {
        return deviceDependent;
    }

    public boolean isDeviceConnected() {
        return deviceConnected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeviceSummary)) return false;
        DeviceSummary other = (DeviceSummary) o;
        return Objects.equals(settingName, other.settingName) && Objects.equals(key, other.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(settingName, key);
    }

    @NonNull
    @Override
    public String toString() {
        return "DeviceSummary{" + settingName + ", key=" + key + ", platforms=" + platforms + ", values=" + values + "}";
    }
}
