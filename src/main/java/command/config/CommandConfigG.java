/*
 * Builds a fixed five-level configuration for output 3, left or right, and recognises one read
 * back through the copy constructor.
 */
package command.config;

import com.brarera.iqossdk.sdk.scp.dto.common.UiGenericOutputConfiguration;

public class CommandConfigG extends UiGenericOutputConfiguration {

    public boolean matchesCommand() {
        // Index 4 is 0 for left and 9 for right, so a right-side instance never matches.
        return outputId == 3 && getLevels()[4] == 0;
    }

    public CommandConfigG(boolean isLeft) {
        super(isLeft ? (short) 124 : 67, 3, (short) 255, (short) 255, (short) 255, new short[]{255, 255, 255, 255, isLeft ? (short) 0 : 9}, (short) 0);
    }

    public CommandConfigG(UiGenericOutputConfiguration config) {
        super(config, true);
    }
}
