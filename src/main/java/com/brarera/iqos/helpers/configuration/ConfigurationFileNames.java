/*
 * Picks the meta configuration file name, giving the beta variant whenever AccessibilityHelper
 * reports beta enabled; also holds the utility package archive name.
 */
package com.brarera.iqos.helpers.configuration;

import com.brarera.iqos.helpers.AccessibilityHelper;

public class ConfigurationFileNames {

    private static final String META_FILE_NAME = "meta_configuration_v4.json";
    private static final String META_BETA_FILE_NAME = "meta_configuration_v4_beta.json";

    public static final String UTILITY_PACKAGE_FILE_NAME = "utility_package_NBW.zip";

    public static String getMetaFileName() {
        return AccessibilityHelper.isBetaEnabled() ? META_BETA_FILE_NAME : META_FILE_NAME;
    }
}
