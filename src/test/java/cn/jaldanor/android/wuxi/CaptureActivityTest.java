/*
 * Checks the scan screen end to end: the preview surface is reported created by hand, an NV21
 * frame carrying a QR code goes through the camera's preview callback, and once the decoded text
 * shows, the view intent it started is checked.
 */
package cn.jaldanor.android.wuxi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** 扫一扫: a QR frame from the camera preview is decoded, shown, and a URL opens the browser. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	@Before
	public void setUp() {
		HostSetup.prepare();
	}

	@Test
	public void decodesPreviewFrameAndOpensUrl() throws Exception {
		ActivityController<CaptureActivity> c = Robolectric.buildActivity(CaptureActivity.class).setup();
		CaptureActivity a = c.get();
		SurfaceView preview = (SurfaceView) a.findViewById(R.id.preview_view);
		SurfaceHolder holder = preview.getHolder();
		// Robolectric never creates the surface, so each callback on the fake holder gets
		// surfaceCreated directly, before the camera field is read.
		for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(holder);
		}
		Camera opened = ReflectionHelpers.getField(a, "camera");
		Camera.Size size = opened.getParameters().getPreviewSize();
		// NV21 holds a full luminance plane plus half as much chroma, so a 640x480 preview needs
		// 307200 + 153600 = 460800 bytes.
		shadowOf(opened).invokePreviewCallback(nv21(new byte[size.width * size.height * 3 / 2], size.width, size.height));
		TextView result = (TextView) a.findViewById(R.id.txtResult);
		// At most 100 rounds of a 50 ms sleep followed by running the work posted to the main
		// looper, about 5 s in all.
		for (int i = 0; i < 100 && result.getText().length() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("http://www.wuxi.gov.cn/", result.getText().toString());
		Intent browser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.wuxi.gov.cn/", browser.getDataString());
	}

	/** Renders the QR code into the luminance plane of an NV21 frame (white background). */
	private static byte[] nv21(byte[] frame, int w, int h) throws Exception {
		// The code is drawn in the top-left corner: a 480-line preview gives a 440-pixel square.
		int side = Math.min(w, h) - 40;
		BitMatrix qr = new QRCodeWriter().encode("http://www.wuxi.gov.cn/", BarcodeFormat.QR_CODE, side, side);
		// 128 leaves the chroma half neutral, since the loop below overwrites only the luminance
		// plane, with 255 for light modules and for every pixel outside the square.
		java.util.Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				boolean dark = x < side && y < side && qr.get(x, y);
				frame[y * w + x] = (byte) (dark ? 0 : 255);
			}
		}
		return frame;
	}
}
