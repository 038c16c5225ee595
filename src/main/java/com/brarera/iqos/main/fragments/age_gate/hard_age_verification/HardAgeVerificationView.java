package com.brarera.iqos.main.fragments.age_gate.hard_age_verification;

import com.brarera.iqos.viewpresenter.FragmentView;

/**
 * Marker type with no methods of its own beyond FragmentView.
 */
public interface HardAgeVerificationView extends FragmentView {
}
