/*
 * Holds an in-memory copy of a stored JalneNorErrorObject, turning its string fields into enum
 * values and an error definition on demand. The id, serial numbers, error name and reset step are
 * fixed at construction, while scenario, completion flag, occurrence count and timestamp can be
 * changed through setters. The setters change only this record; nothing here writes them back to
 * the stored object.
 */
package pelmelin.model;

import com.brarera.iqos.helpers.pelmelin.JalneNorErrors;
import com.brarera.iqos.helpers.pelmelin.errors.JalneNorError;
import com.brarera.iqos.reader.storage.objects.pelmelin.JalneNorErrorObject;

public class JalneNorErrorRecord {
    private final String chargerSerialNumber;
    private String currentScenario;
    private final String deviceSerialNumber;
    private final String errorName;
    private boolean flowCompleted;
    private final int id;
    private int occurrenceCount;
    private long timestamp;
    private final String toReset;

    public JalneNorErrorRecord(JalneNorErrorObject jalneNorErrorObject) {
        this.id = jalneNorErrorObject.getId();
        this.chargerSerialNumber = jalneNorErrorObject.getChargerDeviceSerialNumber();
        this.deviceSerialNumber = jalneNorErrorObject.getDeviceWithErrorSerialNumber();
        this.occurrenceCount = jalneNorErrorObject.getOccurrenceCount();
        this.errorName = jalneNorErrorObject.getDeviceErrorName();
        this.timestamp = jalneNorErrorObject.getTimestamp();
        this.flowCompleted = jalneNorErrorObject.isFlowCompleted();
        this.currentScenario = jalneNorErrorObject.getCurrentScenario();
        this.toReset = jalneNorErrorObject.getToReset();
    }

    public String getChargerSerialNumber() {
        return this.chargerSerialNumber;
    }

    public JalneNorError.Scenario getScenario() {
        try {
            // valueOf throws on null or on a name matching no constant, e.g. a stored "FOO"; any
            // exception falls back to Scenario.NONE.
            return JalneNorError.Scenario.valueOf(this.currentScenario);
        } catch (Exception e) {
            return JalneNorError.Scenario.NONE;
        }
    }

    public JalneNorError getError() {
        // Looks the name up in the JalneNorErrors singleton on every call instead of caching the
        // result.
        return JalneNorErrors.getInstance().getError(this.errorName);
    }

    public String getErrorName() {
        return this.errorName;
    }

    public String getDeviceSerialNumber() {
        return this.deviceSerialNumber;
    }

    public int getId() {
        return this.id;
    }

    public int getOccurrenceCount() {
        return this.occurrenceCount;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public JalneNorError.ErrorOrigin getResetStep() {
        try {
            // Parses toReset the same way getScenario parses the scenario, returning
            // ErrorOrigin.NONE for null or unrecognised names.
            return JalneNorError.ErrorOrigin.valueOf(this.toReset);
        } catch (Exception e) {
            return JalneNorError.ErrorOrigin.NONE;
        }
    }

    public boolean isFlowCompleted() {
        return this.flowCompleted;
    }

    public void setCurrentScenario(String currentScenario) {
        // Stores the raw name; it is checked only when getScenario parses it.
        this.currentScenario = currentScenario;
    }

    public void setFlowCompleted(boolean flowCompleted) {
        this.flowCompleted = flowCompleted;
    }

    public void setOccurrenceCount(int occurrenceCount) {
        this.occurrenceCount = occurrenceCount;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
