/*
 * Gathers device and app identifiers once, when constructed from a Context: telephony device id
 * and SIM serial, the Android ID setting, the app's version name and the account names from
 * AppUtils.getAccountName.
 */
package torroTec;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceInfo {
	public String deviceId;
	public String androidId;
	public String simSerial;
	public String appVersion;
	public String accountName;
	
	public DeviceInfo(Context context)
	{
        TelephonyManager tManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            
        deviceId = tManager.getDeviceId();
        simSerial = tManager.getSimSerialNumber();
        
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // appVersion stays null if the package lookup fails; construction still completes.
        try {
			appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		accountName = AppUtils.getAccountName(context);
	}
}
