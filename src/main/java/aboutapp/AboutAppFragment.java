package aboutapp;

import com.brarera.iqos.main.fragments.DefaultSectionFragment;

/**
 * The about-the-app screen: the configuration's ABOUT_APP section.
 */
public class AboutAppFragment extends DefaultSectionFragment {

    public AboutAppFragment() {
        section = "ABOUT_APP";
        screenName = "ABOUT_APP";
    }
}
