/*
 * Shows the quit set-up screen and hands each user action to a QuitSetUpPresenterImpl built over
 * this fragment. onCreateView inflates the layout, binds the views, wires the buttons and only
 * then lets the presenter fill them in, since initView reads the views through the QuitSetUpView
 * getters. The continue, device list and back clicks each forward to one presenter call. onResume
 * then moves accessibility focus to the title after a short delay.
 */
package app.pairing.quitsetup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.BaseFragment2;

/**
 * Fragment which represents Quit Setup screen
 */
public class QuitSetUpFragment extends BaseFragment2 implements QuitSetUpView {

    /**
     * Created along with the fragment, so it holds this view from construction; it reads the
     * fragment arguments only when initView runs.
     */
    private final QuitSetUpPresenter presenter = new QuitSetUpPresenterImpl(this);

    private ImageView backButton;
    private ViewGroup container;
    private ConfigurableButton primaryButton;
    private ConfigurableButton secondaryButton;
    private View statusView;
    private View titleView;

    public QuitSetUpFragment() {
        super();
        screenName = "QUIT_SET_UP";
    }

    /**
     * Must run before setupListeners and presenter.initView, which both use these fields; an id
     * missing from the layout leaves its field null and fails there.
     */
    private void bindViews(final View view) {
        backButton = view.findViewById(R.id.backBtn);
        container = view.findViewById(R.id.setup_content_container);
        primaryButton = view.findViewById(R.id.continueBtn);
        secondaryButton = view.findViewById(R.id.deviceListBtn);
        statusView = view.findViewById(R.id.statusbar_view);
        titleView = view.findViewById(R.id.toolbar_title);
    }

    @Override
    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public ConfigurableButton getPrimaryButton() {
        return primaryButton;
    }

    @Override
    public ConfigurableButton getSecondaryButton() {
        return secondaryButton;
    }

    @Override
    public View getStatusView() {
        return statusView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_quit_setup, container, false);
        bindViews(root);
        setupListeners();
        presenter.initView();
        return root;
    }

    @Override
    public void onResume() {

        super.onResume();

        // Posts the focus event 500 ms later on the title's queue; titleView is set in
        // onCreateView, which Android calls before onResume.
        titleView.postDelayed(this::requestAccessibilityFocus, 500);
    }

    private void onContinueClick(final View view) {
        presenter.onContinue();
    }

    private void onDeviceListClick(final View view) {
        presenter.openDeviceList();
    }

    private void onBackClick(final View view) {
        // Back runs the same presenter.pressBack path that continue takes when the screen was opened
        // from pairing.
        presenter.pressBack();
    }

    private void setupListeners() {
        setInteractive(false);

        primaryButton.setOnClickListener(this::onContinueClick);
        secondaryButton.setOnClickListener(this::onDeviceListClick);

        backButton.setOnClickListener(this::onBackClick);
    }

    /**
     * Sends TYPE_VIEW_FOCUSED from the title so accessibility services move to it.
     */
    private void requestAccessibilityFocus() {
        titleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }
}
