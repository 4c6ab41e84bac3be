/*
 * Gives the generated layout ids for the main, previous and game screens constant names the
 * activities use.
 */
package evderix.waterads;

import evderix.particlelwpfree.R;

public final class LayoutIds {
    public static final int mainLayout = R.layout.main;

    public static final int previousLayout = R.layout.previous;
    public static final int gameLayout = R.layout.game;
}
