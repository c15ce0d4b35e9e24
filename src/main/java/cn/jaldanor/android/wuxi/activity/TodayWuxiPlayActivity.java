/*
 * Plays the video whose address is the launching intent's data URI, in a VideoView with standard
 * media controls, and starts playback from onCreate.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

import cn.jaldanor.android.wuxi.R;

/**
 * 播放城市影像视频，视频地址由Intent的data传入
 */
public class TodayWuxiPlayActivity extends Activity {

	VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.play_video);
		videoView = (VideoView) findViewById(R.id.surface_view);
		Uri uri = getIntent().getData();
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(uri);
		videoView.requestFocus();
		// Calling start before the video is prepared is allowed; VideoView begins playback once
		// preparation finishes.
		videoView.start();
	}
}
