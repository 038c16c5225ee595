package noholder;

import com.brarera.iqos.main.fragments.DefaultSectionFragment;

/**
 * The diagnostic no-holder screen: the configuration's DIAGNOSTIC_NO_HOLDER section.
 */
public class DiagnosticNoHolderFragment extends DefaultSectionFragment {

    public DiagnosticNoHolderFragment() {
        section = "DIAGNOSTIC_NO_HOLDER";
        screenName = "DIAGNOSTIC_NO_HOLDER";
    }
}
