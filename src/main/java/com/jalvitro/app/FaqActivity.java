/*
 * Shows a fixed set of questions and answers in an expandable list. Each question becomes a group
 * with its answer as the single child. onCreate sets the layout before setupList, because
 * findViewById looks up the list inside that layout and would return null otherwise.
 */
package com.jalvitro.app;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.actionbarsherlock.app.SherlockActivity;

import java.util.ArrayList;

public class FaqActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.faq_expandablelistactivity);
		setupList();
	}

	private void setupList() {
		ExpandableListView explist=(ExpandableListView) findViewById(R.id.explist_faq);
		explist.setAdapter(buildFaqAdapter());
	}
	
	private FaqAdapter buildFaqAdapter()
	{
		// Questions and answers are paired by index, so both arrays must have the same length. If
		// ans were shorter, the loop would throw; if longer, the extra answers would never be
		// shown.
		String[] question=new String[]{"Is there any extra charge for recharging?"
				,"Recharge not received on a successful transaction?"
				,"What happens if recharge is in pending mode?"
				,"My recharge got failed but amount is not received in TopupWallet?"
				,"Recharge done on wrong number?"
				,"How to reset my QuickTopup password ?"
				,"Money debited from bank but recharge not received?"
				,"Received an error in the process of payment?"
				,"How can I know the tariff rate of my circle?"
				};
		
		String[] ans=new String[]{"No, there is no extra charge for recharging. You will get same talk time what your mobile service provider offers you. "
				,"Please wait for 15 minutes to see for the confirmation SMS from operator.Also, check your account balance of the mobile/DTH/Datacard. Incase the issue is not resolved after 15 Minutes, please write a mail to support@quicktopup.example with your transaction details(Order id)."
				,"This happens rarely(due to technical issue from operator). We will contact the operator and resolve the issue within 24 hrs."
				,"Please wait for 30 Minutes, your money will be automatically credited to your TopupWallet."
				,"As per operator policy, you will not receive refund for successful recharge on wrong number."
				,"Please find Forgot & Change Password options in My Account Section (Click on My Account option in menu dropdown) "
				,"Please wait for 30 Minutes, your money will be automatically credited to your TopupWallet. If the issue is not solved within 30 Minutes, please write a mail to support@quicktopup.example with your transaction details(Order id & Bank Transaction reference number)."
				,"This happens rarely incase of poor internet connection. If the money got debited from your bank account, your money will be automatically credited to your TopupWallet within 30 Minutes."
				,"Please contact your customer care and confirm the traiff benefits before recharge, plans provided on this application are only indicative."
				};
		
		// groups and child are parallel lists: child.get(i) is a one-element list holding the
		// answer to groups.get(i). For i = 0 that is the first question with its first answer.
		ArrayList<String> groups=new ArrayList<String>();
		ArrayList<ArrayList<String>> child=new ArrayList<ArrayList<String>>();
		for(int i=0;i<question.length;i++)
		{
			groups.add(question[i]);
			ArrayList<String> l=new ArrayList<String>();
			l.add(ans[i]);
			child.add(l);
		}
		// The adapter keeps these lists as given and reads them on every draw.
		FaqAdapter adapter=new FaqAdapter(this, groups, child);
		return adapter;
	}

}
