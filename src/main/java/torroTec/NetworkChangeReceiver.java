/*
 * Reports the current connection type as one of the three int constants, scanning all networks the
 * ConnectivityManager knows.
 */
package torroTec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChangeReceiver extends BroadcastReceiver {
	public static int NETWORK_WIFI = 1, NETWORK_MOBILE = 2, NETWORK_NONE = 0;

	@Override
	public void onReceive(final Context context, final Intent intent) {

	}

	public static int getNetworkType(Context context) {
		int connectivityStatus = NETWORK_NONE;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The first connected network decides: Wi-Fi gives NETWORK_WIFI and any other type counts
		// as NETWORK_MOBILE; null entries are skipped, and with none connected the result stays
		// NETWORK_NONE.
		for (NetworkInfo netInfo : cm.getAllNetworkInfo()) {
			if (netInfo != null && netInfo.isConnected()) {
				if (netInfo.getType() == ConnectivityManager.TYPE_WIFI)
					connectivityStatus = NETWORK_WIFI;
				else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE)
					connectivityStatus = NETWORK_MOBILE;
				else
					connectivityStatus = NETWORK_MOBILE;
				break;
			}
		}
		return connectivityStatus;
	}

}
