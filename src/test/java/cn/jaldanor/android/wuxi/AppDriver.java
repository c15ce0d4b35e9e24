package cn.jaldanor.android.wuxi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Drives the app under Robolectric: starts activities from intents and runs the main looper while worker threads work. */
public class AppDriver {

	/** The launcher intent, resolved through the package manager as the home screen does. */
	public static Intent launcher() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// If no activity in the package answers the launcher intent, resolveActivity gives null
		// and this line throws.
		android.content.pm.ActivityInfo info = app.getPackageManager().resolveActivity(launch, 0).activityInfo;
		// The explicit component lets start() load the class; NEW_TASK matches a launch from the
		// home screen.
		return launch.setClassName(info.packageName, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	/** Creates, starts and shows the activity the intent names. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) throws Exception {
		// The intent must name a component, as launcher() sets one; a class that is not an
		// Activity fails only at the unchecked use.
		Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/** Runs the main looper (its clock 100 ms a step) until cond holds or timeoutMs of real time pass. */
	public static boolean runUntil(long timeoutMs, java.util.function.BooleanSupplier cond) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			// Each step moves the looper clock 100 ms, so delayed posts such as animations come
			// due.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (cond.getAsBoolean())
				return true;
			// Real time passes here so worker threads can finish their part between steps.
			Thread.sleep(50);
		}
		return false;
	}

	/** The next activity the app started, waiting for it up to timeoutMs; null if none. */
	public static Intent nextActivity(long timeoutMs) throws InterruptedException {
		Intent[] next = new Intent[1];
		// The lambda cannot assign a local, hence the one-element array. getNextStartedActivity
		// removes the intent it returns.
		runUntil(timeoutMs, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}
}
