package tv.galsania.edu.art.activity;

import android.os.Bundle;
import android.view.View;

import tv.galsania.edu.art.R;

/**
 * Shown once a new account has been registered: the user is signed in, and the button returns to
 * where the sign-in was asked for.
 */
public class CompleteRegistrationActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complete_registration);
		findViewById(R.id.confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
