/*
 * Robolectric tests of the preview activity and the screens it opens: the first-start like prompt,
 * screenshots from the menu and from the volume key, the screenshot viewer, the about dialog and
 * the launcher shortcut. start() builds BlobwallpaperActivity and idles so that its renderer and
 * dialogs are in place. screenshots() names the folder used both by the saving side and by
 * GalleryViewer. Menu items are chosen by id through RoboMenuItem: 4 saves a screenshot, 5 opens
 * the viewer and 2 opens the about dialog.
 */
package evderix.particlelwpfree;

import static evderix.particlelwpfree.WallpaperTest.idle;
import static evderix.particlelwpfree.WallpaperTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import evderix.particlelwpfree.screenshotviewer.GalleryViewer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    static BlobwallpaperActivity start() {
        // setup() runs create, start and resume; idling 100 ms then lets work posted to the main
        // looper finish.
        BlobwallpaperActivity activity = Robolectric.buildActivity(BlobwallpaperActivity.class).setup().get();
        idle(100);
        return activity;
    }

    static File screenshots() {
        return new File(Environment.getExternalStorageDirectory(), "Pictures/radiantparticles");
    }

    @Test
    public void firstStartAsksForALikeThatOpensTheAppElseTheBrowser() {
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With no stored flag, the first start shows the prompt.
        assertEquals("Like us on Facebook", shadowOf(dialog).getTitle());
        assertEquals("Continue", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        // Accepting stores the flag and then opens the page through the app's own scheme.
        assertTrue(prefs().getBoolean("facebook", false));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("fb", page.getData().getScheme());

        // Clearing the shadow's record means the null below proves that the second start showed
        // nothing.
        ShadowAlertDialog.reset();
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Without the app, the page opens in the browser.
        prefs().edit().clear().commit();
        // With activity checking on, an intent that no known activity resolves throws on start, so
        // the app's scheme has no handler; only the registered browser takes http view intents.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("browser", "Browser");
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        packageManager.addIntentFilterForActivity(browser, filter);
        start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http", page.getData().getScheme());
    }

    @Test
    public void continueStoresTheFlagAndTheRendererUsesStoredThenChangedSettings() throws Exception {
        // The colour is stored before start, so the first screenshot shows the stored value.
        prefs().edit().putInt("backgroundcolor", 0xff102030).commit();
        BlobwallpaperActivity activity = start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(prefs().getBoolean("facebook", false));
        // Declining stores the flag too, yet starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onOptionsItemSelected(new RoboMenuItem(4));
        idle(50);
        // The second colour is written while the activity runs; idling 20 ms lets the change reach
        // the renderer before the next screenshot.
        prefs().edit().putInt("backgroundcolor", 0xff204060).commit();
        idle(20);
        activity.onOptionsItemSelected(new RoboMenuItem(4));
        idle(50);
        // Masking with 0xffffff drops alpha, so only the RGB of the corner pixel is compared.
        // Files numbered 1 and 2 show that numbering starts at 1 in an empty folder.
        assertEquals(0x102030, ImageIO.read(new File(screenshots(), "radiantparticles1.png")).getRGB(0, 0) & 0xffffff);
        assertEquals(0x204060, ImageIO.read(new File(screenshots(), "radiantparticles2.png")).getRGB(0, 0) & 0xffffff);
    }

    @Test
    public void screenshotsAreNumberedOneAboveTheHighestWithTheOverlayAtTheBottom() throws Exception {
        screenshots().mkdirs();
        // A screenshot numbered 7 and an unrelated file are present, so the next number is 8 and
        // names that do not match are ignored.
        new File(screenshots(), "radiantparticles7.png").createNewFile();
        new File(screenshots(), "notes.txt").createNewFile();
        BlobwallpaperActivity activity = start();
        activity.onOptionsItemSelected(new RoboMenuItem(4));
        idle(50);
        assertEquals("Wrote screenshot to sdcard/Pictures/radiantparticles/radiantparticles8.png",
                ShadowToast.getTextOfLatestToast());
        BufferedImage png = ImageIO.read(new File(screenshots(), "radiantparticles8.png"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The image has the size of the content view's first child.
        assertEquals(content.getChildAt(0).getWidth(), png.getWidth());
        assertEquals(content.getChildAt(0).getHeight(), png.getHeight());
        // The bundled overlay is 160 x 16, orange, over the black background.
        assertEquals(0xffc000, png.getRGB(0, png.getHeight() - 1) & 0xffffff);
        // The pixels checked are the overlay's bottom-left and top-right pixels, then the first
        // pixel to its right and the first above it, both of which are background.
        assertEquals(0xffc000, png.getRGB(159, png.getHeight() - 16) & 0xffffff);
        assertEquals(0, png.getRGB(160, png.getHeight() - 1) & 0xffffff);
        assertEquals(0, png.getRGB(0, png.getHeight() - 17) & 0xffffff);

        // The volume key is consumed, returning true, and saves the next number, 9.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        idle(50);
        assertTrue(new File(screenshots(), "radiantparticles9.png").exists());
    }

    @Test
    public void theViewerShowsTheSavedScreenshots() throws Exception {
        BlobwallpaperActivity activity = start();
        activity.onOptionsItemSelected(new RoboMenuItem(4));
        idle(50);
        activity.onOptionsItemSelected(new RoboMenuItem(4));
        idle(50);
        activity.onOptionsItemSelected(new RoboMenuItem(5));
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryViewer.class.getName(), viewer.getComponent().getClassName());

        // The viewer is built with the intent the activity started, as the system would build it.
        GalleryViewer gallery = Robolectric.buildActivity(GalleryViewer.class, viewer).setup().get();
        ViewGroup list = (ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        // The content view holds the ScrollView, whose LinearLayout must hold one ImageView per
        // saved screenshot.
        assertEquals(2, ((ViewGroup) list.getChildAt(0)).getChildCount());
    }

    @Test
    public void aboutShowsTheVersionAndTheChangelog() {
        BlobwallpaperActivity activity = start();
        activity.onOptionsItemSelected(new RoboMenuItem(2));
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        // The title carries the version, and the body must equal the changelog string resource.
        assertEquals("About - v1.0", shadowOf(about).getTitle());
        TextView text = about.findViewById(R.id.textView1);
        assertEquals(activity.getText(R.string.changelog).toString(), text.getText().toString());
    }

    @Test
    public void theHowToShortcutOpensTheWallpaperChooserOrFinishes() {
        LauncherShortcut shortcut = Robolectric.buildActivity(LauncherShortcut.class).setup().get();
        // Tapping the launch button starts the live wallpaper chooser and finishes the shortcut.
        shortcut.findViewById(R.id.lwpLaunchbutton).performClick();
        assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER",
                shadowOf(shortcut).getNextStartedActivity().getAction());
        assertTrue(shortcut.isFinishing());

        shortcut = Robolectric.buildActivity(LauncherShortcut.class).setup().get();
        // Tapping the outer layout instead finishes without starting anything.
        shortcut.findViewById(R.id.outerLL).performClick();
        assertTrue(shortcut.isFinishing());
        assertNull(shadowOf(shortcut).getNextStartedActivity());
    }
}
