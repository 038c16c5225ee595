/*
 * Records that an inbox message was opened, optionally tagged with a campaign name and a device.
 * Both values are fixed at construction, and getParameters turns whichever of them is present into
 * the event's parameter map.
 */
package app.analytics.screens;

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;
import com.brarera.iqos.reader.storage.wrapper.Device;
import java.util.HashMap;
import java.util.Map;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InboxMessageOpenedEvent implements AmplitudeEvent {

    /**
     * Stored as given and exposed through getDevice; it is put into the map as the object itself,
     * not as a name.
     */
    @Nullable
    private final Device device;
    @Nullable
    private final String campaignName;

    /**
     * The argument order is campaign name first and then device, the reverse of the field order;
     * either argument may be null.
     */
    public InboxMessageOpenedEvent(@Nullable String campaignName, @Nullable Device device) {
        this.campaignName = campaignName;
        this.device = device;
    }

    @NotNull
    @Override
    public String getEventName() {
        return "Inbox Message Opened";
    }

    @NotNull
    @Override
    public String mapDeviceName(@NotNull String from) {
        return AmplitudeEvent.DefaultImpls.mapDeviceName(this, from);
    }

    /**
     * Returns the device passed to the constructor, which may be null.
     */
    @Nullable
    public final Device getDevice() {
        return device;
    }

    @NotNull
    @Override
    public Map<String, Object> getParameters() {
        // A fresh map is built on each call, and a key is added only when its value is non-null,
        // so the result may be empty but never null. For example, campaign "spring" with a null
        // device gives {campaign_name=spring}.
        Map<String, Object> result = new HashMap<>();
        if (device != null) result.put("device", device);
        if (campaignName != null) result.put("campaign_name", campaignName);

        return result;
    }
}
