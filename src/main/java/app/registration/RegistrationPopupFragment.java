/*
 * Shows the unregistered-holder popup for one holder code and charger device. Both values go
 * straight to a presenter created in the constructor. Once the layout's view is created, it binds
 * the title and both buttons and then asks the presenter to set up the popup. Setup wires the
 * buttons and sets the title, so binding must come before setupPopup.
 */
package app.registration;

import com.brarera.iqos.R;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.main.fragments.ActivityAwareDialogFragment;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;

public class RegistrationPopupFragment extends ActivityAwareDialogFragment implements RegistrationPopupView {
    private final PopupPresenter presenter;

    private ConfigurableButton registerButton;
    private ConfigurableButton cancelButton;
    private ConfigurableTextView titleView;

    public RegistrationPopupFragment(String holderCodentifyKey, ChargerDevice chargerDevice) {
        super();
        setLayoutId(R.layout.fragment_pop_up_unregistered_holder);
        screenName = "UNREGISTERED_HOLDER_INSERTED_POPUP";
        presenter = new RegistrationPopupPresenter(this, holderCodentifyKey, chargerDevice);
    }

    private void bindViews(View v) {
        titleView = v.findViewById(R.id.device_name);
        registerButton = v.findViewById(R.id.register_button);
        cancelButton = v.findViewById(R.id.cancel_button);
    }

    @Override
    public ConfigurableButton getRegisterButton() {
        return this.registerButton;
    }

    @Override
    public ConfigurableButton getCancelButton() {
        return this.cancelButton;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before setupPopup, whose button and title calls would otherwise hit null
        // fields.
        bindViews(view);
        presenter.setupPopup();
    }

    @Override
    public void setTitle(String title) {
        // The title goes into the view with id device_name, and setupPopup passes the device name.
        titleView.setText(title);
    }
}
