/*
 * Modal dialog that shows a title and an HTML description in a web view, with a close button as
 * the only way out. The constructor stores the text, and onCreate builds the layout, loads the
 * description and wires the link handling and the close button.
 */
package com.obsania.assessment.contentlaunch;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.R;
import com.webview.CustomWebView;

public class ContentLaunchOverviewDialog extends Dialog {

	private Button close_btn;
	private Context ctx;
	private String descriptionTitle, description, desc;
	/**
	 * The default holds only until the constructor runs, which overwrites it even with null.
	 */
	private String title = "Description";

	/**
	 * Only stores the values; nothing is drawn until the dialog is shown and onCreate runs.
	 */
	public ContentLaunchOverviewDialog(Context context, String desc,
			String title) {
		super(context);
		this.ctx = context;
		this.desc = desc;
		this.title = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contentlaunch_overview_dialog);
		// Back key and outside taps are both disabled, so close_btn is the only way to dismiss.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		Window window = getWindow();
		// Full width, with height fitted to the content.
		window.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		TextView txt_desc_title = (TextView) findViewById(R.id.txt_desc_title);
		txt_desc_title.setText(title);
		// A non-null desc wins; otherwise the description field is used.
		String data = desc == null ? description : desc;
		// Null, empty or the literal text "null" (in any case) leaves the web view without any
		// content loaded.
		if (data != null && !data.equalsIgnoreCase("") && !data.equalsIgnoreCase("null")) {
			CustomWebView descWebView = (CustomWebView) findViewById(R.id.alert_webview_txt_desc);
			descWebView.getSettings().setDefaultTextEncodingName("utf-8");
			// Markup with both html tags is loaded as is; anything else is wrapped so the web view
			// still gets a page.
			if (data.contains("<html>") && data.contains("</html>")) {
				descWebView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
			} else {
				descWebView.loadDataWithBaseURL(null, "<html>" + data + "</html>",
						"text/html", "UTF-8", null);
			}
			// Links in the description open in an external viewer
			descWebView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					getContext().startActivity(myIntent);
					// Returning true stops the web view from loading the URL itself after handing
					// it to the external intent.
					return true;
				}
			});
			descWebView.setScrollContainer(true);
		}

		close_btn = (Button) findViewById(R.id.close_btn);
		close_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
	}
}
