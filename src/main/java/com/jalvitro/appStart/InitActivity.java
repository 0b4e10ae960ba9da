/*
 * Splash screen that fades in a styled title and starts InitTask only once that fade ends.
 * InitTask later calls openHome, either directly or from a dialog button. postFee is a static that
 * InitTask fills from the stored "postfee" preference.
 */
package com.jalvitro.appStart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.jalvitro.app.R;
import com.jalvitro.app.home.HomeActivity;

public class InitActivity extends Activity implements Animation.AnimationListener {

	Context context=this;
	/**
	 * Written by InitTask: the parsed stored fee, or 0 when it is missing or not an integer.
	 */
	public static int postFee;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.appstart);

		Animation fadein = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fade_in);

		// Without this listener onAnimationEnd never fires, and initialization never starts.
		fadein.setAnimationListener(this);

		TextView t = (TextView) findViewById(R.id.tv_init_emrecharge);
		Typeface myTypeFace = Typeface.createFromAsset(getAssets(),
				"fonts/Belleza-Regular.ttf");
		t.setTypeface(myTypeFace, Typeface.BOLD);
		t.setAnimation(fadein);

	}

	final void openHome() {
		Intent intent = new Intent(InitActivity.this, HomeActivity.class);
		// CLEAR_TOP and NEW_TASK, followed by finish(), keep the splash off the back stack.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
		new InitTask(this).execute();
		
		
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
