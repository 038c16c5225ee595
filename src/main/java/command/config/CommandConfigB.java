/*
 * Builds a fixed configuration for output 15, left or right, and recognises one read back through
 * the copy constructor.
 */
package command.config;

import com.brarera.iqossdk.sdk.scp.dto.common.UiGenericOutputConfiguration;

public class CommandConfigB extends UiGenericOutputConfiguration {

    public boolean matchesCommand() {
        // Index 6 holds 32 only on the left side; a right-side instance stores 0, so it never
        // matches.
        return outputId == 15 && getLevels()[6] == 32;
    }

    public CommandConfigB(boolean isLeft) {
        super(isLeft ? (short) 58 : 218, 15, (short) 1, (short) 4, (short) 0, new short[]{7, 1, 1, 1, 1, 1, isLeft ? (short) 32 : 0}, (short) 0);
    }

    public CommandConfigB(UiGenericOutputConfiguration config) {
        super(config, true);
    }
}
