/*
 * Exposes a static showMessage hook taking a Context and message text.
 */
package torroTec;

import android.content.Context;

public class Notifier {
	public static void showMessage(Context context,String message)
	{
	}
}
