/*
 * Shows the hard age-verification screen with the toolbar hidden and passes taps and lifecycle
 * events to its presenter. The constructor sets the screen name and builds the presenter.
 * onCreateView inflates the layout and makes the whole layout container start verification when
 * tapped. onPause and onResume are forwarded so the presenter only holds its back handler while
 * the screen is resumed.
 */
package app.ageverification.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.BaseFragment2;

public class AgeVerificationFragment extends BaseFragment2 implements AgeVerificationView {

    private final AgeVerificationPresenter presenter;

    private LinearLayout layout;

    public AgeVerificationFragment() {
        screenName = "HARD_AGE_VERIFICATION_FAILED";
        // Built in the constructor with this fragment as its view, so it exists before any
        // lifecycle callback reaches it.
        presenter = new AgeVerificationPresenterImpl(this);
    }

    private void onContinueClicked(final View v) {
        presenter.startVerification();
    }

    private void setupClickListeners() {
        // The entire container is the click target, so a tap anywhere on it starts verification.
        layout.setOnClickListener(this::onContinueClicked);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_age_verification, container, false);

        layout = view.findViewById(R.id.layout_age_verification);

        setupClickListeners();

        setToolbarVisible(false);

        return view;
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
}
