package com.brarera.iqos.main.fragments.links_bottom_layout;

import W4.l_2;

import com.brarera.iqos.viewpresenter.BundleConsumer;

/**
 * Contract for a fragment driven by a bundle. The constants name the bundle keys it reads.
 */
public interface LinksFragmentContract extends BundleConsumer {
    @l_2
    String LINKS_TEXT_KEY = "LINKS_FRAGMENT_TEXT_KEY";
    @l_2
    String FIRST_LINK_KEY = "FIRST_LINK_MAP_KEY";
    @l_2
    String SECOND_LINK_KEY = "SECOND_LINK_MAP_KEY";
    @l_2
    LinksKeys KEYS = LinksKeys.INSTANCE;
    void showLinksText();
    void showFirstLink();
    void showSecondLink();

    /**
     * Holds the same key strings as the interface constants. Change both sets together so they
     * keep matching.
     */
    final class LinksKeys{
        @l_2
        public static final String TEXT_KEY = "LINKS_FRAGMENT_TEXT_KEY";
        @l_2
        public static final String FIRST_LINK_KEY = "FIRST_LINK_MAP_KEY";
        @l_2
        public static final String SECOND_LINK_KEY = "SECOND_LINK_MAP_KEY";

        static final LinksKeys INSTANCE = new LinksKeys();

        private LinksKeys() {
        }
    }
}
