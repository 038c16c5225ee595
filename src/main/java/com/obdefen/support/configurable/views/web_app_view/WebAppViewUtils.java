/*
 * Declares an empty final class that has no fields or methods.
 */
package com.obdefen.support.configurable.views.web_app_view;

@SuppressWarnings("unused")
public final class WebAppViewUtils {
}
