/*
 * Builds the About dialog: onCreate loads the about layout, sets a localized title and legal text,
 * and fills the info view with HTML whose links are made clickable.
 */
package annoying.app.audio;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.widget.TextView;

import annoying.app.R;

/**
 * This class implements the About box dialog.
 */
public final class AboutDialog extends Dialog {
	/**
	 * The context this dialog was built with.
	 */
	private Context context=null;

	public AboutDialog(Context context) {
		super(context, R.style.dialog);
		// Kept because onCreate reads all of its strings from this context.
		this.context=context;
	}

	@Override
	public final void onCreate(Bundle bundle) {
		setContentView(R.layout.about);
		setTitle(context.getString(R.string.about_us));
		((TextView)findViewById(R.id.legal_text)).setText(context.getString(R.string.legal_info));

		TextView t = (TextView) findViewById(R.id.info_text);
		t.setText(
			Html.fromHtml(
				"<b>"+context.getString(R.string.app_name)+"</b><br>" +
				"Version 1.0<br>Copyright 2013<br>"+context.getString(R.string.follow_us)+" twitter:<br>@exampleapp"
			)
		);
		t.setLinkTextColor(Color.WHITE);
		// Linkify.ALL turns web, e-mail, phone and map addresses in the rendered text into links.
		Linkify.addLinks(t, Linkify.ALL);
	}
}
