package cn.jaldanor.android.wuxi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.common.AppConfig;
import cn.jaldanor.android.wuxi.domain.Member;
import cn.jaldanor.android.wuxi.webapi.MemberDataApi;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the member tests: wait for worker threads, type, and a registered, logged-in member. */
final class MemberTests {

	/**
	 * The host set-up, then the first-start install of the database as InstanceActivity does it, logged out.
	 */
	static void prepare() {
		HostSetup.prepare();
		HostSetup.installData();
		// Both keys go, so every test starts logged out whatever an earlier test stored.
		AppConfig.getInstance().removeKeyWord("member_id");
		AppConfig.getInstance().removeKeyWord("onlineKey");
	}

	/** Runs the main looper until cond holds (workers post their results to it). */
	static void waitFor(BooleanSupplier cond) {
		// Each round advances the looper clock 50 ms, so delayed posts run, and sleeps 50 ms of
		// real time so worker threads progress; after 200 rounds, about 10 s each way, it gives
		// up.
		for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try { Thread.sleep(50); } catch (InterruptedException e) { }
		}
		shadowOf(Looper.getMainLooper()).idle();
		// A condition still false after the last round fails here instead of letting the test go
		// on.
		assertTrue(cond.getAsBoolean());
	}

	static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static String newPhone() {
		// 10000000 + n % 90000000 always has 8 digits, so the phone has 11: nanoTime/1000 =
		// 123456789012 gives 66789012 + 10000000, "13976789012".
		return "139" + (10000000 + (System.nanoTime() / 1000) % 90000000);
	}

	static <T extends Activity> T start(Class<T> c) {
		return Robolectric.buildActivity(c).setup().get();
	}

	/** Registers a member on the server stand-in and stores its login as the login screen does. */
	static Member login() throws Exception {
		String phone = newPhone();
		// The phone is also used as the member's name.
		MemberDataApi.register(phone, "123456", phone);
		Member m = MemberDataApi.login(phone, "123456");
		AppConfig.getInstance().setStore("member_id", m.getId() + "");
		AppConfig.getInstance().setStore("onlineKey", m.getKey());
		return m;
	}
}
