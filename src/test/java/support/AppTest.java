package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.net.HttpPoster;
import backend.Backend;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import torroTec.PrefsStore;

/**
 * Runs each test against a fresh backend stand-in on 127.0.0.1, with AsyncTasks run in place so
 * that idle() delivers their results.
 */
@RunWith(AppTest.Runner.class)
public abstract class AppTest {
	/**
	 * Robolectric's runner, with org.apache.http taken whole from the app's HttpClient jar, as a
	 * device takes it from its legacy library, instead of android-all's copy of some of its classes.
	 */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> testClass) throws org.junit.runners.model.InitializationError {
			super(testClass);
		}

		@Override
		protected org.robolectric.internal.bytecode.InstrumentationConfiguration createClassLoaderConfig(org.junit.runners.model.FrameworkMethod method) {
			return new org.robolectric.internal.bytecode.InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotAcquirePackage("org.apache.http.").build();
		}
	}

	protected Backend backend;
	protected Context context;

	@Before
	public void startBackend() throws Exception {
		backend = new Backend();
		backend.start(0);
		System.setProperty("backend.url", "https://127.0.0.1:" + backend.port());
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		context = RuntimeEnvironment.getApplication();
		// The app's own start installs the bundled database.
		start(com.jalvitro.appStart.InitActivity.class);
		lastStarted();
	}

	@After
	public void stopBackend() {
		ShadowPausedAsyncTask.reset();
		com.jalvitro.appStart.InitActivity.postFee = 0;
		System.clearProperty("backend.url");
		backend.stop();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Asks the stand-in as the app does, through HttpPoster. */
	protected String post(String endpoint, boolean decode, String... namesAndValues) {
		List params = new ArrayList();
		for (int i = 0; i < namesAndValues.length; i += 2)
			params.add(new BasicNameValuePair(namesAndValues[i], namesAndValues[i + 1]));
		return new HttpPoster().post(params, "https://quicktopup.example/AndroidNew/" + endpoint, context, decode);
	}

	protected void registerUser(String mobile, String pwd) {
		post("mregister", true, "mobileno", mobile, "name", "User " + mobile, "email", mobile + "@mail.example", "pwd", pwd);
	}

	/** Adds balance the way a user pays for it: an add-balance order, then the payment page's Pay. */
	protected void creditWallet(String mobile, String amount) throws Exception {
		String orderId = new org.json.JSONObject(post("mAddBalance", false, "amount_add", amount, "registeredmobile", mobile)).getString("orderid");
		pay(orderId);
	}

	/** Posts the payment page's form, as its Pay button does. */
	protected String pay(String orderId) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("backend.url") + "/AndroidNew/mPay").openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(("orderid=" + orderId).getBytes(StandardCharsets.UTF_8));
		}
		return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** Runs the EmrAndroid calls of a page's script against the interface the app registered. */
	protected static void runPageScript(android.webkit.WebView webView, String html) throws Exception {
		Object page = shadowOf(webView).getJavascriptInterface("EmrAndroid");
		java.util.regex.Matcher call = java.util.regex.Pattern.compile("EmrAndroid\\.(\\w+)\\(([^)]*)\\)").matcher(html);
		while (call.find()) {
			List<String> args = new ArrayList<>();
			java.util.regex.Matcher arg = java.util.regex.Pattern.compile("\"([^\"]*)\"").matcher(call.group(2));
			while (arg.find())
				args.add(arg.group(1));
			Class<?>[] types = new Class<?>[args.size()];
			java.util.Arrays.fill(types, String.class);
			page.getClass().getMethod(call.group(1), types).invoke(page, args.toArray());
			idle();
		}
	}

	/** Runs the EmrService job that the start launches, on this thread. */
	protected static void runEmrService() throws Exception {
		java.lang.reflect.Method job = com.jalvitro.appStart.EmrService.class.getDeclaredMethod("onHandleIntent", Intent.class);
		job.setAccessible(true);
		job.invoke(Robolectric.buildService(com.jalvitro.appStart.EmrService.class).create().get(), new Intent());
	}

	protected void logIn(String mobile) {
		Map values = new HashMap();
		values.put("islogged", "true");
		values.put("mobileno", mobile);
		values.put("name", "User " + mobile);
		new PrefsStore().savePrefs("newemrlogin", values, context);
	}

	/** Starts the activity with the intent as the system delivers it: its extras parcelled. */
	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		android.os.Parcel parcel = android.os.Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		intent = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		idle();
		return controller.get();
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** The activity intent started last (null if none), clearing the list of started ones. */
	protected static Intent lastStarted() {
		Intent last = null;
		for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
			last = next;
		return last;
	}

	protected static String lastStartedName() {
		Intent last = lastStarted();
		return last == null ? null : last.getComponent().getClassName();
	}

	/** Starts the activity that was started last, with the intent it used. */
	protected static <T extends Activity> T follow(Class<T> type) {
		Intent intent = lastStarted();
		org.junit.Assert.assertNotNull("no activity started", intent);
		org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	/** The fragment a pager of the activity shows at the index, found by its pager tag. */
	protected static android.support.v4.app.Fragment page(android.support.v4.app.FragmentActivity activity, int pagerId, int index) {
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + index);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
		idle();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static boolean shown(Activity activity, int id) {
		return shown(activity.getWindow().getDecorView(), id);
	}

	protected static boolean shown(View root, int id) {
		return root.findViewById(id).getVisibility() == View.VISIBLE;
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static String dialogMessage() {
		return shadowOf(dialog()).getMessage().toString();
	}

	protected static void press(int button) {
		dialog().getButton(button).performClick();
		idle();
	}
}
