/*
 * Bundle-consuming contract for a links fragment, with three show operations and the bundle keys
 * used to look up the text and the two link entries.
 */
package com.brarera.iqos.main.fragments.links_bottom_layout;

import org.jetbrains.annotations.NotNull;

import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface LinksFragmentContract extends BundleConsumer {
    @NotNull
    String LINKS_TEXT_KEY = "LINKS_FRAGMENT_TEXT_KEY";
    @NotNull
    String FIRST_LINK_KEY = "FIRST_LINK_MAP_KEY";
    @NotNull
    String SECOND_LINK_KEY = "SECOND_LINK_MAP_KEY";
    /**
     * KEYS exposes the same three strings through the nested holder. Its TEXT_KEY equals
     * LINKS_TEXT_KEY, so either constant reads the same bundle entry.
     */
    @NotNull
    LinksKeys KEYS = LinksKeys.INSTANCE;
    void showLinksText();
    void showFirstLink();
    void showSecondLink();

    final class LinksKeys{
        @NotNull
        public static final String TEXT_KEY = "LINKS_FRAGMENT_TEXT_KEY";
        @NotNull
        public static final String FIRST_LINK_KEY = "FIRST_LINK_MAP_KEY";
        @NotNull
        public static final String SECOND_LINK_KEY = "SECOND_LINK_MAP_KEY";

        static final LinksKeys INSTANCE = new LinksKeys();

        private LinksKeys() {
        }
    }
}
