package usbpairing;

import com.brarera.iqos.main.fragments.DefaultSectionFragment;

/**
 * The USB pairing instruction screen: the configuration's USB_PAIRING_INSTRUCTION section.
 */
public class UsbPairingInstructionFragment extends DefaultSectionFragment {

    public UsbPairingInstructionFragment() {
        section = "USB_PAIRING_INSTRUCTION";
        screenName = "USB_PAIRING_INSTRUCTION";
    }
}
