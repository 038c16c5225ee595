/*
 * Holds a device's command settings as three optional parts: a command state, a basic command
 * built from asset flags, and a heating control. CommandsBottomSheet reads the object back from
 * its arguments Bundle. CommandState wraps a HeatingVibration response, taking the haptic profile
 * as its state plus four booleans, and can build a new response with toResponse. BasicCommand
 * wraps AssetFlags in the same way. Both implement CommandCapabilities, whose isActive and
 * isSupportedBy decide whether a part counts as on and whether it matches the expected setup for
 * the device's platform. HeatingControl has three concrete variants, each fed by a different
 * holder asset response, plus an anonymous one from createHeatingControl.
 */
package com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqossdk.connection.uam.assets_resposne.AssetFlags;
import com.brarera.iqossdk.connection.uam.holder_assets_response.ExtHapticProfile;
import com.brarera.iqossdk.sdk.scp.dto.common.HapticStep;
import com.brarera.iqossdk.connection.uam.holder_assets_response.HeatingVibration;
import com.brarera.iqossdk.connection.uam.holder_assets_response.HolderMainAssets;
import com.brarera.iqossdk.connection.uam.holder_assets_response.HolderState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Object used to describe device commands settings */
public class CommandSettings implements Serializable {

    /**
     * All three parts start as null and stay null until their setters are called, so every getter
     * may return null, not only the annotated ones.
     */
    @Nullable
    private CommandState state;
    private BasicCommand basicCommand;
    private HeatingControl heatingControl;

    public CommandSettings() {
    }

    /**
     * A supported platform gets a full state with engine, heating and pause on and warning off.
     * Any other platform gets STATE_PARTIAL with every flag false, and isActive still reports that
     * as active, because the partial state alone makes it true.
     */
    @NonNull
    public static CommandState forDevice(ChargerDevice device) {
        if (DeviceSupportRules.isSupportedPlatform(device)) {
            return CommandState.createAllEnabled();
        } else {
            return new CommandSettings.CommandState(new HeatingVibration(CommandState.STATE_PARTIAL, CommandState.FLAG_OFF, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE));
        }
    }

    @Nullable
    public CommandSettings.CommandState getState() {
        return state;
    }

    public CommandSettings.BasicCommand getBasicCommand() {
        return basicCommand;
    }

    @Nullable
    public CommandSettings.HeatingControl getHeatingControl() {
        return heatingControl;
    }

    /**
     * Each part is null-checked and the first active one wins. Example: state null, heating
     * control disabled, and a basic command whose pause flag is 1 gives true through the last
     * clause.
     */
    public boolean isAnyEnabled() {
        return (getState() != null && getState().isActive()) ||
                (getHeatingControl() != null && getHeatingControl().isEnabled()) ||
                (getBasicCommand() != null && getBasicCommand().isActive());
    }

    public void setState(CommandState state) {
        this.state = state;
    }

    public void setBasicCommand(BasicCommand basicCommand) {
        this.basicCommand = basicCommand;
    }

    public void setHeatingControl(HeatingControl heatingControl) {
        this.heatingControl = heatingControl;
    }

    /**
     * The copy is shallow and shares the same part objects. Calling setEnabled on a heating
     * control taken from the copy also changes the original's.
     */
    public CommandSettings copy() {
        CommandSettings result = new CommandSettings();
        result.state = state;
        result.basicCommand = basicCommand;
        result.heatingControl = heatingControl;
        return result;
    }

    /**
     * The anonymous control starts enabled, and its enabled flag lives only in this instance.
     */
    public static HeatingControl createHeatingControl(ChargerDevice device) {
        return new HeatingControl() {
            boolean enabled = true;

            @Override
            public boolean isEnabled() {
                return enabled;
            }

            @Override
            public void setEnabled(boolean enabled) {
                this.enabled = enabled;
            }

            // Every listed platform and the default branch all return 0, so the level never
            // depends on the device. The device is still read on each call.
            @Override
            public int getLevel() {
                switch (device.getDevicePlatform()) {
                    case CORTEZ:
                    case SOYUZ:
                    case P1V31:
                    case P1V40:
                    case P1V40M:
                    case P1V41M:
                    case P1V41P:
                        return 0;
                    default:
                        return 0;
                }
            }
        };
    }

    /**
     * Unlike forDevice, both branches report isActive false. A supported platform gets a full
     * state with all flags off, and any other platform gets STATE_OFF, for which isStateSet is
     * also false.
     */
    @NonNull
    public static CommandState createStateFor(ChargerDevice device) {
        if (DeviceSupportRules.isSupportedPlatform(device)) {
            return CommandState.createAllDisabled();
        } else {
            return new CommandSettings.CommandState(new HeatingVibration(CommandState.STATE_OFF, CommandState.FLAG_OFF, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE));
        }
    }

    public interface CommandCapabilities extends Serializable {

        boolean isPauseEnabled();

        boolean isActive();

        boolean isHeatingEnabled();

        boolean isStateSet();

        boolean isEngineEnabled();

        boolean isWarningEnabled();

        boolean isSupportedBy(ChargerDevice device);

        boolean isFullState();
    }

    public interface HeatingControl extends Serializable {

        boolean isEnabled();

        void setEnabled(boolean enabled);

        int getLevel();
    }

    public static class CommandState implements CommandCapabilities {

        /**
         * State codes read from the response's haptic profile. Any value other than these three
         * makes isActive false.
         */
        public static final int STATE_OFF = 0;
        public static final int STATE_PARTIAL = 3;
        public static final int STATE_FULL = 16;
        public static final int FLAG_OFF = 0;

        private final int state;
        private final boolean engineOn;
        private final boolean heatingOn;
        private final boolean pauseOn;
        private final boolean warningOn;

        /**
         * Copies the response's values into final fields, so the state cannot change after
         * construction.
         */
        public CommandState(HeatingVibration response) {
            state = response.getHapticProfile();
            engineOn = response.isStartHeating();
            heatingOn = response.isFullyHeated();
            pauseOn = response.isNearEnd();
            warningOn = response.isEndOfHeating();
        }

        @NonNull
        public static CommandState createAllEnabled() {
            return new CommandState(new HeatingVibration(STATE_FULL, FLAG_OFF, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.FALSE));
        }

        @NonNull
        public static CommandState createAllDisabled() {
            return new CommandState(new HeatingVibration(STATE_FULL, FLAG_OFF, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE));
        }

        @Override
        public boolean isPauseEnabled() {
            return pauseOn;
        }

        /**
         * Example: state 3 gives true whatever the flags are; state 16 gives true only if at least
         * one of the four flags is on; state 0, or an unknown value such as 5, gives false.
         */
        @Override
        public boolean isActive() {
            switch (state) {
                case STATE_PARTIAL:
                    return true;
                case STATE_FULL:
                    return engineOn || heatingOn || pauseOn || warningOn;
                default:
                    return false;
            }
        }

        @Override
        public boolean isHeatingEnabled() {
            return heatingOn;
        }

        @Override
        public boolean isStateSet() {
            return state != CommandState.STATE_OFF;
        }

        @Override
        public boolean isEngineEnabled() {
            return engineOn;
        }

        @Override
        public boolean isWarningEnabled() {
            return warningOn;
        }

        /**
         * A supported platform must match exactly the combination createAllEnabled passes: full
         * state, engine, heating and pause on, warning off. Other platforms only need
         * STATE_PARTIAL, as in forDevice's fallback branch.
         */
        @Override
        public boolean isSupportedBy(ChargerDevice deviceData) {
            if (DeviceSupportRules.isSupportedPlatform(deviceData)) {
                return state == CommandState.STATE_FULL && engineOn && heatingOn && pauseOn && !warningOn;
            }
            return state == CommandState.STATE_PARTIAL;
        }

        @Override
        public boolean isFullState() {
            return state == CommandState.STATE_FULL;
        }

        /**
         * Builds a new HeatingVibration from the stored fields. The second argument is always
         * FLAG_OFF.
         */
        @NonNull
        public HeatingVibration toResponse() {
            return new HeatingVibration(state, FLAG_OFF, engineOn, heatingOn, pauseOn, warningOn);
        }
    }

    public static class AemHeatingControl implements HeatingControl {

        private boolean enabled;

        /**
         * The control is enabled only when both the primary and the secondary holder states are
         * ON. Its level is always 0.
         */
        public AemHeatingControl(HolderMainAssets holderMainAssets) {
            enabled = holderMainAssets.getPrimaryState() == HolderMainAssets.State.ON && holderMainAssets.getSecondaryState() == HolderMainAssets.State.ON;
        }

        @Override
        public boolean isEnabled() {
            return enabled;
        }

        @Override
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public int getLevel() {
            return 0;
        }
    }

    /**
     * Each is…Enabled check treats any nonzero flag as on. isStateSet is always false and
     * isFullState is always true, whatever the flags are.
     */
    public static class BasicCommand implements CommandCapabilities {

        private final AssetFlags assets;

        public BasicCommand(AssetFlags source) {
            assets = source;
        }

        @Override
        public boolean isPauseEnabled() {
            return assets.getPauseFlag() != 0;
        }

        /**
         * Returns a new AssetFlags built from the same five flag values, not the wrapped object
         * itself.
         */
        @NonNull
        public AssetFlags toResponse() {
            return new AssetFlags(assets.getEngineFlag(), assets.getPauseFlag(), assets.getHeatingFlag(), assets.getWarningFlag(), assets.getReservedFlag());
        }

        @Override
        public boolean isHeatingEnabled() {
            return assets.getHeatingFlag() != 0;
        }

        @Override
        public boolean isStateSet() {
            return false;
        }

        @Override
        public boolean isActive() {
            return assets.getHeatingFlag() != 0 || assets.getEngineFlag() != 0 || assets.getWarningFlag() != 0 || assets.getPauseFlag() != 0;
        }

        @Override
        public boolean isEngineEnabled() {
            return assets.getEngineFlag() != 0;
        }

        @Override
        public boolean isWarningEnabled() {
            return assets.getWarningFlag() != 0;
        }

        /**
         * The device argument is ignored. The heating, engine and pause flags must be exactly 1
         * and the warning flag exactly 0, so a heating flag of 2 counts as enabled for isActive
         * but fails this check.
         */
        @Override
        public boolean isSupportedBy(ChargerDevice boxDataModel) {
            return assets.getHeatingFlag() == 1 && assets.getEngineFlag() == 1 && assets.getWarningFlag() == 0 && assets.getPauseFlag() == 1;
        }

        @Override
        public boolean isFullState() {
            return true;
        }

    }

    public static class SimpleHeatingControl implements HeatingControl {

        private boolean enabled;

        /**
         * Takes the holder's enabled value once at construction; later setEnabled calls change
         * only this object.
         */
        public SimpleHeatingControl(HolderState holderState) {
            enabled = holderState.isEnabled();
        }

        @Override
        public boolean isEnabled() {
            return enabled;
        }

        @Override
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public int getLevel() {
            return 0;
        }
    }

    public static class ListHeatingControl implements HeatingControl {

        static final short LEVEL_STEP = 10;
        static final short MIN_LEVEL = 0;
        static final short DEFAULT_LEVEL = 0;

        /**
         * Holds the profile's steps in this object's own list, so setEnabled can replace them
         * without touching the profile's list.
         */
        private final List<HapticStep> assets = new ArrayList<>();
        /**
         * Fixed at construction; setEnabled rebuilds the steps but leaves this level unchanged.
         */
        private final int level;

        public ListHeatingControl(ExtHapticProfile extHapticProfile) {
            assets.clear();
            assets.addAll(extHapticProfile.getSteps());
            level = extHapticProfile.getLevel();
        }

        /**
         * Always returns 13 steps. Example: buildAssets(true) gives an enabled step at level 10
         * followed by 12 disabled steps at level 0, and buildAssets(false) gives 13 disabled steps
         * at level 0.
         */
        public static List<HapticStep> buildAssets(boolean enable) {
            List<HapticStep> result = new ArrayList<>();
            short stepLevel = MIN_LEVEL;
            if (enable) {
                stepLevel = LEVEL_STEP;
            }
            result.add(new HapticStep(enable, stepLevel));
            // nCopies repeats one HapticStep instance 12 times rather than creating 12 separate
            // objects.
            result.addAll(Collections.nCopies(12, new HapticStep(false, MIN_LEVEL)));
            return result;
        }

        @Override
        public boolean isEnabled() {
            // Only the first step decides the result. An empty list, or a null first step, reads
            // as disabled.
            return !assets.isEmpty() && assets.get(0) != null ? assets.get(0).isEnabled() : false;
        }

        @Override
        public void setEnabled(boolean enabled) {
            // Throws away the steps taken from the profile and puts the built 13-step pattern in
            // their place.
            assets.clear();
            assets.addAll(buildAssets(enabled));
        }

        @Override
        public int getLevel() {
            return level;
        }

        /**
         * Returns the constant step of 10, not a value read from the current steps.
         */
        public int getStepLevel() {
            return LEVEL_STEP;
        }
    }

}
