/*
 * Runs the particle renderer as a full-screen libgdx application and adds a menu, screenshot keys
 * and social prompts around it. onCreate may show a one-time Facebook prompt, builds the
 * ParticleRenderer and hands it to initialize, then gives it the application context and a
 * main-thread Handler. The activity listens to the renderer's preferences file and pushes each
 * change through ParticleRenderer.applyPreferences, and it forwards orientation changes to
 * ParticleRenderer.setVariant. Both the volume keys and a menu entry start a screenshot by passing
 * a runnable to a.
 */
package evderix.particlelwpfree;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ScrollView;
import android.widget.TextView;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import evderix.particlelwpfree.screenshotviewer.GalleryViewer;

public class BlobwallpaperActivity extends AndroidApplication implements SharedPreferences.OnSharedPreferenceChangeListener {
	public BlobwallpaperActivity() {
	}
	GestureTapListener helper;
	/**
	 * Created in onCreate on the UI thread, so the renderer can post work back to that thread
	 * through it.
	 */
	public Handler handler;
	ParticleRenderer renderer;
	@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);


		// The default preferences hold the facebook flag that openFacebookPage sets; while it is
		// false, every launch shows the prompt.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		if(!prefs.getBoolean("facebook", false))
		{
			// Facebook - then prompt
			AlertDialog likeUsDialog = new AlertDialog.Builder(this).create();
			likeUsDialog.setTitle("Like us on Facebook");
			likeUsDialog.setMessage("We are on Facebook! Click below to Like us.");
			likeUsDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Like Us", new ActivityActionListener(this));
			likeUsDialog.setButton(AlertDialog.BUTTON_NEGATIVE,"Continue", new FacebookPrefListener(this));
			likeUsDialog.setIcon(R.drawable.icon);
			// show() does not block, so the setup below continues while the prompt is open.
			likeUsDialog.show();
		}	

		handler = new Handler();
			
			
			
			// start the renderer in the libgdx application framework
			AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
			
			renderer = new ParticleRenderer();
			
			initialize(renderer, cfg);
			renderer.setContext(getApplicationContext());
			renderer.setHandler(handler);
			// start listening to changes
			SharedPreferences rendererPrefs = getSharedPreferences("evderix.particlelwpfree_preferences", Context.MODE_PRIVATE);
			// Registers on the named preferences file and then applies its current values once, so
			// the renderer starts with the stored settings and later edits arrive through
			// onSharedPreferenceChanged.
			rendererPrefs.registerOnSharedPreferenceChangeListener(this);
			helper = new GestureTapListener(this);

			ParticleRenderer.applyPreferences(rendererPrefs);
			
		}

		/**
		 * Sets and commits the facebook flag before opening the page, so the prompt stops even if
		 * no app can show the page. The app-scheme URI is tried first; if no activity handles it,
		 * the same intent is retried with a web address, and a second failure is ignored.
		 */
		public final void openFacebookPage() {
			// Store preference that we already liked
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("facebook", true);
			editor.commit();
			// Intent
			Intent intent;
			// Try to open it in the app
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(intent);
			} catch (android.content.ActivityNotFoundException ex) {
				// Facebook not installed, open in browser instead
				intent.setData(Uri.parse("http://www.facebook.com/pages/Example-Page/000000000000000"));
				try {
					startActivity(intent);

				} catch (android.content.ActivityNotFoundException ex1) {
				}
			}
		}
		/**
		 * Assigned in onCreate; openFacebookPage relies on that having run first.
		 */
		SharedPreferences prefs;

		@Override
			public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
				// apply the changed prefs

				ParticleRenderer.applyPreferences(sharedPreferences);

			}

		@Override
			public boolean onKeyDown(int keycode, KeyEvent e) {
				//Handles the 'special' keys - take a screenshot when volume inc/dec
				switch (keycode) {
				case KeyEvent.KEYCODE_VOLUME_DOWN:
				case KeyEvent.KEYCODE_VOLUME_UP:
					// Both volume keys start a screenshot and return true, so the event is marked
					// handled and super.onKeyDown is skipped for them.
					Runnable r = new VolumeKeyScreenshotRunnable(this);			

					a(r);
					return true;
				}
				return super.onKeyDown(keycode, e);
			}
		// This method is called once the menu is selected 
		@Override
			public boolean onCreateOptionsMenu(Menu menu) {
				super.onCreateOptionsMenu(menu);
				// The item ids tie these entries to the cases in onOptionsItemSelected; entries
				// appear in the order added, so About comes last even though its id is 2.
				menu.add(0, 1, 0, "Settings").setIcon(android.R.drawable.ic_menu_preferences);
				menu.add(0, 4, 0, "Take Screenshot (or use volume keys)");
				menu.add(0, 5, 0, "Open Screenshot Viewer");
				menu.add(0, 2, 0, "About").setIcon(android.R.drawable.ic_menu_info_details);
				return true;

			}

		// When the given menu item is selected, this method is called.
		@Override
			public boolean onOptionsItemSelected(MenuItem item) {
				switch (item.getItemId()) {
				case 1:
					Intent settingsIntent = new Intent(this, Settings.class);
					startActivity(settingsIntent);
					return true;
				case 4:
					Runnable r = new MenuScreenshotRunnable(this);			
					a(r);
					return true;
				case 5:
					Intent viewerIntent = new Intent(this, GalleryViewer.class);
					startActivity(viewerIntent);
					return true;
				case 2:
					// Menu item 2
					LayoutInflater li = (LayoutInflater) getBaseContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					// The About dialog inflates the help layout and appends the changelog text to
					// its text view.
					ScrollView scView = (ScrollView) li.inflate(R.layout.helpscroll, null);
					TextView txtView = (TextView) scView.findViewById(R.id.textView1);
					txtView.append(getText(R.string.changelog));
					new AlertDialog.Builder(this)
						.setTitle("About - v" + getAppVersion())
						.setView(scView)
						.setIcon(R.drawable.icon)
						.setPositiveButton(android.R.string.yes,
								new NoOpDialogListener(this)).show();
					return true;
				default:
					return super.onOptionsItemSelected(item);
				}
			}
		/**
		 * Returns the manifest version name, or an empty string if the package lookup throws
		 * NameNotFoundException.
		 */
		private String getAppVersion() {
			String versionName = "";
			PackageInfo packageInfo = null;
			try {
				packageInfo = getPackageManager().getPackageInfo(
						getPackageName(), PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
			}

			if (packageInfo != null) {
				versionName = packageInfo.versionName;
			}
			return versionName;
		}

		// When the orientation of the handset is changed
		// TO perform different actions, depending on orientation
		@Override
			public void onConfigurationChanged(Configuration conf) {
				super.onConfigurationChanged(conf);
				// Forwards the orientation only after onCreate has built the renderer, although
				// setVariant itself is static.
				if (renderer != null) {
					ParticleRenderer.setVariant(conf.orientation);
				}
			}
	}
