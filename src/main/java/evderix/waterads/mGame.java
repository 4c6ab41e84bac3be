/*
 * Runs a libGDX water wallpaper full-screen under a banner advertising a market app, and opens
 * that app's market page when the banner is tapped. The ad's package, text, icon and button label
 * come from intent extras when present, otherwise from the field defaults. onCreate must set the
 * combined layout before looking up banner views, and onClick reads the market URL chosen there.
 */
package evderix.waterads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.badlogic.gdx.backends.android.AndroidApplication;

import evderix.effects.WaterWallpaper;

public class mGame extends AndroidApplication implements View.OnClickListener {

	private String marketUrl = "market://details?id=examplesoft.advancedwifilock";
    private String description = "Fresh Water S3 Live wallpaper by Examplesoft";
    private String buttonText = "Click here!";
    private int iconResId = DrawableIds.ic_launcher;
    private ImageView iconView = null;
    private LinearLayout clickLayout = null;
    private TextView descriptionView = null;
    private TextView actionTextView = null;	
	
	@Override
	public void onCreate (Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
		        Bundle extras = getIntent().getExtras();
                // When any extras exist, all four values are replaced. A missing key gives null
                // text, 0 as icon id, or a URL ending in "null".
                if(extras != null) {
                	marketUrl = "market://details?id=" + extras.getString("packagename");
                	description = extras.getString("text");
                	iconResId = extras.getInt("adicon");
                	buttonText = extras.getString("text2");
                }
                
		// Window features must be requested before setContentView is called below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

	    WaterWallpaper water = new WaterWallpaper();
	    // The wallpaper becomes a view rather than the whole content, so it can be stacked under
	    // the banner.
	    View gameView = initializeForView(water);
	    
	    LayoutInflater li = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    LinearLayout bannerView = (LinearLayout)li.inflate(LayoutIds.gameLayout, null);
	    
	    LinearLayout linearLayout = new LinearLayout(this);
	    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation (LinearLayout.VERTICAL);

        // The banner is added before the game view, so the vertical layout places the ad strip on
        // top.
        linearLayout.addView(bannerView);        
        linearLayout.addView(gameView);        
        setContentView (linearLayout);
   	    

	    // The banner's views are only findable after setContentView, so these lookups must follow
	    // it.
	    iconView = (ImageView)findViewById(ViewIds.iconView);
	    iconView.setImageResource(iconResId);
	        
	    clickLayout = (LinearLayout)findViewById(ViewIds.clickLayout);
	    clickLayout.setOnClickListener(this);
	    
	    descriptionView = (TextView)findViewById(ViewIds.descriptionView);
	    descriptionView.setText(description);
	    
	    actionTextView = (TextView)findViewById(ViewIds.actionTextView);
	    actionTextView.setText(buttonText);

	}
	
    @Override
    public void onClick(View v) {
        // The id check restricts the market launch to the banner's click area.
        if(v.getId()==ViewIds.clickLayout) {
    		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
        }
    }
}
