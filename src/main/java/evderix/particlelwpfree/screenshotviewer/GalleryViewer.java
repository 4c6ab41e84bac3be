/*
 * Builds its whole view in code during onCreate. Every .png in the folder becomes an ImageView,
 * stacked in a vertical LinearLayout inside a ScrollView, and nothing reloads later.
 */
package evderix.particlelwpfree.screenshotviewer;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.util.Arrays;

/** Shows the screenshots saved in Pictures/radiantparticles on external storage, one under another. */
public class GalleryViewer extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		// listFiles() returns null when the folder is missing or unreadable, which leaves an empty
		// scrolling list.
		File[] files = new File(Environment.getExternalStorageDirectory(), "Pictures/radiantparticles").listFiles();
		if (files != null) {
			// Files sort by path as text, so a name ending in 10.png comes before one ending in
			// 2.png.
			Arrays.sort(files);
			for (File file : files) {
				if (file.getName().endsWith(".png")) {
					ImageView image = new ImageView(this);
					image.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
					image.setAdjustViewBounds(true);
					image.setContentDescription(file.getName());
					list.addView(image);
				}
			}
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(list);
		setContentView(scroll);
	}
}
