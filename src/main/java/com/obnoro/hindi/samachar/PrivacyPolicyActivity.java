package com.obnoro.hindi.samachar;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the app's privacy policy; back returns to the home screen.
 */
public class PrivacyPolicyActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_policy);
	}
}
