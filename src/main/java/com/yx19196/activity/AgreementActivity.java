/*
 * Shows the text passed in the launching intent's "agreement" extra in a text view, finding both
 * the layout and the view by name at runtime through getIdentifier.
 */
package com.yx19196.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AgreementActivity extends Activity {

	private TextView agreement_text;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(getResources().getIdentifier("agreement_activity", "layout", getPackageName()));
		
		// getExtras() is dereferenced directly, so the activity must be started with an extras
		// bundle.
		String text = getIntent().getExtras().getString("agreement");
		
		agreement_text = (TextView) findViewById(getResources().getIdentifier("agreement_text", "id", getPackageName()));
		
		agreement_text.setText(text);
	}

}
