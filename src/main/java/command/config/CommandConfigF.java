/*
 * Builds a fixed five-level configuration for output 2, left or right, and recognises one read
 * back through the copy constructor.
 */
package command.config;

import com.brarera.iqossdk.sdk.scp.dto.common.UiGenericOutputConfiguration;

public class CommandConfigF extends UiGenericOutputConfiguration {

    public boolean matchesCommand() {
        // Index 4 holds 0 on the left and 9 on the right, so only left instances match.
        return outputId == 2 && getLevels()[4] == 0;
    }

    public CommandConfigF(boolean isLeft) {
        super(isLeft ? (short) 20 : 43, 2, (short) 255, (short) 255, (short) 255, new short[]{255, 255, 255, 255, isLeft ? (short) 0 : 9}, (short) 0);
    }

    public CommandConfigF(UiGenericOutputConfiguration config) {
        super(config, true);
    }
}
