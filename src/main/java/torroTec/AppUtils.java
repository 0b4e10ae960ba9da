/*
 * Static helpers shared across the app: enum name conversions, device account lookup, connectivity
 * checks, date reformatting, toasts and styled text. The name and parse methods pair up so that a
 * value written by one is read back by the other, which the Parcelable classes rely on.
 */
package torroTec;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Patterns;
import android.widget.Toast;

import com.jalvitro.app.R;
import com.jalvitro.dialogs.NoNetworkDialog;
import com.jalvitro.styles.TypefaceSpan;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class AppUtils {

	/**
	 * Returns the lowercase name that parseServiceType accepts; a null argument throws
	 * NullPointerException because a switch on a null enum does.
	 */
	public static String getServiceTypeName(ServiceType serviceType) {
		String serviceTypeName = null;
		switch (serviceType) {
		case mobile:
			serviceTypeName = "mobile";
			break;
		case dish:
			serviceTypeName = "dish";
			break;
		case datacard:
			serviceTypeName = "datacard";
			break;
		}
		return serviceTypeName;
	}

	/**
	 * NA has no case and yields null, which parseRechargeType turns back into NA; a null argument
	 * throws NullPointerException.
	 */
	public static String getRechargeTypeName(RechargeType rechargeType) {
		String rechargeTypeName = null;

		switch (rechargeType) {
		case prepaid:
			rechargeTypeName = "pre";
			break;
		case postpaid:
			rechargeTypeName = "post";
			break;
		}

		return rechargeTypeName;
	}

	public static String getStatusName(TransactionStatus status) {
		String statusName = null;
		if (status != null) {
			switch (status) {
			case initiated:
				statusName = "Initiated";
				break;
			case pending:
				statusName = "Pending";
				break;
			case failed:
				statusName = "Failure";
				break;
			case success:
				statusName = "Success";
				break;
			}
		}

		return statusName;
	}

	/**
	 * Case-insensitive inverse of getStatusName, e.g. "FAILURE" gives failed; unknown text or null
	 * gives null.
	 */
	public static TransactionStatus parseStatus(String status) {
		TransactionStatus enumMatch = null;
		if (status != null) {
			if (status.equalsIgnoreCase("success"))
				enumMatch = TransactionStatus.success;
			else if (status.equalsIgnoreCase("Failure"))
				enumMatch = TransactionStatus.failed;
			else if (status.equalsIgnoreCase("Pending"))
				enumMatch = TransactionStatus.pending;
			else if (status.equalsIgnoreCase("Initiated"))
				enumMatch = TransactionStatus.initiated;
		}

		return enumMatch;
	}

	/**
	 * Matches case-insensitively and returns null for unknown text; a null argument throws
	 * NullPointerException.
	 */
	public static ServiceType parseServiceType(String serviceType) {
		ServiceType enumMatch = serviceType.equalsIgnoreCase("mobile") ? ServiceType.mobile
				: serviceType.equalsIgnoreCase("dish") ? ServiceType.dish
						: serviceType.equalsIgnoreCase("datacard") ? ServiceType.datacard
								: null;
		return enumMatch;
	}

	/**
	 * Defaults to NA for null or unknown text, e.g. "Post" gives postpaid and "x" gives NA.
	 */
	public static RechargeType parseRechargeType(String rechargeType) {
		RechargeType enumMatch = RechargeType.NA;

		if (rechargeType != null) {
			if (rechargeType.equalsIgnoreCase("pre")) {
				enumMatch = RechargeType.prepaid;
			} else if (rechargeType.equalsIgnoreCase("post")) {
				enumMatch = RechargeType.postpaid;
			}
		}
		return enumMatch;
	}

	/**
	 * Collapses every non-null value other than success, in any case, to Failure, so "pending"
	 * becomes "Failure".
	 */
	public static String normalizeStatus(String status) {
		if (status == null) {
			return null;
		} else {
			return status.equalsIgnoreCase("success") ? "Success" : "Failure";
		}
	}

	public static void showToast(Context context, String message) {
		int duration = Toast.LENGTH_LONG;

		Toast toast = Toast.makeText(context, message, duration);
		toast.show();
	}

	/**
	 * Integer division truncates, so 1999 ms gives 1 second.
	 */
	public static long currentTimeSeconds() {
		return System.currentTimeMillis() / 1000;
	}

	@SuppressLint("NewApi")
	public static String getAccountName(Context context) {
		try {
			AccountManager manager = AccountManager.get(context);
			Account[] accounts = manager.getAccountsByType("com.google");
			if (accounts[0].name != null && accounts[0].name != "")
				return accounts[0].name;
		} catch (Exception ex) {
		}

		String accountName = "";
		try {
			Account[] accountCollection = null;
			Pattern emailPattern = Patterns.EMAIL_ADDRESS;
			AccountManager manager = AccountManager.get(context);
			accountCollection = manager.getAccounts();
			for (Account account : accountCollection) {
				if (emailPattern.matcher(account.name).matches()) {
					if (account.name != null && account.name != "")
						accountName += account.name + "|";
				}
			}
		} catch (Exception ex) {
			return null;
		}
		if (accountName.length() > 254) {
			accountName = accountName.substring(0, 254);
		}
		if (accountName == "")
			accountName = null;
		return accountName;
	}

	/**
	 * Returns an array resource id: bsnl and mtnl, in any case, get their own option lists and
	 * every other operator the general one; a null operator throws NullPointerException.
	 */
	public static int getExtraRechargeOptions(String serviceOperator) {
		int returnValue = R.array.array_generalextrarechargeoptions;

		if (serviceOperator.equalsIgnoreCase("bsnl"))
			returnValue = R.array.array_bsnlextrarechargeoptions;
		else if (serviceOperator.equalsIgnoreCase("mtnl"))
			returnValue = R.array.array_mtnlextrarechargeoptions;
		return returnValue;
	}

	/**
	 * Returns true when no network is connected, after starting the NoNetworkDialog activity, so
	 * callers can stop; otherwise returns false with no side effect.
	 */
	public static boolean checkNetworkAndPrompt(Context context) {
		boolean isNetworkAbsent = false;
		if (NetworkChangeReceiver.getNetworkType(context) == NetworkChangeReceiver.NETWORK_NONE) {
			Intent dialogIntent = new Intent(context, NoNetworkDialog.class);
			context.startActivity(dialogIntent);
			isNetworkAbsent = true;
		}
		return isNetworkAbsent;
	}

	/**
	 * Returns null instead of throwing for null, empty or non-numeric text, e.g. "12a".
	 */
	public static Integer parseIntOrNull(String intValue) {
		Integer i = null;

		try {
			i = Integer.parseInt(intValue);
		} catch (Exception ex) {
		}

		return i;
	}

	/**
	 * On NameNotFoundException it prints the trace, records a row through ExceptionLogger with a
	 * null description, and returns null.
	 */
	public static String getVersionName(Context context) {
		String appVersionName = null;
		try {
			appVersionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			ExceptionLogger logger = new ExceptionLogger();
			logger.logException(null, "GetCurrentVersionName", "Globals",
					context);
		}
		return appVersionName;
	}

	/**
	 * When no activity can handle the market URI, shows a toast instead of throwing.
	 */
	public static void openPlayStore(Context context) {

		Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			context.startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			AppUtils.showToast(
					context,
					"Unable to Launch Google Play. Please check your internet connection");
		}
	}

	public static String toStringOrNull(Object obj) {
		return obj == null ? null : obj.toString();
	}

	/**
	 * Above Honeycomb returns the rupee sign, older versions the letters Rs; both end with a space
	 * before the amount.
	 */
	public static Spanned getRupeeSymbol(Context context) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			return Html.fromHtml("\u20b9 ");
		} else {
			return Html.fromHtml("Rs ");
		}
	}

	/**
	 * Both formatters use the default locale; on any failure, including a null or non-matching
	 * string, returns dateString unchanged.
	 */
	public static String reformatDate(String dateString, String inputFormat,
			String outputFormat) {
		try {

			SimpleDateFormat inputFormatter = new SimpleDateFormat(inputFormat);
			Date dateObject = inputFormatter.parse(dateString);
			SimpleDateFormat outputFormatter = new SimpleDateFormat(outputFormat);
			String outputString = outputFormatter.format(dateObject);
			return outputString;
		} catch (Exception ex) {
		}
		return dateString;
	}
	
	public static SpannableString createTypefaceSpan(Context context, String text,int typefaceCode)
	{
		SpannableString sString = new SpannableString(text);
		// SPAN_EXCLUSIVE_INCLUSIVE extends the span over text later appended at the end.
		sString.setSpan(new TypefaceSpan(context, typefaceCode), 0,
				sString.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
		return sString;
	}
}
