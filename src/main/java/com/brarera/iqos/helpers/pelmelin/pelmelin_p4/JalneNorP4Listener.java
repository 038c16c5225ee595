/*
 * Callbacks the P4 dialogs fire on button presses, carrying the error record or serial number.
 */
package com.brarera.iqos.helpers.pelmelin.pelmelin_p4;

import pelmelin.model.JalneNorErrorRecord;

public interface JalneNorP4Listener {

    void onScenarioAction(JalneNorErrorRecord record);

    void onResetInstructionAction();

    void onResetFailedAction(String serialNumber);

    void onScenarioSecondaryAction(JalneNorErrorRecord record, boolean sendEmail);
}
