// Stand-in for the simple colour-picker library: only its colour conversions are used.
package custompreferences.simplecolorpicker;

public class ColorDialogPreference {

    /** {alpha, red, green, blue}, each 0 to 255. */
    public static int[] toArgbComponents(int color) {
        return new int[] { color >>> 24, (color >> 16) & 0xff, (color >> 8) & 0xff, color & 0xff };
    }

    /** Each component over 255. */
    public static float[] toFloatComponents(int[] components) {
        final float[] result = new float[components.length];
        for (int i = 0; i < components.length; i++) {
            result[i] = components[i] / 255f;
        }
        return result;
    }
}
