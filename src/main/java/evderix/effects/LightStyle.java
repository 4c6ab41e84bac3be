/*
 * Integer codes for the lighting style that WaterWallpaper.b() compares against its static style
 * field.
 */
package evderix.effects;

public final class LightStyle {
	static int DARK = 0;
	static int LIGHT = 1;
	static int BRIGHT = 3;
	static int UNLIT = 4;
}
