package tv.galsania.edu.art.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import tv.galsania.edu.art.R;

/**
 * The notice before an enrolment is paid for: the course has no trial, so enrolling means paying.
 * Its button (or back) closes it; the screen goes on from its closing.
 */
public final class PromptDialog extends Dialog implements View.OnClickListener {

	public PromptDialog(Context context) {
		super(context, R.style.Theme_Dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_prompt);
		((TextView) findViewById(R.id.prompt_text)).setText(R.string.subscribe_prompt);
		findViewById(R.id.prompt_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
