/*
 * Parses a JSON list of legal texts from the fragment arguments and, when the user confirms, sends
 * a decline request for all of them while a progress popup is shown. On success it hops to the app
 * thread, dismisses the dialog and opens the USAGE screen. close takes the same dismissal path
 * without sending anything.
 */
package com.brarera.iqos.main.fragments.deactivate_usage;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.brarera.iqos.data.consumer.LegalText;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.helpers.webservices.consumer.ConsumerTermsDeclinationRequest;
import com.brarera.iqos.helpers.webservices.consumer.TermsAcceptanceCallback;
import com.brarera.iqos.viewpresenter.BasePresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Instrumented
public class DeactivateUsagePresenterImpl extends BasePresenter<DeactivateUsageView> implements DeactivateUsagePresenter {
    /**
     * Set by loadUsageList only when arguments exist; otherwise it stays null and is passed to the
     * request as is.
     */
    private List<LegalText> usages;

    DeactivateUsagePresenterImpl(DeactivateUsageView presenter) {
        super(presenter);
    }

    private void dismissAndOpenUsage() {
        getPresenter().dismiss();
        openScreenDeferred("USAGE");
    }

    private void onDeactivateSuccess() {
        // The success handler may run off the UI thread, so the dismissal is posted through
        // runOnAppThread.
        runOnAppThread(this::dismissAndOpenUsage);
    }

    private void sendDeactivateRequest(FragmentActivity activity, final FadeOutDialogFragment progressPopup) {
        // The same list is handed to both the callback and the request, so the two refer to the
        // same usages.
        final TermsAcceptanceCallback callback = new TermsAcceptanceCallback(usages, this::onDeactivateSuccess, true, progressPopup, null, activity);
        new ConsumerTermsDeclinationRequest(usages, callback).execute();
    }

    @Override
    public void deactivate() {
        final FragmentActivity activity = getHostActivity();
        // Without a host activity no popup is shown and no request is sent.
        if (activity != null) {
            final FadeOutDialogFragment progressPopup = new FadeOutDialogFragment();
            progressPopup.showDefault(activity);
            sendDeactivateRequest(activity, progressPopup);
        }
    }

    @Override
    public void close() {
        // Leaves the dialog the same way as a successful deactivation, but sends nothing.
        getPresenter().dismiss();
        openScreenDeferred("USAGE");
    }

    @Override
    public void loadUsageList() {
        if (getPresenter().getArguments() != null) {
            final Gson gson = new Gson();
            // A missing key yields the empty default instead of null.
            final String json = getPresenter().getArguments().getString(USAGE_LIST_KEY, "");
            // The anonymous TypeToken subclass keeps the generic type ArrayList<LegalText>, so
            // Gson builds LegalText elements rather than generic maps.
            final Type listType = new TypeToken<ArrayList<LegalText>>() {
            }.getType();
            usages = GsonInstrumentation.fromJson(gson, json, listType);
        }
    }

    @Override
    public void onPause() {
        // Back is disabled while paused and enabled again in onResume.
        setBackEnabled(false);
    }

    @Override
    public void onResume() {
        setBackEnabled(true);
    }
}
