/*
 * Builds a fixed configuration for output 13, left or right, and recognises one read back through
 * the copy constructor.
 */
package command.config;

import com.brarera.iqossdk.sdk.scp.dto.common.UiGenericOutputConfiguration;

public class CommandConfigC extends UiGenericOutputConfiguration {

    public boolean matchesCommand() {
        // Index 6 holds 30 only for left instances; right ones store 0 and fail the check.
        return outputId == 13 && getLevels()[6] == 30;
    }

    public CommandConfigC(boolean isLeft) {
        super(isLeft ? (short) 119 : 45, 13, (short) 1, (short) 4, (short) 0, new short[]{2, 2, 2, 2, 1, 1, isLeft ? (short) 30 : 0}, (short) 0);
    }

    public CommandConfigC(UiGenericOutputConfiguration config) {
        super(config, true);
    }
}
