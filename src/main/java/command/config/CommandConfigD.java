/*
 * Builds a fixed configuration for output 14, left or right, and recognises one read back through
 * the copy constructor.
 */
package command.config;

import com.brarera.iqossdk.sdk.scp.dto.common.UiGenericOutputConfiguration;

public class CommandConfigD extends UiGenericOutputConfiguration {

    public boolean matchesCommand() {
        // Only a left instance, with 31 at index 6, matches; right ones hold 0 there.
        return outputId == 14 && getLevels()[6] == 31;
    }

    public CommandConfigD(boolean isLeft) {
        super(isLeft ? (short) 112 : 45, 14, (short) 1, (short) 4, (short) 0, new short[]{2, 1, 1, 1, 1, 1, isLeft ? (short) 31 : 0}, (short) 0);
    }

    public CommandConfigD(UiGenericOutputConfiguration config) {
        super(config, true);
    }
}
