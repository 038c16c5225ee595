package finishcleaning;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.binding.DetailScreenBinding;

import com.brarera.iqos.main.fragments.BaseFragment2;

/**
 * The finish-cleaning screen, where a cleaning or a diagnosis whose results were all handled
 * ends: it tells the user the device is ready and leads back to the device it was given.
 */
public class FinishCleaningFragment extends BaseFragment2 {

    private final FinishCleaningPresenter presenter = new FinishCleaningPresenter(this);

    public FinishCleaningFragment() {
        screenName = "FINISH_CLEANING";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DetailScreenBinding binding = DetailScreenBinding.inflate(inflater, container, false);
        binding.titleText.setTextByKey("ADVANCED_DIAGNOSTICS_FINISH_CLEANING_TITLE");
        binding.messageText.setTextByKey("ADVANCED_DIAGNOSTICS_FINISH_CLEANING_DESCRIPTION");
        binding.confirmButton.setTextByKey("ADVANCED_DIAGNOSTICS_FINISH_CLEANING_BUTTON_TEXT");
        binding.confirmButton.setOnClickListener(view -> presenter.openDevice());
        return binding.getRoot();
    }
}
