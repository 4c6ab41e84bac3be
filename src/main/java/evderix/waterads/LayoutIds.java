package evderix.waterads;

/**
 * Layout IDs; each value must match the packaged resource, or inflation fails.
 */
public final class LayoutIds {
    public static final int mainLayout = 0x7f030000;

    public static final int previousLayout = 2130903049;
    public static final int gameLayout = 2130903050;
}
