package cn.jaldanor.android.wuxi;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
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
	 * app keeps its files there, a fresh folder per test), registers the device's media store and starts the
	 * server stand-in once.
	 */
	public static void prepare() {
		// This replaces the static flags object; it must happen before any activity is built.
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		// ReflectionHelpers goes by the field name FEATURE_FLAGS, so a rename in the flags class
		// breaks this.
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		((Map<?, ?>) ReflectionHelpers.getStaticField(AppCache.class, "cache")).clear();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registered under the platform authority, so the app's media-store calls through the
		// content resolver reach MediaStoreHost.
		Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
		StandInServer.start();
	}

	/** The first-start install of the shipped data, as InstanceActivity does it: only when the database file is absent. */
	public static void installData() {
		// A database file left from an earlier run skips the install.
		if (!new File(AppConfig.getDBFilePath()).exists())
			new InitData(Robolectric.buildActivity(Activity.class).create().get()).installData();
	}

	/**
	 * The device's media store (host, not app): the platform scans a camera intent's file Uri through it and
	 * gets the same file Uri back, so the camera writes to the app's file as on the devices the app was made for;
	 * pictures added to the gallery get a row whose content Uri a query turns back into the file's path (_data).
	 */
	public static class MediaStoreHost extends ContentProvider {
		/**
		 * Row id is list index plus one: the first insert answers .../1, and a query for id 1
		 * reads files.get(0).
		 */
		private final List<String> files = new ArrayList<>();

		@Override public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			// Whatever the method, this answers the file Uri of arg.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
		@Override public Uri insert(Uri u, ContentValues v) {
			files.add(v.getAsString(MediaStore.MediaColumns.DATA));
			return ContentUris.withAppendedId(u, files.size());
		}
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.MediaColumns.DATA });
			// Any id with no row, including 0, throws IndexOutOfBoundsException.
			c.addRow(new Object[] { files.get((int) ContentUris.parseId(u) - 1) });
			return c;
		}
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri u) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}
}
