/*
 * Builds the password sign-in screen and hands every decision to a LoginByPasswordPresenterImpl
 * created in the constructor. onCreateView binds the views and wires the listeners, and later
 * lifecycle callbacks (onViewCreated, onResume, onPause) are forwarded to the presenter. The
 * presenter then configures the screen through this class's getters and show/hide methods. The
 * password field carries a show/hide icon: it sits on the left on large screens and on the right
 * otherwise, and a touch on that icon toggles visibility. While the fragment lives, the host
 * window uses adjust-pan soft input; onDestroy restores the window's earlier mode.
 */
package com.brarera.iqos.main.fragments.login.by_password;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;

import com.annimon.stream.Optional;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.TextInputEditTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.BaseFragment2;

public class LoginByPasswordFragment extends BaseFragment2 implements LoginByPasswordView {

    /**
     * Final and created in the constructor, so it exists before any lifecycle callback can forward
     * to it.
     */
    private final LoginByPasswordPresenter presenter;

    private TextInputEditTextView usernameInput;
    private TextInputEditTextView passwordInput;
    private View forgotPasswordButton;
    private View signInButton;
    private View signUpButton;
    private ConfigurableTextView signUpLink;
    private ConfigurableTextView usernameError;
    private View mobileIdHint;
    private SwitchCompat rememberSwitch;
    private ConfigurableTextView forgotPasswordLink;
    private View loginHeader;

    private ConfigurableTextView passwordError;

    private AppCompatImageView ivCloseButton;
    private AppCompatImageView ivTogglePassword;
    private AppCompatImageView ivClearPassword;
    /**
     * Holds 0 until onActivityCreated reads the window's mode; onDestroy writes back whatever
     * value is held here.
     */
    private int originalSoftInputMode;

    /**
     * Android recreates fragments through this no-argument constructor, so the screen name and the
     * presenter, bound to this view, are set up on every recreation too.
     */
    public LoginByPasswordFragment() {
        screenName = "LOGIN_BY_PASSWORD";
        presenter = new LoginByPasswordPresenterImpl(this);
    }

    /**
     * Must run before bindClickListeners and before the presenter calls any getter, because every
     * field here starts null.
     */
    private void bindViews(View view) {
        usernameInput = view.findViewById(R.id.editTextUserName);
        passwordInput = view.findViewById(R.id.editTextPassword);
        mobileIdHint = view.findViewById(R.id.mobile_id_hint);
        rememberSwitch = view.findViewById(R.id.switchRemember);

        forgotPasswordButton = view.findViewById(R.id.forgetPasswordStub);
        forgotPasswordLink = view.findViewById(R.id.titleForgetPassword);
        signUpLink = view.findViewById(R.id.titleSignUp);

        signUpButton = view.findViewById(R.id.signUpStub);
        loginHeader = view.findViewById(R.id.header);
        signInButton = view.findViewById(R.id.buttonSignIn);

        usernameError = view.findViewById(R.id.textViewErrorUserName);
        passwordError = view.findViewById(R.id.textViewErrorPassword);

        ivCloseButton = view.findViewById(R.id.imageViewClose);


        ivClearPassword = view.findViewById(R.id.imageViewEye);
        ivTogglePassword = view.findViewById(R.id.imageViewQuestion);
    }

    private void bindClickListeners() {
        forgotPasswordButton.setOnClickListener(this::onSignInClick);
        signInButton.setOnClickListener(this::onSignUpClick);
        ivCloseButton.setOnClickListener(this::onCloseClick);

        ivClearPassword.setOnClickListener(this::onForgotClick);
        ivTogglePassword.setOnClickListener(this::onHelpClick);
        // A touch listener is used instead of a click listener, because only touches over the
        // compound icon should toggle visibility.
        passwordInput.setOnTouchListener(createTouchListener());

        // The switch's checked state is passed to onModeChanged as the mobile ID mode flag.
        rememberSwitch.setOnCheckedChangeListener(this::onRememberChanged);
    }

    private void onHelpClick(View view) {
        Toast.makeText(getContext(), "work", Toast.LENGTH_SHORT).show();
    }

    private void onForgotClick(View view) {
        Toast.makeText(getContext(), "work", Toast.LENGTH_SHORT).show();
    }

    private void onCloseClick(View view) {
        Toast.makeText(getContext(), "work", Toast.LENGTH_SHORT).show();
    }

    private void onSignUpClick(View view) {
        presenter.onSignUpClick();
    }

    private void onSignInClick(View view) {
        presenter.onSignInClick();
    }

    private void onRememberChanged(CompoundButton compoundButton, boolean checked) {
        presenter.onModeChanged(checked);
    }

    /**
     * The ClickableViewAccessibility lint warning is suppressed because the touch listener never
     * calls performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener createTouchListener() {
        return this::onPasswordTouch;
    }

    /**
     * Acts only on ACTION_UP and returns true to consume a touch that hits the icon; any other
     * touch returns false so the field still takes focus and text input. Example on a small
     * screen: with right = 1000 and an icon width of 48, a raw x of 952 or more toggles
     * visibility. Index 0 is the left drawable and index 2 the right one, matching the side
     * setPasswordIcon chooses.
     */
    private boolean onPasswordTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (IQOSApplication.isLargeScreen()) {
                if (event.getRawX() <= passwordInput.getLeft() + passwordInput.getCompoundDrawables()[0].getBounds().width()) {
                    presenter.togglePasswordVisibility();
                    return true;
                }
            } else {
                if (event.getRawX() >= passwordInput.getRight() - passwordInput.getCompoundDrawables()[2].getBounds().width()) {
                    presenter.togglePasswordVisibility();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void showUsernameError(String errorText) {
        usernameError.setText(errorText);
        usernameError.setVisibility(View.VISIBLE);
        usernameError.postDelayed(() -> announceUsernameError(errorText), 100);
    }

    @Override
    public void hideUsernameError() {
        usernameError.setVisibility(View.GONE);
    }

    @Override
    public TextInputEditTextView getUsernameInput() {
        return usernameInput;
    }

    @Override
    public void showPasswordError(String errorText) {
        passwordError.setText(errorText);
        passwordError.setVisibility(View.VISIBLE);
        // Works like showUsernameError, but the password announcement is posted with a 300 ms
        // delay instead of 100 ms.
        passwordError.postDelayed(() -> announcePasswordError(errorText), 300);
    }

    @Override
    public void hidePasswordError() {
        passwordError.setVisibility(View.GONE);
    }

    @Override
    public TextInputEditTextView getPasswordInput() {
        return passwordInput;
    }

    @Override
    public View getMobileIdHint() {
        return mobileIdHint;
    }

    @Override
    public View getSignUpButton() {
        return signUpButton;
    }

    @Override
    public View getSignInButton() {
        return signInButton;
    }

    @Override
    public View getLoginHeader() {
        return loginHeader;
    }

    @Override
    public ConfigurableTextView getForgotPasswordLink() {
        return signUpLink;
    }

    @Override
    public ConfigurableTextView getSignUpLink() {
        return forgotPasswordLink;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // its container.
        View view = inflater.inflate(R.layout.fragment_login_sign_in, container, false);
        bindViews(view);
        bindClickListeners();
        setToolbarVisible(false);

        // Starts with the "show password" icon, which matches the presenter's isPasswordVisible
        // starting as false.
        setPasswordIcon(R.drawable.btn_show_password_center);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // By this point onCreateView has bound every view, so the presenter's configuration can
        // use the getters.
        presenter.onViewCreated();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // The current mode is saved before it is replaced, so onDestroy can put it back.
                originalSoftInputMode = window.getAttributes().softInputMode;
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Activity activity = getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // Resets the shared activity window, which outlives this fragment, to the mode
                // captured in onActivityCreated.
                window.setSoftInputMode(originalSoftInputMode);
            }
        }
    }

    private void announceUsernameError(String errorText) {
        usernameError.announceForAccessibility(errorText);
    }

    private void announcePasswordError(String errorText) {
        passwordError.announceForAccessibility(errorText);
    }

    @Override
    public void showPasswordHidden() {
        setPasswordIcon(R.drawable.btn_show_password_center);
        // PasswordTransformationMethod masks each character, and the icon switches back to "show".
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public void showPasswordVisible() {
        setPasswordIcon(R.drawable.btn_hide_password);
        // HideReturnsTransformationMethod shows the characters unmasked while hiding carriage
        // returns.
        passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    private void setPasswordIcon(int resId) {
        // If no drawable is loaded, ifPresent skips the call and the field keeps its current icon.
        loadIconAsync(resId).ifPresent(this::setPasswordIcon);
    }

    private void setPasswordIcon(Drawable drawable) {
        // setCompoundDrawables draws a drawable at its existing bounds, so the bounds are set to
        // the intrinsic size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        if (IQOSApplication.isLargeScreen()) {
            passwordInput.setCompoundDrawables(drawable, null, null, null);
        } else {
            passwordInput.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Returns empty when getResources() gives null or when the drawable lookup gives null, because
     * map wraps its result as nullable.
     */
    private Optional<Drawable> loadIconAsync(int resId) {
        return Optional.ofNullable(getResources())
                .map(res -> loadDrawable(resId, res));
    }

    private static Drawable loadDrawable(int resId, Resources resources) {
        // A null theme resolves the drawable without theme attributes.
        return androidx.core.content.res.ResourcesCompat.getDrawable(resources, resId, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter registers its back-press callback here and clears it again in onPause.
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }
}
