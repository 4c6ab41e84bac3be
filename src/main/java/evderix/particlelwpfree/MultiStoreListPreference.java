/*
 * A list preference whose dialog shows an icon beside each entry and limits which entries this
 * edition can save. The constructor maps a string-array resource to drawable ids.
 * onPrepareDialogBuilder builds the icon adapter and works out the checked row into selectedIndex.
 * onDialogClosed uses that index to decide whether to save, show a Twitter follow prompt, or show
 * a full-version toast. followOnTwitter records the twitter flag in the default preferences and
 * opens the profile.
 */
package evderix.particlelwpfree;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Toast;

public class MultiStoreListPreference extends ListPreference {

	/**
	 * One flag per entry value, reallocated all false each time the dialog is prepared;
	 * onDialogClosed joins the values that are flagged.
	 */
	private boolean[] checked;
	private int[] icons = null;
	Context context;
	/**
	 * A field, so it keeps its value from one dialog to the next; it starts at 0.
	 */
	int selectedIndex = 0;
	public MultiStoreListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AttrSingle);

		// The array's resource id is read at the last index of the styled attributes.
		String[] iconsString = context.getResources().getStringArray(a.getResourceId(a.getIndexCount()-1,-1));
		icons = new int[iconsString.length];
		for (int i = 0; i < iconsString.length; i++) {
			// Keeps the text between the last '/' and the last '.', e.g. "res/drawable/star.png"
			// gives "star"; each string needs a '.' after any '/', or substring throws.
			String iconName = iconsString[i].substring(iconsString[i].lastIndexOf('/') + 1, iconsString[i].lastIndexOf('.'));
			// 0 means there is no drawable with that name.
			icons[i] = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());

			// A missing drawable falls back to the one named icon, so every slot holds a usable
			// id.
			if (icons[i] == 0) {
				icons[i] = context.getResources().getIdentifier("icon", "drawable", context.getPackageName());
			}
		}
		a.recycle();
	}

	public MultiStoreListPreference(Context context) {
		super(context);
	}



	@Override
		protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
			CharSequence[] entries = getEntries();
			CharSequence[] entryValues = getEntryValues();
			// The stored value, defaulting to "1", picks the row the adapter marks.
			int selected = findIndexOfValue(
					getSharedPreferences().getString(getKey(), "1"));
			CheckedIconArrayAdapter adapter = new CheckedIconArrayAdapter(getContext(),
					getEntries(), icons, selected);
			builder.setAdapter(adapter, this);

			if (entries == null || entryValues == null) {
				throw new IllegalStateException(
						"ListPreference requires an entries array and an entryValues array.");
			}

			checked = new boolean[entryValues.length];

			String[] valueStrings = null;

			CharSequence currentValue = getValue();

			if (TextUtils.isEmpty(currentValue)) {
				valueStrings = null;
			} else {
				// Only the first split piece is compared below.
				valueStrings = currentValue.toString().split("\\...");
			}
			// Each known stored value maps to row 1, 2 or 3, and row 3 only once the twitter flag
			// is set; any other value leaves selectedIndex as it was.
			if (valueStrings != null) {  // has a value for the preference
				//selectedIndex records which entry is shown as checked
				if(valueStrings[0].equals("-1944020225"))
				{
					selectedIndex = 1;
				} else if( valueStrings[0].equals("-1929408480"))
				{
					selectedIndex = 2;
				}else if( valueStrings[0].equals("-1929437152"))
				{
					if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("twitter", false))
						selectedIndex = 3;
				}
			}
			builder.setSingleChoiceItems(entries, selectedIndex, new ListPreferenceSelectListener(this));
			// Removing the positive button matches ListPreference's own single-choice dialog.
			builder.setPositiveButton(null, null);
		}

	@Override
		protected void onDialogClosed(boolean positiveResult) {
			CharSequence[] entryValues = getEntryValues();
			if (positiveResult && entryValues != null) {
				StringBuilder value = new StringBuilder();
				// Indexes into entryValues, so selectedIndex must be below its length.
				String selectedValue = entryValues[selectedIndex].toString();
				for (int i = 0; i < entryValues.length; i++) {
					if (checked[i]) {
						if (value.length() > 0) {
							// Flagged values are joined with "...", e.g. for values A, B, C with
							// rows 0 and 2 flagged this gives "A...C".
							value.append("...");
						}
						value.append(entryValues[i]);
					}
				}

				// Nothing below happens unless the change listener accepts selectedValue.
				if (callChangeListener(selectedValue)) {
					// Rows 1 and 2 are saved directly. Row 3 is always saved, after the follow
					// prompt when the flag is unset. Row 0 and rows above 3 only show the toast
					// and leave the stored value unchanged.
					if( selectedIndex == 0 || selectedIndex >2)
					{
						if(selectedIndex ==3)
						{
							// check to see if twitter has been clicked or not
							if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("twitter", false))
							{
								// persist it as the chosen one
								setValue(selectedValue);
							}else
							{

								//let the user enter twitter or to continue
								AlertDialog followUsDialog = new AlertDialog.Builder(context).create();
								followUsDialog.setTitle("Follow us on Twitter");
								followUsDialog.setMessage("We are on Twitter! Click below to Follow us.");
								followUsDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Follow Us", new ListPreferenceConfirmListener(this));
								followUsDialog.setButton(AlertDialog.BUTTON_NEGATIVE,"Continue", new TwitterDialogClickListener(this));
								followUsDialog.setIcon(R.drawable.icon);
								// show() returns at once, so setValue runs while the prompt is
								// still open.
								followUsDialog.show();
								setValue(selectedValue);
							}
						}
						else{
							// show toast of it not being available
							int duration = Toast.LENGTH_LONG;
							Toast toast = Toast.makeText(context, "Only available in Full version", duration);
							toast.show();
						}
					}
					else
					{
						// persist the entry of where it was clicked 
						setValue(selectedValue);
					}

				}
			}
		}

	/**
	 * Takes the preference only for its context, which the two-argument constructor sets. The flag
	 * is committed before any intent, so it stays set even if nothing opens. If an app handles the
	 * profile URI, a follow URI is then started on the same intent; otherwise a web address is
	 * tried, and any failure is ignored.
	 */
	static void followOnTwitter(MultiStoreListPreference preference) {
		boolean appInstalled = true;
		// Store preference that we already followed
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(preference.context).edit();
		editor.putBoolean("twitter", true);
		editor.commit();
		// Try to open it in the app
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=exampledev"));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			preference.context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			appInstalled = false;
		}
		if (appInstalled) {
			intent.setData(Uri.parse("twitter://follow?user_id=000000000"));
			try {
				preference.context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}
		} else {
			// Twitter not installed, open in browser instead
			intent.setData(Uri.parse("http://twitter.com/exampledev"));
			try {
				preference.context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}
		}
	}
}
