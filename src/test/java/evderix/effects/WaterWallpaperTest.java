/*
 * Robolectric tests of the water screen. Each test opens mGame through open(), which stores the
 * background choice first, then drives the screen by touch or keys and reads the water state
 * directly. It reaches the running WaterWallpaper and its text lines by reflection. idle()
 * advances the main looper so that posted work runs before the asserts.
 */
package evderix.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import evderix.waterads.mGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WaterWallpaperTest {
    private ActivityController<mGame> controller;
    private mGame game;
    private View view;

    /** Opens the water screen with the given background and returns the water it runs. */
    private WaterWallpaper open(String image) {
        // commit() writes synchronously, so the activity created below already sees the chosen
        // image.
        RuntimeEnvironment.getApplication().getSharedPreferences("evderix.waterLWP_preferences", 0).edit()
                .putString("image_custom", image).commit();
        // A screen left over from an earlier open() in the same test is paused before the next one
        // starts.
        if (controller != null) {
            controller.pause();
        }
        controller = Robolectric.buildActivity(mGame.class).setup();
        game = controller.get();
        idle(50);
        // The touch target is the second child of the content view's first child.
        view = ((ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        return (WaterWallpaper) ReflectionHelpers.getField(com.badlogic.gdx.g.d, "processor");
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String[] texts(WaterWallpaper water) {
        return ReflectionHelpers.getField(water.text, "texts");
    }

    @Test
    public void touchMakesRipplesAtTheTouchedCell() {
        WaterWallpaper water = open("sky");
        // The touch lands a quarter across and a quarter down the view, and the test expects it at
        // the grid cell a quarter across and three quarters up, so screen y runs opposite to grid
        // y.
        int gridX = WaterWallpaper.gridWidth / 4;
        int gridY = WaterWallpaper.gridHeight * 3 / 4;
        int x = view.getWidth() / 4;
        int y = view.getHeight() / 4;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(100);
        assertTrue(water.currHeight[gridX][gridY] != 0);
        // A cell far from the touch must still be exactly flat, which keeps the ripple local.
        assertEquals(0, water.currHeight[gridX * 3][gridY / 3], 0);
    }

    @Test
    public void backgroundIsTheChosenImageElseTheSkyWithAnErrorText() throws Exception {
        open("water");
        // The bundled background gives a width of 256 and no error text.
        assertEquals(256, WaterWallpaper.potWidth);
        assertNull(texts((WaterWallpaper) ReflectionHelpers.getField(com.badlogic.gdx.g.d, "processor"))[0]);

        // External storage is reported as mounted before the custom file and the missing file are
        // opened.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File custom = new File(RuntimeEnvironment.getApplication().getFilesDir(), "custom.png");
        try (FileOutputStream out = new FileOutputStream(custom)) {
            android.graphics.Bitmap.createBitmap(300, 20, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        open(custom.getPath());
        // A 300-pixel-wide image gives 512, the smallest power of two not below 300.
        assertEquals(512, WaterWallpaper.potWidth);

        WaterWallpaper water = open(new File(custom.getParent(), "missing.png").getPath());
        // A missing file falls back to a background of width 128, with the error line in the first
        // text slot.
        assertEquals(128, WaterWallpaper.potWidth);
        assertEquals("Could not load image, try using another format (png).", texts(water)[0]);
    }

    @Test
    public void arrowKeysMoveTheCamera() {
        WaterWallpaper water = open("sky");
        float y = water.projector.a.b;
        game.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        // Up must move this value by exactly one; right only has to change the other value.
        assertEquals(y + 1, water.projector.a.b, 1e-4);
        float cameraX = water.camera.b.a;
        game.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(water.camera.b.a != cameraX);
    }
}
