package cn.jaldanor.android.wuxi;

import org.robolectric.util.ReflectionHelpers;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import cn.jaldanor.android.wuxi.standin.StandInServer;

/** Test host setup: call prepare() in each Robolectric test's @Before. */
public class HostSetup {

	/** Turns off the SDK-sandbox activity flag (embedded activities) and starts the server stand-in once. */
	public static void prepare() {
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		StandInServer.start();
	}
}
