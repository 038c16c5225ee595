/*
 * Inflates a fixed layout; the constructor sets section and screen name to the same string.
 */
package usbpairing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.DefaultSectionFragment;

/**
 * The USB pairing instruction screen: the configuration's USB_PAIRING_INSTRUCTION section.
 */
public class UsbPairingInstructionFragment extends DefaultSectionFragment {

    public UsbPairingInstructionFragment() {
        section = "USB_PAIRING_INSTRUCTION";
        screenName = "USB_PAIRING_INSTRUCTION";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; true would return the container instead.
        return inflater.inflate(R.layout.fragment_usb_pairing_instruction, container, false);
    }
}
