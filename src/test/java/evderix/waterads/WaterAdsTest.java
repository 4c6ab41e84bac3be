/*
 * Checks the ad screens under Robolectric. mGame fills its banner from intent extras, or from
 * fixed defaults without them, and a click starts a market intent for the package.
 * PreviousActivity opens mGame on creation and again from its button, and MainActivity shows its
 * layout and a Settings menu. Launched intents are read back one at a time through started().
 */
package evderix.waterads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WaterAdsTest {

    static Intent started() {
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so each
        // call checks the next launch in order, and gives null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void bannerShowsTheExtrasAndOpensTheirStorePage() {
        // As the assertions show, text goes to descriptionView, text2 to actionTextView, adicon to
        // the icon and packagename to the store link.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), mGame.class)
                .putExtra("adicon", DrawableIds.ic_launcher).putExtra("text", "Try this")
                .putExtra("packagename", "some.wallpaper").putExtra("text2", "Get it");
        mGame game = Robolectric.buildActivity(mGame.class, intent).setup().get();
        assertEquals("Try this", ((TextView) game.findViewById(ViewIds.descriptionView)).getText().toString());
        assertEquals("Get it", ((TextView) game.findViewById(ViewIds.actionTextView)).getText().toString());
        assertNotNull(((ImageView) game.findViewById(ViewIds.iconView)).getDrawable());
        game.findViewById(ViewIds.clickLayout).performClick();
        assertEquals("market://details?id=some.wallpaper", started().getDataString());

        game = Robolectric.buildActivity(mGame.class).setup().get();
        assertEquals("Fresh Water S3 Live wallpaper by Examplesoft",
                ((TextView) game.findViewById(ViewIds.descriptionView)).getText().toString());
        assertEquals("Click here!", ((TextView) game.findViewById(ViewIds.actionTextView)).getText().toString());
        game.findViewById(ViewIds.clickLayout).performClick();
        assertEquals("market://details?id=examplesoft.advancedwifilock", started().getDataString());
    }

    @Test
    public void previousScreenOpensTheGameAtOnceAndFromItsButton() {
        PreviousActivity previous = Robolectric.buildActivity(PreviousActivity.class).setup().get();
        // Setup alone starts mGame, so this first started() takes that launch, and the one after
        // the click is the button's.
        assertEquals(mGame.class.getName(), started().getComponent().getClassName());
        previous.findViewById(ViewIds.button).performClick();
        assertEquals(mGame.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void mainScreenShowsItsLayoutAndMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArrayList<View> texts = new ArrayList<View>();
        // A view matches when its text contains "Fresh Water" ignoring case, so exactly one view
        // may contain it.
        main.getWindow().getDecorView().findViewsWithText(texts, "Fresh Water", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, texts.size());
        RoboMenu menu = new RoboMenu(main);
        assertTrue(main.onCreateOptionsMenu(menu));
        assertEquals("Settings", menu.getItem(0).getTitle().toString());
    }
}
