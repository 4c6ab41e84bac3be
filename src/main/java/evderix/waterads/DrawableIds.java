package evderix.waterads;

/**
 * Drawable IDs; each value must match the packaged resource, or loading fails.
 */
public final class DrawableIds {
    public static final int ic_launcher = 2130837511;
}
