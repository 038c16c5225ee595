/*
 * Shows the shared button-bar layout inside the dialog content that createContentView builds. Each
 * time the screen resumes, the presenter fills the layout's buttons. The presenter reaches the
 * buttons through the package-private getBinding(), so the binding must be set in onCreateView
 * before onResume runs.
 */
package com.brarera.iqos.main.fragments.login.create_account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarera.iqos.main.fragments.ActivityAwareDialogFragment;

import app.ui.binding.ButtonBarBinding;

/**
 * Lets a new user choose where to create an account: the IQOS or the VEEV sign-up page.
 */
public class CreateAccountFragment extends ActivityAwareDialogFragment implements CreateAccountScreen {

    private final CreateAccountView presenter = new CreateAccountPresenter(this);
    private ButtonBarBinding binding;

    public CreateAccountFragment() {
        setScreenName("CREATE_ACCOUNT");
    }

    ButtonBarBinding getBinding() {
        return binding;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ButtonBarBinding.inflate(inflater, container, false);
        return createContentView(inflater, container, binding.getRoot());
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the links are applied again after the user returns from
        // another screen.
        presenter.onResume();
    }
}
