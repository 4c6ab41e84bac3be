/*
 * Exposes the generated main menu resource id for MainActivity's options menu.
 */
package evderix.waterads;

import evderix.particlelwpfree.R;

public final class MenuIds {
    public static final int mainMenu = R.menu.main;
}
