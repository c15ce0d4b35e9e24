package cn.jaldanor.android.wuxi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start (not a test; the default test run leaves it out). Starts the server stand-in, runs the app under
 * Robolectric from its launcher activity, and once the home screen shows writes target/home.png and prints its text:
 * mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

	@Test
	public void start() throws Exception {
		// No installData here: the launcher's own first start sets up the data.
		HostSetup.prepare();
		Application app = RuntimeEnvironment.getApplication();
		Activity activity = AppDriver.start(AppDriver.launcher());
		System.out.println("started " + activity.getClass().getSimpleName());
		Intent next;
		// Follows each started activity, waiting up to 30 s for the next; null means none came.
		while ((next = AppDriver.nextActivity(30000)) != null) {
			Intent service;
			// Robolectric does not run started services, so each one is built and given a start
			// command before the next screen starts.
			while ((service = shadowOf(app).getNextStartedService()) != null)
				Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(android.app.Service.class), service).create().startCommand(0, 1);
			activity = AppDriver.start(next);
			System.out.println("started " + activity.getClass().getSimpleName());
			if (activity instanceof HomeActivity)
				break;
		}
		if (!(activity instanceof HomeActivity))
			throw new IllegalStateException("the app did not reach HomeActivity");
		AdapterView<?> gallery = (AdapterView<?>) activity.findViewById(R.id.wxg_new_main);
		// The gallery fills from a worker; the picture waits for its first rows.
		AppDriver.runUntil(30000, () -> gallery.getAdapter().getCount() > 0);
		AppDriver.runUntil(3000, () -> false); // the ticket pictures load in the background
		View decor = activity.getWindow().getDecorView();
		int w = activity.getResources().getDisplayMetrics().widthPixels, h = activity.getResources().getDisplayMetrics().heightPixels;
		// The decor view is measured and laid out at the display size (360×640 dp from the
		// qualifiers) so the drawing covers the whole screen.
		decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/home.png");
		StringBuilder text = new StringBuilder();
		visibleText(decor, text);
		System.out.println("home screen text:" + text);
	}

	/**
	 * Depth first, in child order; only shown, non-empty TextViews (EditTexts and Buttons
	 * included) are written, each as " [text]".
	 */
	private static void visibleText(View v, StringBuilder out) {
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0)
			out.append(" [").append(((TextView) v).getText()).append(']');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				visibleText(((ViewGroup) v).getChildAt(i), out);
	}
}
