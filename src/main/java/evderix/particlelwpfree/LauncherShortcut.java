package evderix.particlelwpfree;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Shows the how-to layout. Taps on the outer layout and on the launch button go to separate
 * listeners.
 */
public class LauncherShortcut extends Activity {

	@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.howto);

			// get hold of the Linear layout and hook a click up to remove the
			// dialog if clicked
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.outerLL);
			linearLayout.setOnClickListener(new FinishShortcutListener(this));
			// hook a click listener on the button. 
			Button button = (Button) findViewById(R.id.lwpLaunchbutton);
			button.setOnClickListener(new WallpaperChooserListener(this));
		}
}
