/*
 * Preferences screen that loads R.xml.prefs, wires listeners to its items and may show several
 * dialogs when it opens. onCreate sets the preset colour summary from the twitter preference's
 * liked state. It counts launches in the apprater file and, after two launches and two days,
 * offers a dialog about the full version. It then runs WhatsNewChecker, hooks up the about item,
 * starts a countdown while a fixed GMT moment is still ahead, and has both colour pickers report
 * changes here. onResume refreshes the preset summary, and onDestroy unregisters the listener
 * registered in onCreate.
 */
package evderix.particlelwpfree;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.att.preference.colorpicker.ColorPickerPreference;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import evderix.particlelwpfree.socialmedia.PreferenceFacebook;

public class Settings extends PreferenceActivity implements
SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
	/**
	 * Compared by identity in onPreferenceClick to recognise the about item.
	 */
	private Preference aboutPreference;
Preference buyPreference;
	private SharedPreferences defaultPrefs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any findPreference call below, which would otherwise return null.
		addPreferencesFromResource(R.xml.prefs);
		
		
		// The item keyed twitter must be a PreferenceFacebook, or the cast throws.
		PreferenceFacebook twitterPreference = (PreferenceFacebook)getPreferenceManager().findPreference("twitter");
		
		
		
		if(!twitterPreference.isLiked())
		{
		MultiStoreListPreference presetColourList = (MultiStoreListPreference)getPreferenceManager().findPreference("presetColour");
		String summary = "New color!";
		SpannableString summarySS = new SpannableString(summary);
		// Opaque reddish colour: alpha FF, red FF, green and blue 50 in hex.
		ForegroundColorSpan summaryFCS = new ForegroundColorSpan(0xFFFF5050);
		summarySS.setSpan(summaryFCS, 0, summarySS.length(), 0);
		presetColourList.setSummary(summarySS);
		}else
		{
			MultiStoreListPreference presetColourList = (MultiStoreListPreference)getPreferenceManager().findPreference("presetColour");
			// Cleared once liked; onResume repeats this choice, so the summary updates after
			// returning to the screen.
			presetColourList.setSummary("");
		}
		getPreferenceManager().findPreference("instanttrial").setOnPreferenceClickListener(new GameLaunchClickListener(this));
		SharedPreferences raterPrefs = getSharedPreferences("apprater", 0);
		// Rate us
		if (!raterPrefs.getBoolean("dontshowagain", false)) {
            SharedPreferences.Editor editor = raterPrefs.edit();
             
            // Increment launch counter
            long launch_count = raterPrefs.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launch_count);
 
            // Get date of first launch
            Long date_firstLaunch = raterPrefs.getLong("date_firstlaunch", 0);
            // 0 marks an unset time, so the first-launch time is written only once.
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("date_firstlaunch", date_firstLaunch);
            }
 
            // Wait at least 2 days before opening
            if (launch_count >= 2) {
                // 86,400 times 2000 ms is 172,800,000 ms, which is 48 hours and fits in an int;
                // e.g. a second launch 47 hours after the first shows nothing.
                if (System.currentTimeMillis() >= date_firstLaunch + (24 * 60 * 60 * 2000)) {
                    final Dialog rateDialog = new Dialog(this);
                    // The right-icon feature must be requested before setContentView; its drawable
                    // is set after show below.
                    rateDialog.requestWindowFeature(Window.FEATURE_RIGHT_ICON);
                    rateDialog.setTitle("Get More Features");
                    LinearLayout ll = new LinearLayout(this);
                    ll.setOrientation(LinearLayout.VERTICAL);
 
                    TextView tv = new TextView(this);
                    tv.setTextColor(Color.WHITE);

                    tv.setText(Html.fromHtml("The full version includes options for <b>Colour themes</b>, <b>particle size</b>, <b>auto movement</b>,  and <b>performance tuning</b>.<br><br>"  ));
                    tv.append("If you have any queries, please email us. support@developer.example"); 
                    tv.append("\n\nThanks!");
                    // Turns any web address, email address or phone number in the text into a
                    // link.
                    Linkify.addLinks(tv, Linkify.ALL);
					// Fixed width in pixels, not scaled by density.
					tv.setWidth(260);
    

                    tv.setPadding(14, 0, 4, 10);
                    ll.addView(tv);
 
                    Button b1 = new Button(this);
                    b1.setText("View on Market");
                    b1.setOnClickListener(new ViewMarketListener(this,rateDialog));
                    ll.addView(b1);
 
                    ImageView iv = new ImageView(this);
					iv.setImageResource(R.drawable.divider_horizontal_dark);

                    iv.setPadding(5, 5, 5, 10);
                    ll.addView(iv);
 
                    Button b2 = new Button(this);
                    b2.setText("Remind me later");
                    // Only dismisses; the counters keep their values, so the offer returns on the
                    // next qualifying launch.
                    b2.setOnClickListener(new DismissListener(rateDialog));
                    ll.addView(b2);

                    b2 = new Button(this);
                    b2.setText("No, thanks");
                    // Gets the same editor that is committed at the end of this block.
                    b2.setOnClickListener(new DontShowAgainListener(editor,rateDialog));
                    ll.addView(b2);

                    rateDialog.setContentView(ll);
                    rateDialog.show();
					rateDialog.setFeatureDrawableResource(Window.FEATURE_RIGHT_ICON,
   				      R.drawable.icon);
                }
            }
 
            // Writes the counter and first-launch time whether or not the dialog was shown.
            editor.commit();
        }

		WhatsNewChecker wnChecker = new WhatsNewChecker(this);
		wnChecker.showWhatsNew();
		
		
		// Its callback is empty; the matching unregister is in onDestroy.
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        aboutPreference = findPreference("about");
        aboutPreference.setOnPreferenceClickListener(this);
		
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);	

		Date start = new Date(112,1,29);
		Date withPromo = new Date(112,2,2);
		Date halfPrice = new Date(System.currentTimeMillis());
		
		Calendar startCalendar = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
		Calendar nowCalendar = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
		// Both calendars use GMT, so the check below does not depend on the device time zone; only
		// startCalendar is moved to a fixed moment.
		startCalendar.set(2012,2,2,22,00,00);
		
		boolean result = nowCalendar.before(startCalendar);
		if (result )
		{
			Date startPromoDate =startCalendar.getTime();
			// Positive here, since now is before the start; the countdown runs for that many
			// milliseconds.
			long remaining = startCalendar.getTimeInMillis() - nowCalendar.getTimeInMillis();
			new BuyCountdownTimer(this,remaining).start();
		}
			ColorPickerPreference  colourPicker = (ColorPickerPreference)findPreference("foregroundcolor");
			// Both pickers go through onPreferenceChange, which rewrites their summaries.
			colourPicker.setOnPreferenceChangeListener(this);
			colourPicker = (ColorPickerPreference)findPreference("backgroundcolor");
			colourPicker.setOnPreferenceChangeListener(this);
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		PreferenceFacebook twitterPreference = (PreferenceFacebook)getPreferenceManager().findPreference("twitter");
		if(!twitterPreference.isLiked())
		{
		
		// change summary of custom preference category - here
		MultiStoreListPreference presetColourList = (MultiStoreListPreference)getPreferenceManager().findPreference("presetColour");
		String summary = "New color!";
		SpannableString summarySS = new SpannableString(summary);
		ForegroundColorSpan summaryFCS = new ForegroundColorSpan(0xFFFF5050);
		summarySS.setSpan(summaryFCS, 0, (summarySS.length()), 0);
		presetColourList.setSummary(summarySS);
	}else
		{
		MultiStoreListPreference presetColourList = (MultiStoreListPreference)getPreferenceManager().findPreference("presetColour");
		presetColourList.setSummary("");
		}
	}
	@Override
	protected void onDestroy() {
		// Matches the registration in onCreate so the preferences no longer hold this activity.
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
	}

	/**
	 * Returns the manifest version name, or an empty string if the lookup throws.
	 */
	private String getVersionName() {
		String versionName = "";
	    PackageInfo packageInfo = null;
	    try {
	        packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
	    } catch (PackageManager.NameNotFoundException e) {
	    }
	    
	    if (packageInfo != null) {
	        versionName = packageInfo.versionName;    
	    }
	    return versionName;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
			// newValue is turned into text and parsed as a decimal int, so a non-numeric value
			// throws NumberFormatException; returning true lets the new colour be stored.
			preference.setSummary("Current Colour is :" + ColorPickerPreference.b(Integer.valueOf(String.valueOf(newValue))));
		return(true);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		LayoutInflater li;
		// Only the about item opens the dialog, and its button's AboutDialogListener does nothing.
		if (preference == aboutPreference)
		{
			li = (LayoutInflater) getBaseContext()
				.getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
			ScrollView scView = (ScrollView) li.inflate(R.layout.helpscroll, null);
			TextView txtView = (TextView) scView.findViewById(R.id.textView1);
			txtView.append(getText(R.string.changelog));
			new AlertDialog.Builder(this).setTitle(
					"About - v" + getVersionName()).setView(scView).setIcon(
						R.drawable.icon).setPositiveButton(
							android.R.string.yes,
							new AboutDialogListener(this)).show();
		}
		// Returning false leaves the click unhandled, so the preference's default handling still
		// runs.
		return false;
	} 
	
	
	/**
	 * Static, so one flag is shared by every Settings instance in the process; it starts false.
	 */
	public static boolean dialogShown = false;

}
