/*
 * Declares an empty final class with no members.
 */
package com.brarera.iqos.helpers.permission;

public final class PermissionUtils {
}
