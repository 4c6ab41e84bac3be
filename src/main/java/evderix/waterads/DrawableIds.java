/*
 * Exposes the launcher icon resource id from the generated R class.
 */
package evderix.waterads;

import evderix.particlelwpfree.R;

public final class DrawableIds {
    public static final int ic_launcher = R.drawable.ic_launcher;
}
