/*
 * Dialog fragment that shows a disclaimer popup whose accept button hands the fragment's arguments
 * to a presenter, which opens the session. The constructor builds the presenter with this fragment
 * as its view. Pause and resume are forwarded so the presenter can attach and detach its activity
 * callback. Views are bound and the click listener is set in onViewCreated, so the button
 * reference exists only from that point on.
 */
package app.dalsaren.session;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.ActivityAwareDialogFragment;

public class DalsarenDisclaimerFragment extends ActivityAwareDialogFragment implements DalsarenView {

    private View disclaimerButton;
    private final DalsarenPresenter presenter;

    public DalsarenDisclaimerFragment() {
        setLayoutId(R.layout.fragment_dalsaren_disclaimer_popup);
        screenName = "DALSAREN_DISCLAIMER";
        presenter = new DalsarenPresenterImpl(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // Must run after bindViews, because setListeners dereferences disclaimerButton.
        setListeners();
    }

    private void bindViews(View view) {
        disclaimerButton = view.findViewById(R.id.dalsaren_disclaimer_accept_button);
    }

    private void onAcceptClicked(View view) {
        presenter.openSession(getArguments());
    }

    private void setListeners() {
        disclaimerButton.setOnClickListener(view -> onAcceptClicked(view));
    }
}
