/*
 * Preference that shows a drawable in its widget frame and, when the showbanner attribute is set,
 * rebuilds its row inside an IconView. The constructors run initFromAttributes, which tints the
 * summary and picks icon from the XML attributes. onCreateView may swap in the IconView, and
 * onBindView then puts the icon into the widget frame each time the row is bound.
 */
package evderix.particlelwpfree;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class PreferenceIcon extends Preference {


	/**
	 * Every path of initFromAttributes assigns it; onBindView uses it as the ImageView background.
	 */
	Drawable icon = null; 
	boolean showBanner = false;
	public PreferenceIcon(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Runs after super, so a summary given in XML is already there to tint.
		initFromAttributes(context, attrs);
	}
	public PreferenceIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFromAttributes(context, attrs);
	}
	public PreferenceIcon(Context context) {
		super(context);
		initFromAttributes(context, null);
	}

	private void initFromAttributes(Context context, AttributeSet attrs) {
		// Colours the whole summary, when there is one, opaque cyan (ARGB 0xFF00D0FF).
		if (getSummary() != null) {
			SpannableString summary = new SpannableString(getSummary());
			ForegroundColorSpan fcs = new ForegroundColorSpan(0xFF00D0FF); //cyan
			int selectionStart = 0;
			int selectionEnd = summary.length();
			summary.setSpan(fcs, selectionStart, selectionEnd, 0);
			this.setSummary(summary);
		}
		
		// The icon attribute is read in the app namespace, falling back to R.drawable.icon.
		if (attrs != null && attrs
				.getAttributeValue("http://schemas.android.com/apk/res/evderix.particlelwpfree","icon") != null) {
			icon = context.getResources().getDrawable(
					attrs.getAttributeResourceValue(
						"http://schemas.android.com/apk/res/evderix.particlelwpfree","icon", R.drawable.icon));
		} else {
			// When the attribute is absent, the icon of the package named here is used if that
			// package is installed.
			try {
				icon = context.getPackageManager().getApplicationIcon("com.android.vending");
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				icon = context.getResources().getDrawable(R.drawable.icon);

			}
		}

		// showbanner overrides that choice with the icon attribute, defaulting to R.drawable.icon.
		if (attrs != null && attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/evderix.particlelwpfree","showbanner", false)) {
			this.showBanner = true;
			icon = context.getResources().getDrawable(
					attrs.getAttributeResourceValue(
						"http://schemas.android.com/apk/res/evderix.particlelwpfree","icon", R.drawable.icon));
		}
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		 
		ImageView imgView = new ImageView(getContext());

		LinearLayout layout = ((LinearLayout)view.findViewById(android.R.id.widget_frame));
		if ( layout != null ) {
			// Old children are removed first so that a reused row does not collect one image per
			// bind.
			int count = layout.getChildCount();
			if ( count > 0 ) {
				layout.removeViews(0, count);		
			}
			layout.addView(imgView);
			layout.setVisibility(View.VISIBLE);
			imgView.setBackgroundDrawable(icon);
			imgView.setVisibility(View.VISIBLE);
			imgView.setId(R.id.customprefimageview1);

		}


	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		View baseView = super.onCreateView(parent);
		// Only rows whose widget frame sits directly in a LinearLayout are rebuilt.
		if (showBanner && baseView.findViewById(android.R.id.widget_frame).getParent() instanceof LinearLayout) {

			// move the children of the row into an IconView that draws the banner
			LinearLayout l = (LinearLayout) baseView.findViewById(android.R.id.widget_frame).getParent();
			ArrayList children = new ArrayList();
			ArrayList childLayoutParams = new ArrayList();
			int childCount = l.getChildCount();
			// Children are collected last first, and the second loop walks the list backwards, so
			// for A, B, C it re-adds A, B, C in their original order with their own layout params.
			for (int i = childCount-1; i >= 0 ; i--) {
				View child = l.getChildAt(i);

				children.add(child);
				childLayoutParams.add(child.getLayoutParams());
			}
			l.removeAllViews();
			IconView iconView = new IconView(this, this.getContext());
			// The IconView takes the old row's layout params so it fills the same slot.
			iconView.setLayoutParams(l.getLayoutParams());

			for (int i = childCount-1; i >= 0 ; i--) {
				iconView.addView((View)children.get(i), (ViewGroup.LayoutParams)childLayoutParams.get(i));
			}

			
			float density = getContext().getResources().getDisplayMetrics().density; 

			// Assumes the title's parent is a RelativeLayout; the cast throws otherwise.
			RelativeLayout titleParent = (RelativeLayout) iconView.findViewById(android.R.id.title).getParent();
			// Scaled by the density before the cast, so at 1.5 this gives 39 px.
			titleParent.setPadding((int)(26*density), titleParent.getPaddingTop(), titleParent.getPaddingRight(), titleParent.getPaddingBottom());
			l = (LinearLayout) iconView.findViewById(android.R.id.widget_frame);
			// Right padding of 10 dp in pixels, e.g. 20 px at density 2.
			l.setPadding(l.getPaddingLeft(), l.getPaddingTop(), (int)(10*density), l.getPaddingBottom());
			
			return iconView;
		}
		return baseView;
	}
}
