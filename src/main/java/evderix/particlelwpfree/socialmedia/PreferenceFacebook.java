/*
 * isLiked() reads the boolean persisted under this preference's key and returns false when nothing
 * was stored; the constructor only passes the inflation attributes on.
 */
package evderix.particlelwpfree.socialmedia;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

/** The "twitter" preference: liked once its flag is stored as true. */
public class PreferenceFacebook extends Preference {

	public PreferenceFacebook(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isLiked() {
		return getPersistedBoolean(false);
	}
}
