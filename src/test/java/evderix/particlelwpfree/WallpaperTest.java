/*
 * Drives the wallpaper under Robolectric. startEngine stores preferences, starts the service and
 * takes its engine through create, surface creation, a 480x800 size and visibility. After that,
 * frames run as tasks on the paused main looper. Tests advance that looper with idle, use
 * Thread.sleep for tap timing, and read and write ParticleRenderer's static fields directly, so
 * place sets particle 0 for the next frame.
 */
package evderix.particlelwpfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.badlogic.gdx.graphics.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private MyWallpaperService service;
    private WallpaperEngine engine;

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("evderix.particlelwpfree_preferences", 0);
    }

    static void idle(long millis) {
        // Runs every main-looper task that falls due within millis of the fake clock, so idle(16)
        // lets about one of the backend's 16 ms frames run and idle(100) about six.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Puts particle 0 at (x, y) at rest. */
    static void place(float x, float y) {
        ParticleRenderer.positionX[0] = x;
        ParticleRenderer.positionY[0] = y;
        ParticleRenderer.velocityX[0] = 0;
        ParticleRenderer.velocityY[0] = 0;
    }

    /** Whether a particle at rest far from the attractor stays put for a frame. */
    static boolean coasting() {
        // (240, 400) is the centre of the 480x800 surface; the exact comparison is true only if a
        // frame leaves the position untouched.
        place(240, 400);
        idle(16);
        return ParticleRenderer.positionX[0] == 240 && ParticleRenderer.positionY[0] == 400;
    }

    static MotionEvent touch(int action, int x, int y) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }

    /** Android's isPreview() reads the system's wrapper of the engine; this does that part. */
    static void attachWrapper(WallpaperService.Engine engine, boolean preview) throws Exception {
        Field wrapperField = WallpaperService.Engine.class.getDeclaredField("mIWallpaperEngine");
        // Unsafe keeps its single instance in the private static field theUnsafe; allocateInstance
        // makes the wrapper without running any constructor, so its other fields stay null, zero
        // or false.
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object wrapper = ((sun.misc.Unsafe) unsafeField.get(null)).allocateInstance(wrapperField.getType());
        ReflectionHelpers.setField(wrapper, "mIsPreview", preview);
        ReflectionHelpers.setField(engine, "mIWallpaperEngine", wrapper);
    }

    @Before
    public void startEngine() {
        // One particle and short frames.
        prefs().edit().putInt("particleCount", 1).putInt("factor", 1).putString("framerate", "1000").commit();
        service = Robolectric.setupService(MyWallpaperService.class);
        engine = (WallpaperEngine) service.onCreateEngine();
        // The calls follow Android's order for a wallpaper engine; the size gives the bounds the
        // wrapping check relies on.
        engine.onCreate(null);
        engine.onSurfaceCreated(null);
        engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 480, 800);
        engine.onVisibilityChanged(true);
    }

    @Test
    public void framesPullParticlesToTheAttractorAndWrapAtTheEdges() {
        assertTrue(engine.getRenderer() instanceof ParticleRenderer);
        assertEquals(1, ParticleRenderer.particleCount);
        // A particle right on the attractor, which starts at (0, 0), feels no pull and stays put.
        place(0, 0);
        idle(16);
        assertEquals(0, ParticleRenderer.positionX[0], 0);
        place(240, 400);
        idle(100);
        // The attractor starts at (0, 0).
        assertTrue(ParticleRenderer.positionX[0] < 240 && ParticleRenderer.positionY[0] < 400);

        // At x 478 with velocity 30 the particle crosses the right edge of the 480-wide surface
        // within one frame, and the test expects it back near the left edge, not held at 480.
        place(478, 400);
        ParticleRenderer.velocityX[0] = 30;
        idle(16);
        assertTrue(ParticleRenderer.positionX[0] < 50);

        // Hidden, no frames run.
        engine.onVisibilityChanged(false);
        place(240, 400);
        idle(100);
        assertEquals(240, ParticleRenderer.positionX[0], 0);
    }

    @Test
    public void preferenceAndOrientationChangesReachTheRenderer() {
        // No idle follows the commit, so the string "7" must reach the renderer during the commit
        // itself.
        prefs().edit().putString("particleSpeed", "7").commit();
        assertEquals(7, ParticleRenderer.particleSpeed);

        Configuration landscape = new Configuration();
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        service.onConfigurationChanged(landscape);
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, ParticleRenderer.variant);

        // A destroyed engine no longer hears of changes.
        engine.onDestroy();
        prefs().edit().putString("particleSpeed", "9").commit();
        assertEquals(7, ParticleRenderer.particleSpeed);
    }

    @Test
    public void withoutTheUnlockerEnginesAreRefreshedThirtySecondsLaterUnlessPreview() throws Exception {
        engine.onVisibilityChanged(false);
        attachWrapper(engine, true);
        ParticleRenderer.particleSpeed = 99;
        idle(31000);
        assertEquals(99, ParticleRenderer.particleSpeed);

        WallpaperEngine second = (WallpaperEngine) service.onCreateEngine();
        second.onSurfaceCreated(null);
        attachWrapper(second, false);
        ParticleRenderer.particleSpeed = 99;
        idle(29000);
        assertEquals(99, ParticleRenderer.particleSpeed);
        // The refresh lands between 29 and 31 s and reloads the speed; startEngine stores no
        // particleSpeed, and the test expects 20.
        idle(2000);
        assertEquals(20, ParticleRenderer.particleSpeed);
    }

    @Test
    public void dragMovesTheAttractorToTheTouchedPointWithYUp() {
        engine.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 700));
        engine.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 700));
        // On screen (100, 700) is (100, 100) with y up, below a particle at (100, 400).
        place(100, 400);
        idle(16);
        // The particle is straight above the attractor, so the pull is vertical only: x stays at
        // 100 while y falls.
        assertEquals(100, ParticleRenderer.positionX[0], 0.01);
        assertTrue(ParticleRenderer.positionY[0] < 400);
    }

    /** A tap, 5 ms after the last one, so the clock has moved on. */
    static void tap(ParticleRenderer renderer, int x, int y) throws InterruptedException {
        // The double-tap window is timed on a clock that Thread.sleep advances and idle does not,
        // so every gap between taps here is real time.
        Thread.sleep(5);
        renderer.a(x, y, 0);
        renderer.b(x, y, 0);
    }

    @Test
    public void doubleTapTogglesCoastingWithin850MsAnd100Px() throws Exception {
        ParticleRenderer renderer = (ParticleRenderer) engine.getRenderer();
        // Off until the preference turns it on.
        tap(renderer, 300, 300);
        tap(renderer, 300, 300);
        assertFalse(coasting());

        prefs().edit().putBoolean("doubleTapEnabled", true).commit();
        // A second tap too far away starts a new sequence.
        tap(renderer, 100, 100);
        tap(renderer, 100, 250);
        assertFalse(coasting());
        // One too late does too; lifting more than 100 px away cancels the pending tap.
        tap(renderer, 300, 300);
        Thread.sleep(900);
        tap(renderer, 300, 300);
        renderer.b(450, 450, 0);
        tap(renderer, 300, 300);
        assertFalse(coasting());

        // About 5 ms after the pending tap at (300, 300) and 50 and 40 px off it, this completes a
        // double tap; the coasting() call before it takes no real time.
        tap(renderer, 350, 340);
        assertTrue(coasting());
        tap(renderer, 350, 340);
        tap(renderer, 350, 340);
        assertFalse(coasting());
    }

    @Test
    public void applyPreferencesParsesTheSettingsAndFlagsAReset() {
        // The engine doesn't watch this file, so only the direct applyPreferences call applies
        // these values.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("unwatched", 0);
        prefs.edit().putInt("particleCount", 2).putInt("factor", 3).putString("framerate", "30")
                .putString("blendType", "GL_SRC_ALPHA").putInt("backgroundcolor", 0xff336699).commit();
        // Traced: 2 times 3 gives 6 particles, a change from 1, so needsReset is set; framerate 30
        // gives 33 ms; from 0xff336699, entry 1 is 0x33/255 = 0.2 and entry 3 is 0x99/255 = 0.6.
        ParticleRenderer.applyPreferences(prefs);
        assertEquals(6, ParticleRenderer.particleCount);
        assertTrue(ParticleRenderer.needsReset);
        assertEquals(33, ParticleRenderer.frameDelayMs, 0);
        assertEquals(GL10.GL_SRC_ALPHA, ParticleRenderer.blendDstFactor);
        assertEquals(0x33 / 255f, ParticleRenderer.backgroundRgba[1], 1e-6);
        assertEquals(0x99 / 255f, ParticleRenderer.backgroundRgba[3], 1e-6);

        prefs.edit().putString("blendType", "GL_NOT_A_BLEND").commit();
        ParticleRenderer.applyPreferences(prefs);
        assertFalse(ParticleRenderer.needsReset);
        assertEquals(GL10.GL_SRC_ALPHA, ParticleRenderer.blendDstFactor);

        prefs.edit().putString("particleSpeed", "fast").commit();
        // The NumberFormatException must escape applyPreferences; the AssertionError raised when
        // it doesn't passes by the catch below.
        try {
            ParticleRenderer.applyPreferences(prefs);
            throw new AssertionError("non-numeric speed was accepted");
        } catch (NumberFormatException expected) {
        }
    }
}
