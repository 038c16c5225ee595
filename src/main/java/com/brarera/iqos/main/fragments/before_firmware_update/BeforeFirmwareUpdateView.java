/*
 * View contract for the pre-update dialog; it only needs dismiss support.
 */
package com.brarera.iqos.main.fragments.before_firmware_update;

import com.brarera.iqos.viewpresenter.DismissableFragmentView;

public interface BeforeFirmwareUpdateView extends DismissableFragmentView {

}
