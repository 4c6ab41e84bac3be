/*
 * Copies generated view IDs from the app's R class into public constants, so code in this package
 * can look views up through one class.
 */
package evderix.waterads;

import evderix.particlelwpfree.R;

/**
 * View IDs of the previous and game layouts; each value must match the packaged resource, or the
 * lookup fails.
 */
public final class ViewIds {
    public static final int button = R.id.button;

    public static final int iconView = R.id.iconView;
    public static final int clickLayout = R.id.clickLayout;
    public static final int descriptionView = R.id.descriptionView;
    public static final int actionTextView = R.id.actionTextView;
}
