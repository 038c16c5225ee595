/*
 * Screen that shows the buy page in an embedded WebView with a progress bar. onCreateView inflates
 * the layout, binds both views, has the presenter load the page at once and registers the
 * presenter's back handler with GlobalActivity. Pause and resume are forwarded so the presenter
 * can clear and re-register that handler. The presenter reaches the WebView and progress bar
 * through this view's getters.
 */
package com.brarera.iqos.main.fragments.buy_heets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.brarera.iqos.R;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.BaseFragment2;

public class BuyHeetsFragment extends BaseFragment2 implements BuyHeetsView {
    private final BuyHeetsPresenter presenter;

    private WebView webView;
    private ProgressBar progressBar;

    public BuyHeetsFragment() {
        super();
        screenName = "BUY_HEETS";
        // The presenter is created with this view so it can reach the getters below.
        presenter = new BuyHeetsPresenterImpl(this);
    }

    /**
     * Both return null; this screen has no separate content or loading views and relies on the
     * progress bar instead.
     */
    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public View getLoadingView() {
        return null;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.buy_heets_fragment, container, false);

        webView = view.findViewById(R.id.web_view);
        progressBar = view.findViewById(R.id.progress_bar);

        // Must come after the views are bound, because the presenter configures and loads into the
        // WebView right away.
        presenter.loadPage();

        FragmentActivity activity = getActivity();

        // Back presses go to pressBack, which walks WebView history first. onResume registers this
        // again and onPause clears it.
        if (activity instanceof GlobalActivity) {
            ((GlobalActivity) activity).setBackNavigationAction(presenter::pressBack);
        }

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
