/*
 * Lets the information fragment obtain its list adapter and trigger preparation.
 */
package com.brarera.iqos.main.fragments.important_information;

import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface InformationPresenter extends BundleConsumer {
	void prepare();

	InformationAdapter getAdapter();
}
