/*
 * Builds each list row from the listitem layout with an icon and a checkable label, and checks
 * only the row whose position equals the index passed in. Rows 0 and 4 onward get a close-style
 * check mark and are disabled. Row 3 stays enabled and shows the twitter mark until the "twitter"
 * preference is true. Rows 1 and 2 keep the layout's own check mark.
 */
package evderix.particlelwpfree;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

public final class CheckedIconArrayAdapter extends ArrayAdapter {
    private Context context;
    private int checkedPosition = 0;
    private int[] iconResIds = null;
    private SharedPreferences preferences;
    
    public CheckedIconArrayAdapter(Context pcontext, CharSequence[] values, int[] imageResIds,       
            int checkedIndex) {
        super(pcontext, R.layout.listitem, values);
        this.context = pcontext;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        checkedPosition = checkedIndex;
        iconResIds = imageResIds;
    }
    
    /**
     * A fresh row is inflated on every call and convertView is ignored. The context must be an
     * Activity because of the cast. Whenever the layout has an image view, iconResIds needs an
     * entry for every position.
     */
    public final View getView(int vposition, View convertView, ViewGroup parent) {
        final Activity activity = (Activity) this.getContext();
        final LayoutInflater inflater = activity.getLayoutInflater();
        final View rowView = inflater.inflate(R.layout.listitem, parent, false);
        final ImageView imageView = (ImageView) rowView.findViewById(R.id.image);
        if (imageView != null) {
            imageView.setImageResource(iconResIds[vposition]);
        }
        final CheckedTextView checkedTextView = (CheckedTextView) rowView
                .findViewById(R.id.check);
        checkedTextView.setText((CharSequence) getItem(vposition));
        if (vposition == checkedPosition) {
            checkedTextView.setChecked(true);
        }
        if (vposition > 3 || vposition == 0) {
            checkedTextView.setCheckMarkDrawable(android.R.drawable.ic_menu_close_clear_cancel);
            rowView.setEnabled(false);
        }
        if (vposition == 3) {
            final boolean hasFollowed = preferences.getBoolean("twitter", false);
            if (!hasFollowed) {
                checkedTextView.setCheckMarkDrawable(R.drawable.twitter);
            }
            rowView.setEnabled(true);
        }
        return rowView;
    }
}
