package torroTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.jalvitro.app.R;
import com.jalvitro.app.emraccounts.Login;
import com.jalvitro.app.emraccounts.MyAccountActivity;
import com.jalvitro.dialogs.NoNetworkDialog;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;

import app.db.DatabaseHelper;
import support.AppTest;

public class NetworkAndErrorLogTest extends AppTest {

	@Test
	public void withoutAConnectionTheNoNetworkDialogOffersSettingsAndCancel() {
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
		network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		Login login = start(Login.class);
		click(login, R.id.bt_login);
		NoNetworkDialog prompt = follow(NoNetworkDialog.class);
		assertEquals("Please turn on your Internet connection", dialogMessage());
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(prompt.isFinishing());

		prompt = start(NoNetworkDialog.class);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, lastStarted().getAction());
		assertTrue(prompt.isFinishing());
	}

	@Test
	public void failedRequestsAreLoggedInTheExceptionsTable() {
		System.setProperty("backend.url", "http://127.0.0.1:1");
		logIn("9810011111");
		MyAccountActivity account = start(MyAccountActivity.class);
		assertEquals("error!!", text(account, R.id.tv_myaccount_emrbalance_value));
		List rows = new DatabaseHelper(context).queryRows(
				"select exception_desc, source_method, source_class from exceptions order by rowid", null);
		assertEquals(List.of("https://topup.example/AndroidNew/mewalbalance", "Post", "PostApi"), rows.get(0));
		assertEquals(List.of("bal caught", "UserBalanceAsyncTask", "myaccountactivity"), rows.get(1));
	}
}
