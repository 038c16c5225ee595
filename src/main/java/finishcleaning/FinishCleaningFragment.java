package finishcleaning;

import com.brarera.iqos.main.fragments.DefaultSectionFragment;

/**
 * The finish-cleaning screen: the configuration's FINISH_CLEANING section.
 */
public class FinishCleaningFragment extends DefaultSectionFragment {

    public FinishCleaningFragment() {
        section = "FINISH_CLEANING";
        screenName = "FINISH_CLEANING";
    }
}
