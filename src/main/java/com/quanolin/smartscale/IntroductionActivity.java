/*
 * Shows a fixed contact screen: website, phone and e-mail lines, each made of a localized label, a
 * colon and a value written in the code, plus a close button that finishes the activity; onCreate
 * does all setup through initViews.
 */
package com.quanolin.smartscale;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class IntroductionActivity extends BaseActivity {
	
	private void initViews() {
		setContentView(R.layout.introduction_lay);
		TextView webSiteView = (TextView) findViewById(R.id.web_site_view);
		String webSiteStr = getResources().getString(R.string.website);
		// Only the labels come from resources; the values are literals, so changing them means
		// changing the code.
		webSiteView.setText(webSiteStr + ":www.company.example");
		TextView phoneView = (TextView) findViewById(R.id.phone_view);
		String phoneStr = getResources().getString(R.string.phone);
		phoneView.setText(phoneStr + ":+00 000 00000000");
		TextView emailView = (TextView) findViewById(R.id.email_view);
		String emailStr = getResources().getString(R.string.email);
		emailView.setText(emailStr + ":info@company.example");
		Button closeBtn = (Button) findViewById(R.id.close);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}
}
