package app.binding.base;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewSource {

    /**
     * Implementations must return a non-null view.
     */
    @NonNull
    View getView();

}
