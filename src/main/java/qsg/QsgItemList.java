package qsg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The quick start guide of one device model (QUICK_START_GUIDE_FOR_DEVICE_SETTINGS, keyed by
 * model code): whether it is offered and its pages.
 */
public class QsgItemList implements Serializable {

    @SerializedName("ENABLED")
    private boolean enabled;

    @SerializedName("ITEMS")
    private List<QsgItem> items;

    public boolean isEnabled() {
        return enabled;
    }

    public List<QsgItem> getItems() {
        return items;
    }
}
