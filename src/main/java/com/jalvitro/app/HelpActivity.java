/*
 * Displays help text and two tappable views. The partner view is made visible only when a stored
 * flag is set, and the FAQ view opens the FAQ screen. Tapping partner starts B2BInterestTask in
 * the background and shows a thank-you dialog at once, without waiting for the post to finish.
 */
package com.jalvitro.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;

import com.jalvitro.dialogs.DialogHelper;

import torroTec.PrefsStore;

public class HelpActivity extends SherlockActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpactivity);
		setupViews();
	}

	private void setupViews() {
		
		
		TextView messageHelp=(TextView)findViewById(R.id.tv_helpactivity_helpmsg);
		TextView partnerwithus=(TextView)findViewById(R.id.tv_parterwithus_helpactivity);
		TextView faqlink=(TextView) findViewById(R.id.tv_faqlink);
		
		/* message shown in help activity*/
		String msg="Our system will automatically resolve all your issues within 30 Minutes. If your issue is not"
				+" resolved even after 30 Minutes, send a mail to our support team." +
		" <br/><br/> For complaints or suggestions,please write in to <font color='blue'><u>support@quicktopup.example</u></font> and we will be happy to help you.";
		
		// Html.fromHtml renders the br, font and u tags in msg as line breaks and styled text.
		messageHelp.setText(Html.fromHtml(msg));
		
		
		PrefsStore ps=new PrefsStore();
		
		String isb2bready=ps.loadPref("emrprefs", "isb2bready", this);
		// The flag must equal "y", ignoring case; null or any other value leaves the view's
		// visibility as the layout sets it. The listener below is attached either way.
		if(isb2bready!=null && isb2bready.equalsIgnoreCase("y"))
			partnerwithus.setVisibility(View.VISIBLE);
		
		partnerwithus.setOnClickListener(this);
		faqlink.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		
		switch(view.getId())
		{
		case R.id.tv_parterwithus_helpactivity:
			B2BInterestTask task=new B2BInterestTask(this);
			// execute is called from onClick, which runs on the UI thread as AsyncTask requires.
			task.execute();
			DialogHelper d=new DialogHelper();
			d.showMessageDialog(this, null, "Thanks for your interest in us, we will contact you shortly." +
					" For more information or quick assistance, Please write a mail to support@quicktopup.example");
					break;
			
		case R.id.tv_faqlink:
			Intent intent=new Intent(this,FaqActivity.class);
			startActivity(intent);
			// finish closes this screen, so pressing back from the FAQ skips the help screen.
			finish();
			break;
		}
		
	}
	
	
	
	

}
