/*
 * Scans codes from the camera preview and acts on the first one found. Once a preview surface
 * exists, the camera is opened and asked for a single preview frame, which ZXing decodes on a
 * background thread. A failed decode asks for one more frame, so scanning goes on frame by frame.
 * A successful decode plays a beep, shows the text and opens http or https addresses in a browser.
 * The hasSurface flag lets onResume and surfaceCreated agree on when the camera may open. onPause
 * releases the camera and sets the field to null, which tells late decode results to do nothing.
 */
package cn.jaldanor.android.wuxi;

import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.common.StartSystemAppUtil;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * 扫一扫：相机预览帧交给zxing解码，解出后响一声、显示结果，网址用浏览器打开
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera camera;
	private SurfaceHolder holder;
	/**
	 * Set when the surface is created and cleared when it is destroyed; onResume uses it to choose
	 * between opening the camera now and waiting for surfaceCreated.
	 */
	private boolean hasSurface = false;
	private TextView txtResult;
	private TextView statusText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.capture_layout);
		txtResult = (TextView) findViewById(R.id.txtResult);
		statusText = (TextView) findViewById(R.id.statusText);
		holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (hasSurface) {
			initCamera();
		} else {
			// The camera is not opened yet because setPreviewDisplay needs a ready surface, so
			// initCamera runs later from surfaceCreated.
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			// The callback is cleared before stopping so a pending one-shot request does not reach
			// a released camera.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			// A null camera marks the activity as paused; the UI-thread check in onPreviewFrame
			// then drops any decode result that arrives later.
			camera = null;
		}
	}

	private void initCamera() {
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			// One-shot delivery sends exactly one frame to onPreviewFrame; more frames come only
			// when the callback is set again.
			camera.setOneShotPreviewCallback(this);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure in opening, attaching the display or starting the preview is reported
			// only through the status text.
			statusText.setText("无法打开相机");
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * 每次只取一帧，在后台线程解码；解不出再取下一帧
	 */
	public void onPreviewFrame(final byte[] data, Camera cam) {
		final Camera.Size size = cam.getParameters().getPreviewSize();
		new Thread() {
			public void run() {
				final Result result = decode(data, size.width, size.height);
				runOnUiThread(new Runnable() {
					public void run() {
						// The activity was paused while this frame was decoding, so the released
						// camera must not be touched.
						if (camera == null) return;
						if (result == null) {
							// No code was found in this frame, so exactly one more frame is
							// requested.
							camera.setOneShotPreviewCallback(CaptureActivity.this);
						} else {
							// On success the callback is not set again, so scanning stops until
							// the activity is paused and resumed.
							handleDecode(result.getText());
						}
					}
				});
			}
		}.start();
	}

	private static Result decode(byte[] data, int width, int height) {
		try {
			// The preview bytes are read as planar YUV with the luminance plane first, cropped to
			// the whole frame (offset 0,0 at full width and height) and not mirrored.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (Exception e) {
			// Any failure, including ZXing's exception when no code is in the frame, becomes null,
			// and the caller then tries the next frame.
			return null;
		}
	}

	private void handleDecode(String text) {
		// MediaPlayer.create returns null when the sound cannot be prepared; in that case the beep
		// is skipped and the result is still shown.
		MediaPlayer beep = MediaPlayer.create(this, R.raw.beep);
		if (beep != null) {
			beep.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					// Each beep gets its own player, which is released when playback completes.
					mp.release();
				}
			});
			beep.start();
		}
		statusText.setText("扫描结果");
		txtResult.setText(text);
		if (text.startsWith("http://") || text.startsWith("https://")) {
			StartSystemAppUtil.openSite(this, text);
		}
	}
}
