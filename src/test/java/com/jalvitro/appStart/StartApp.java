/*
 * Runs the app from its splash activity to Home, prints the fetched fee, the screen title, the
 * tabs and the form's spinner items, then renders Home to a PNG. The splash starts EmrService, and
 * the test runs that service's intent itself so the fee it fetches is in preferences before Home
 * is followed. Native graphics mode lets drawing onto the Bitmap produce real pixels.
 */
package com.jalvitro.appStart;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Spinner;

import com.jalvitro.app.R;
import com.jalvitro.app.home.HomeActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import support.AppTest;
import torroTec.PrefsStore;

/**
 * The start command (README): the app from its launcher activity to Home, printed and pictured.
 * Uses the stand-in named by -Dbackend.url when given, else the one AppTest starts.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
	/**
	 * Captured once when the class loads; start() writes it back into the property before
	 * launching, so a value given on the command line is the one in force.
	 */
	private static final String GIVEN_BACKEND = System.getProperty("backend.url");

	@Test
	public void start() throws Exception {
		if (GIVEN_BACKEND != null)
			System.setProperty("backend.url", GIVEN_BACKEND);
		InitActivity splash = start(InitActivity.class);
		Intent service = shadowOf(splash).getNextStartedService();
		// The started service does not run by itself here, so it is built and onHandleIntent is
		// called directly; its work finishes before the fee is read.
		Robolectric.buildService(EmrService.class, service).create().get().onHandleIntent(service);
		System.out.println("Postpaid fee from the backend: " + new PrefsStore().loadPref("emrprefs", "postfee", splash));
		HomeActivity home = follow(HomeActivity.class);
		System.out.println("Screen: " + home.getSupportActionBar().getTitle());
		for (int i = 0; i < home.getSupportActionBar().getTabCount(); i++)
			System.out.println("Tab: " + home.getSupportActionBar().getTabAt(i).getText());
		System.out.println("Mobile form operators: " + items((Spinner) home.findViewById(R.id.spin_operator)));
		System.out.println("Mobile form circles: " + items((Spinner) home.findViewById(R.id.spin_circle)));
		// The decor view has no size in a test, so it is measured and laid out at exactly 480 by
		// 800 before drawing onto a bitmap of the same size.
		View screen = home.getWindow().getDecorView();
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The path is relative to the working directory, and try-with-resources closes the stream
		// even if compress fails.
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/home.png");
	}

	/**
	 * Joins every item from index 0 with commas; an empty spinner gives an empty string.
	 */
	private static String items(Spinner spinner) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < spinner.getCount(); i++)
			text.append(i == 0 ? "" : ", ").append(spinner.getItemAtPosition(i));
		return text.toString();
	}
}
