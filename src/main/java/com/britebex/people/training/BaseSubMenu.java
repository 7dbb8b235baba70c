/*
 * A submenu contract that links each entry to its parent menu and its menu type.
 */
package com.britebex.people.training;

public interface BaseSubMenu {

    BaseMenu getParent();

    BaseSubMenu getMenuType();
}
