/*
 * Builds a fixed configuration for output 11, left or right, and recognises one read back through
 * the copy constructor.
 */
package command.config;

import com.brarera.iqossdk.sdk.scp.dto.common.UiGenericOutputConfiguration;

public class CommandConfigA extends UiGenericOutputConfiguration {

    public boolean matchesCommand() {
        // Right-side instances store 0 at index 6, so only left ones match.
        return outputId == 11 && getLevels()[6] == 29;
    }

    public CommandConfigA(boolean isLeft) {
        super(isLeft ? (short) 187 : 232, 11, (short) 0, (short) 0, (short) 0, new short[]{5, 5, 5, 5, 1, 1, isLeft ? (short) 29 : 0}, (short) 0);
    }

    public CommandConfigA(UiGenericOutputConfiguration config) {
        super(config, true);
    }
}
