package evderix.waterads;

/**
 * Menu IDs; this value must match the packaged menu, or inflation fails.
 */
public final class MenuIds {
    public static final int mainMenu = 0x7f0b0000;
}
