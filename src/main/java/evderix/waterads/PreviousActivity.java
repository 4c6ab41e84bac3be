package evderix.waterads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Screen with one button that opens mGame.
 */
public class PreviousActivity extends Activity implements View.OnClickListener {
	Button button = null;
        
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(LayoutIds.previousLayout);
                
        button = (Button)this.findViewById(ViewIds.button);
        button.setOnClickListener(this);
        
		// mGame is started as soon as this screen is first created, without waiting for a tap;
		// a recreation opens no second copy, and the button starts it again.
		if (savedInstanceState == null) {
			Intent previous = new Intent(this, mGame.class);
			startActivity(previous);
		}
    }
    
    @Override
    public void onClick(View v) {
        if(v.getId()==ViewIds.button) {
    		Intent previous = new Intent(this, mGame.class);
    		startActivity(previous);
        }
    }
}
