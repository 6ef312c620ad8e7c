/*
 * Shows a fixed HTML page in a WebView listing which video formats Android supports and which it
 * does not. On creation it dismisses Config.progressDialog if one is set, and its back icon
 * follows the normal back handling.
 */
package com;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.utils.Config;

public class HelpActivity extends Activity {

	WebView webview ;
	public static Activity helpAct;
	ImageView iv_backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);

		helpAct=this;
		// Closes the shared progress dialog, if set, so it does not stay over this screen.
		if(Config.progressDialog != null){
			Config.progressDialog.dismiss();
		}
		iv_backButton = findViewById(R.id.ivhelpback);
		iv_backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
        webview = findViewById(R.id.helpWebview);
        String summary = "<html><body><B> In Android following video formats are supported. </B><br/> " +
						  " -     .3gp<br/> " +
						  " -     .mp4<br/> " +
						  " -   <a href='http://developer.android.com/guide/appendix/media-formats.html'>More Information</a><br/>" +
						  "<br/><B> In Android following video formats are not supported. </B><br/> " +
						  " -    Flash File(SWF)<br/> " +
						  " -   WMA Format (Window Media File Format)" +
						  "</body></html>";
        // The HTML is loaded as inline data with a text/html MIME type and utf-8 encoding.
        webview.loadData(summary, "text/html", "utf-8");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
