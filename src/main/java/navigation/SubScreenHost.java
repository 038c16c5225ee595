package navigation;

import android.os.Bundle;

/**
 * A context that opens sub screens named by a click map's sub_section_link.
 */
public interface SubScreenHost {
    void openSubScreen(String name, Bundle args, String section);
}
