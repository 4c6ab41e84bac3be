/*
 * Activity that shows the main layout when created and fills its options menu from the main menu
 * resource. Returning true from onCreateOptionsMenu lets that menu be displayed.
 */
package evderix.waterads;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class MainActivity extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.mainLayout);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.mainMenu, menu);

		return true;
	}
}
