/*
 * Builds a fixed configuration for output 12, left or right, and recognises one read back through
 * the copy constructor.
 */
package command.config;

import com.brarera.iqossdk.sdk.scp.dto.common.UiGenericOutputConfiguration;

public class CommandConfigE extends UiGenericOutputConfiguration {

    public boolean matchesCommand() {
        // Left instances store 29 at index 6 and match; right ones store 0 and do not.
        return outputId == 12 && getLevels()[6] == 29;
    }

    public CommandConfigE(boolean isLeft) {
        super(isLeft ? (short) 99 : 48, 12, (short) 1, (short) 4, (short) 0, new short[]{19, 20, 21, 22, 1, 1, isLeft ? (short) 29: 0}, (short) 0);
    }

    public CommandConfigE(UiGenericOutputConfiguration config) {
        super(config, true);
    }
}
