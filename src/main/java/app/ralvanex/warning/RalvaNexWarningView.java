/*
 * Exposes the warning screen's root view, whose visibility the presenter toggles.
 */
package app.ralvanex.warning;

import androidx.annotation.NonNull;

import android.view.View;

import com.brarera.iqos.viewpresenter.FragmentView;

public interface RalvaNexWarningView extends FragmentView {

    @NonNull
    View getRootView();
}
