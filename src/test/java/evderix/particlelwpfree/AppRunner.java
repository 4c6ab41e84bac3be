/*
 * Manual harness under Robolectric. run() takes the component from a system property. It then
 * either makes the calls a system would make on the wallpaper engine, or launches the named
 * activity, lets its main looper run for a second and prints the title, the visible texts, a
 * showing dialog and the options menu titles. activityClass() maps the name to a class through the
 * packaged manifest, print() walks the view tree, and runFrames() steps the paused main looper one
 * task at a time.
 */
package evderix.particlelwpfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * Starts the app here, with Robolectric as its host, and prints what a person would see. Not a test:
 * run it with mvn -q test -Dtest=AppRunner -Dcomponent=NAME (an activity of the manifest, by
 * default BlobwallpaperActivity, or MyWallpaperService).
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void run() throws Exception {
        String name = System.getProperty("component", "BlobwallpaperActivity");
        if (name.endsWith("MyWallpaperService")) {
            runWallpaper();
            return;
        }
        Activity activity = Robolectric.buildActivity(activityClass(name)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Screen: " + activity.getTitle());
        print(activity.getWindow().getDecorView(), "  ");
        // Only the latest dialog is printed, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        // The menu is filled by calling onCreateOptionsMenu directly on a RoboMenu; no item gets
        // selected.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu item: " + menu.getItem(i).getTitle());
        }
    }

    private static Class<? extends Activity> activityClass(String name) throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (ActivityInfo info : pm.getPackageInfo("evderix.particlelwpfree", PackageManager.GET_ACTIVITIES).activities) {
            // Both a fully qualified name and a bare class name match, the latter through its
            // dot-prefixed suffix; the first match in manifest order wins.
            if (info.name.equals(name) || info.name.endsWith("." + name)) {
                return Class.forName(info.name).asSubclass(Activity.class);
            }
        }
        throw new IllegalArgumentException("No activity " + name + " in the manifest");
    }

    private static void print(View view, String indent) {
        // An invisible or gone view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses print too. Empty texts are skipped, and every line
        // keeps the same indent because the recursion passes it on unchanged.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    /** The system's part: the engine gets a 480x800 surface and becomes visible; then a drag. */
    private static void runWallpaper() {
        MyWallpaperService service = Robolectric.setupService(MyWallpaperService.class);
        WallpaperEngine engine = (WallpaperEngine) service.onCreateEngine();
        // The engine is called in the order create, surface created, surface changed, visible,
        // with null holders.
        engine.onCreate(null);
        engine.onSurfaceCreated(null);
        engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 480, 800);
        engine.onVisibilityChanged(true);
        int frames = runFrames(1000);
        long now = SystemClock.uptimeMillis();
        // A press and a move at the same point with no up event, so the touch stays held while the
        // next two seconds run.
        engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 120, 200, 0));
        engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 120, 200, 0));
        frames += runFrames(2000);
        int near = 0;
        for (int i = 0; i < ParticleRenderer.particleCount; i++) {
            float dx = ParticleRenderer.positionX[i] - 120;
            // Screen y 200 on an 800-pixel surface is 600 from the bottom, hence the attractor at
            // (120, 600) in y-up coordinates.
            float dy = ParticleRenderer.positionY[i] - 600;
            // Comparing squared distances avoids a square root: within 150 px means below 22500.
            if (dx * dx + dy * dy < 150 * 150) {
                near++;
            }
        }
        System.out.println("Wallpaper: " + frames + " frames drawn at 480x800; dragged to (120, 200) on screen");
        System.out.println(near + " of " + ParticleRenderer.particleCount
                + " particles gathered within 150 px of the attractor at (120, 600), y up");
    }

    private static int runFrames(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + millis;
        int tasks = 0;
        // A task runs only once its scheduled time falls inside the window. The count includes
        // every main-looper task, and the printout calls it frames.
        while (looper.getNextScheduledTaskTime().toMillis() <= end) {
            looper.runOneTask();
            tasks++;
        }
        return tasks;
    }
}
