/*
 * Adapts a type that supplies a view to ViewBinding by answering getRoot with whatever getView
 * returns, so implementers provide only getView.
 */
package app.binding.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public interface ViewSource extends ViewBinding {

    @NonNull
    View getView();

    @NonNull
    @Override
    default View getRoot() {
        return getView();
    }

}
