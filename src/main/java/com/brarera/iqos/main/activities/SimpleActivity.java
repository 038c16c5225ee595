/*
 * Hosts one section fragment that FragmentFactory creates from the section_link and config_section
 * extras. The fragment is added only when the container is still empty, and goes on the back stack
 * unless the section's config sets no_screen_stack to true. Back press finishes the activity
 * directly instead of popping fragments.
 */
package com.brarera.iqos.main.activities;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obdefen.support.configurable.views.HealthWarningView;
import com.newrelic.agent.android.NewRelic;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.main.fragments.BaseFragment2;

import java.util.Map;

import app.navigation.FragmentFactory;

/**
 * Shows requested section in dedicated screen
 */

public class SimpleActivity extends BaseActivity {

    private static final String TAG = SimpleActivity.class.getSimpleName();
    private HealthWarningView warningViewPrimary;
    private HealthWarningView warningViewSecondary;

    /**
     * Hides the view not chosen. It relies on onCreate having assigned both fields first.
     */
    @Override
    @NonNull
    protected HealthWarningView selectWarningView(boolean singleContainer) {
        if (singleContainer) {
            warningViewSecondary.setVisibility(View.GONE);
            return warningViewPrimary;
        } else {
            warningViewPrimary.setVisibility(View.GONE);
            return warningViewSecondary;
        }
    }

    @Override
    public void onHealthWarningChanged(boolean enabled) {

    }

    /**
     * Finishing here bypasses the HOME back stack entry, so one press always leaves the screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewRelic.setInteractionName(TAG);
        setContentView(R.layout.activity_simple_container);
        warningViewPrimary = (HealthWarningView) findViewById(R.id.health_warning_view_primary);
        warningViewSecondary = (HealthWarningView) findViewById(R.id.health_warning_view_secondary);
        // Skips creation when the container already holds a fragment, as after recreation when the
        // fragment manager has restored it.
        if (getSupportFragmentManager().findFragmentById(R.id.fragments_container) == null) {
            String section = getIntent().getStringExtra("section_link");
            String configurationSection = getIntent().getStringExtra("config_section");
            Fragment fragment = FragmentFactory.newFragmentForSection(section, configurationSection);

            // The factory result is cast to BaseFragment2 to read its section name; a fragment of
            // any other type throws ClassCastException here.
            BaseFragment2 baseFragment2 = (BaseFragment2) fragment;
            Map<String, Object> sectionMap = ConfigManager.getInstance().getSectionMap(baseFragment2.getSection());

            FragmentTransaction transaction = beginFragmentTransaction()
                    .replace(R.id.fragments_container, fragment);

            // Only a Boolean TRUE value skips the back stack. A missing section map, a missing
            // key, or the string "true" each add the entry under the name HOME.
            if (sectionMap == null || !Boolean.TRUE.equals(sectionMap.get("no_screen_stack"))) {
                transaction.addToBackStack("HOME");
            }

            // After state is saved, only commitAllowingStateLoss avoids the IllegalStateException
            // that commit would throw.
            if (getSupportFragmentManager().isStateSaved()) {
                transaction.commitAllowingStateLoss();
            } else {
                transaction.commit();
            }
        }
    }

    @Override
    public Bundle getArguments() {
        return null;
    }
}
