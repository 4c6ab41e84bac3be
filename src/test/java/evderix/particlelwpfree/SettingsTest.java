/*
 * Robolectric tests of the Settings screen and its dialogs: the preset list and its locked
 * entries, the follow prompt, the colour pickers, the rate prompt, the what's-new notes, the trial
 * launch, the about entry and the preference row layout. The helpers work as a chain. open()
 * builds Settings, optionally marking the notes as seen, and click() taps a preference row.
 * dialogTitled() and button() find the resulting dialog and its buttons. started() reads the
 * application's next started activity, so starts from any context are caught.
 */
package evderix.particlelwpfree;

import static evderix.particlelwpfree.WallpaperTest.idle;
import static evderix.particlelwpfree.WallpaperTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.ListPreference;
import android.preference.Preference;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static Settings open(boolean whatsNewSeen) {
        if (whatsNewSeen) {
            // Storing version code 1 marks the notes as seen, so no what's-new dialog covers the
            // screen.
            prefs().edit().putLong("last_version_code", 1).commit();
        }
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        idle(0);
        return settings;
    }

    /** Clicks the preference as its row in the list would. */
    static void click(Settings settings, String key) {
        ListView list = settings.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched to the preference by identity, and the screen's own click handler
            // runs, so the preference opens its dialog as a tapped row would.
            if (list.getAdapter().getItem(i) == settings.findPreference(key)) {
                settings.getPreferenceScreen().onItemClick(list, null, i, 0);
            }
        }
        idle(0);
    }

    static Dialog dialogTitled(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in the shadow's list, so only showing ones count; the first
            // match wins, and null means none is showing.
            if (dialog.isShowing() && title.equals(String.valueOf(shadowOf(dialog).getTitle()))) {
                return dialog;
            }
        }
        return null;
    }

    static Button button(Dialog dialog, String text) {
        // Only touchable views are searched, and the text must match exactly.
        for (View view : dialog.getWindow().getDecorView().getTouchables()) {
            if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
                return (Button) view;
            }
        }
        throw new AssertionError("no button " + text);
    }

    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String preset(Settings settings) {
        return ((ListPreference) settings.findPreference("presetColour")).getValue();
    }

    /** Picks an entry of the preset list. */
    static void pick(Settings settings, int index) {
        click(settings, "presetColour");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        idle(0);
    }

    @Test
    public void presetSummarySaysNewColourUntilTheTwitterFlagIsSet() {
        Settings settings = open(true);
        assertEquals("New color!", settings.findPreference("presetColour").getSummary().toString());
        prefs().edit().putBoolean("twitter", true).commit();
        assertEquals("", Robolectric.buildActivity(Settings.class).setup().get()
                .findPreference("presetColour").getSummary().toString());
    }

    @Test
    public void presetListSavesEntriesOneToThreeAndLocksTheRest() {
        Settings settings = open(true);
        click(settings, "presetColour");
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        ListView rows = list.getListView();
        // getView builds each row straight from the list's adapter, without laying the list out.
        View white = rows.getAdapter().getView(0, null, rows);
        View blue = rows.getAdapter().getView(1, null, rows);
        assertTrue(((ImageView) white.findViewById(R.id.image)).getDrawable() != null);
        assertTrue(((CheckedTextView) blue.findViewById(R.id.check)).isChecked());
        // Entry 0 is drawn with an image but disabled; entry 1 is checked, so it is the starting
        // value, and it is enabled.
        assertTrue(!white.isEnabled() && blue.isEnabled());

        shadowOf(list).clickOnItem(2);
        idle(0);
        // The stored value is the entry's integer as a string, and applyPreferences ends with the
        // same int in presetColor.
        assertEquals("-1929408480", preset(settings));
        ParticleRenderer.applyPreferences(prefs());
        assertEquals(-1929408480, ParticleRenderer.presetColor);

        pick(settings, 0);
        // Locked entries keep the earlier value and show a toast; entries 0 and 4 give two toasts
        // in all.
        assertEquals("Only available in Full version", ShadowToast.getTextOfLatestToast());
        pick(settings, 4);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("-1929408480", preset(settings));

        pick(settings, 1);
        assertEquals("-1944020225", preset(settings));
    }

    @Test
    public void entryThreeAsksToFollowOnTwitterAndIsSaved() {
        Settings settings = open(true);
        pick(settings, 3);
        // The value is saved at once, before the prompt is answered.
        assertEquals("-1929437152", preset(settings));
        AlertDialog follow = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Follow us on Twitter", shadowOf(follow).getTitle());
        follow.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(prefs().getBoolean("twitter", false));
        // Following opens the service through its own scheme.
        assertEquals("twitter", started().getData().getScheme());

        prefs().edit().putBoolean("twitter", false).commit();
        pick(settings, 3);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        // Declining also sets the flag, so either answer stops further prompts.
        assertTrue(prefs().getBoolean("twitter", false));

        // Once followed, no prompt.
        pick(settings, 2);
        // After moving to entry 2, clearing the dialog record means the latest dialog below comes
        // from the next pick, and the value 3 is then a fresh save.
        ShadowAlertDialog.reset();
        pick(settings, 3);
        assertEquals("-1929437152", preset(settings));
        // The latest dialog is the list itself, since it has a ListView, so no follow prompt
        // opened.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
    }

    static EditText openPicker(Settings settings, String key) {
        click(settings, key);
        // The picker dialog's custom view is an EditText holding the colour as #AARRGGBB text.
        return (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    @Test
    public void colourPickersOpenOnTheDefaultThenSaveThePickForTheRenderer() {
        Settings settings = open(true);
        assertEquals("#FF0085FF", openPicker(settings, "foregroundcolor").getText().toString());
        EditText background = openPicker(settings, "backgroundcolor");
        assertEquals("#FF000000", background.getText().toString());
        background.setText("#FF102030");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        // OK turns the text into the stored int and updates the summary.
        assertEquals(0xFF102030, prefs().getInt("backgroundcolor", 0));
        assertEquals("Current Colour is :#FF102030", settings.findPreference("backgroundcolor").getSummary().toString());
        ParticleRenderer.applyPreferences(prefs());
        // The expected value is 0x20/255, that is 32/255 or about 0.1255, taken from the 0x20 byte
        // of the stored colour.
        assertEquals(0x20 / 255f, ParticleRenderer.backgroundRgba[2], 1e-6);
        // A newly opened screen starts the picker on the saved colour.
        assertEquals("#FF102030", openPicker(open(true), "backgroundcolor").getText().toString());
    }

    @Test
    public void ratePromptComesFromTheSecondOpenTwoDaysAfterTheFirst() {
        SharedPreferences rater = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
        // The first launch is three days back, yet this first open shows no prompt.
        rater.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L).commit();
        open(true);
        assertNull(dialogTitled("Get More Features"));

        // 47 hours is under the 48 that two days make, so the second open still shows none; at 49
        // hours the third open does.
        rater.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 47 * 3600 * 1000L).commit();
        open(true);
        assertNull(dialogTitled("Get More Features"));

        rater.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 49 * 3600 * 1000L).commit();
        open(true);
        Dialog rate = dialogTitled("Get More Features");
        // The body's white text needs the dark theme's background.
        TypedValue background = new TypedValue();
        rate.getContext().getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        assertTrue(Color.luminance(background.data) < 0.2f);
        button(rate, "Remind me later").performClick();
        // Remind me later only dismisses, so the next open shows the prompt again.
        assertTrue(!rate.isShowing());

        open(true);
        rate = dialogTitled("Get More Features");
        button(rate, "View on Market").performClick();
        assertEquals("market://details?id=evderix.particlelwp.unlocker.pro.key.donate.full", started().getDataString());
        assertTrue(!rate.isShowing());

        open(true);
        button(dialogTitled("Get More Features"), "No, thanks").performClick();
        // No, thanks stores dontshowagain in the apprater preferences, which keeps later opens
        // free of the prompt.
        assertTrue(rater.getBoolean("dontshowagain", false));
        // Resetting clears the shadow's dialog list, so an older dialog that is still showing
        // cannot match.
        ShadowDialog.reset();
        open(true);
        assertNull(dialogTitled("Get More Features"));
    }

    @Test
    public void whatsNewShowsOncePerVersion() {
        open(false);
        AlertDialog whatsNew = (AlertDialog) dialogTitled("What's new");
        button(whatsNew, "View on Market").performClick();
        assertEquals("market://details?id=evderix.particlelwp.unlocker.pro.key.donate.full", started().getDataString());
        // The notes' View on Market button leaves the dialog showing, so its positive button can
        // still be pressed, and that stores version code 1.
        whatsNew.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(1, prefs().getLong("last_version_code", 0));
        ShadowDialog.reset();
        Settings settings = open(false);
        assertNull(dialogTitled("What's new"));

        // With a view in focus, the notes still open in a view of their own.
        prefs().edit().putLong("last_version_code", 0).commit();
        // showWhatsNew is called directly after the stored code is set back to 0, so it runs
        // without a fresh Settings.
        shadowOf(settings).setCurrentFocus(settings.getListView());
        new WhatsNewChecker(settings).showWhatsNew();
        assertTrue(dialogTitled("What's new").findViewById(R.id.dialogMarketButton) != null);
    }

    @Test
    public void instantTrialOpensTheWaterScreenWithTheFreshWaterExtras() {
        click(open(true), "instanttrial");
        // The trial is checked only through the started intent: its target class and three extras.
        Intent trial = started();
        assertEquals("evderix.waterads.mGame", trial.getComponent().getClassName());
        assertEquals("Fresh Water S3 Live Wallpaper", trial.getStringExtra("text"));
        assertEquals("evderix.waterLWPfree", trial.getStringExtra("packagename"));
        assertEquals(R.drawable.freshwatericon, trial.getIntExtra("adicon", 0));
    }

    @Test
    public void aboutEntryShowsTheVersionAndNoPromoCountdownToday() {
        Settings settings = open(true);
        click(settings, "about");
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("About - v1.0", shadowOf(about).getTitle());
        TextView text = about.findViewById(R.id.textView1);
        assertTrue(text.getText().toString().contains("Screenshots"));

        // Three seconds of idling let any delayed title update run, and the buy entry still reads
        // its plain title.
        idle(3000);
        assertEquals("Buy the full app", settings.findPreference("buyfull").getTitle().toString());
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void preferenceIconPadsTheBannerByTheDensityAndBuildsInCode() {
        Settings settings = open(true);
        View row = settings.findPreference("instanttrial").getView(null, settings.getListView());
        // At hdpi's scale of 1.5, the asserted 39 and 15 pixels equal 26 and 10 dp.
        assertEquals(39, ((View) row.findViewById(android.R.id.title).getParent()).getPaddingLeft());
        assertEquals(15, row.findViewById(android.R.id.widget_frame).getPaddingRight());

        // Built in code: no attributes and no summary.
        assertNull(new PreferenceIcon(settings).getSummary());
    }
}
