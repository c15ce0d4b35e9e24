package cn.jaldanor.android.wuxi;

import android.app.Activity;
import android.os.Environment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import java.io.File;
import java.util.Map;

import cn.jaldanor.android.wuxi.common.AppCache;
import cn.jaldanor.android.wuxi.common.AppConfig;
import cn.jaldanor.android.wuxi.common.InitData;
import cn.jaldanor.android.wuxi.standin.StandInServer;

/** Test host setup: call prepare() in each Robolectric test's @Before. */
public class HostSetup {

	/**
	 * Turns off the SDK-sandbox activity flag (embedded activities), empties the app's in-memory cache as a new
	 * process has it (its statics outlive a test otherwise), mounts the device's external storage (the
	 * app keeps its files there, a fresh folder per test) and starts the server stand-in once.
	 */
	public static void prepare() {
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		((Map<?, ?>) ReflectionHelpers.getStaticField(AppCache.class, "cache")).clear();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StandInServer.start();
	}

	/** The first-start install of the shipped data, as InstanceActivity does it: only when the database file is absent. */
	public static void installData() {
		if (!new File(AppConfig.getDBFilePath()).exists())
			new InitData(Robolectric.buildActivity(Activity.class).create().get()).installData();
	}
}
