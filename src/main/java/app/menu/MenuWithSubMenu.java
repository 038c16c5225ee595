/*
 * Combines the support menu and sub-menu contracts in one type and adds no members.
 */
package app.menu;

import android.view.SubMenu;

import androidx.annotation.RestrictTo;
import androidx.core.internal.view.SupportMenu;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface MenuWithSubMenu extends SupportMenu, SubMenu {
}
