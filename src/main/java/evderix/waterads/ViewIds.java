package evderix.waterads;

/**
 * View IDs of the previous and game layouts; each value must match the packaged resource, or the
 * lookup fails.
 */
public final class ViewIds {
    public static final int button = 0x7f080000;

    public static final int iconView = 0x7f080001;
    public static final int clickLayout = 0x7f080002;
    public static final int descriptionView = 0x7f080003;
    public static final int actionTextView = 0x7f080004;
}
