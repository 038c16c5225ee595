/*
 * Contract for a component that can be told to perform back navigation.
 */
package com.brarera.iqos.viewpresenter;

public interface BundleConsumer {

    String EXTRA_BUNDLE_KEY = "EXTRA_BUNDLE";

    void pressBack();
}
