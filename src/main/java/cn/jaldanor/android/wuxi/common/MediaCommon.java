/*
 * Shows an audio playback bar inside a caller-supplied RelativeLayout and drives one shared
 * MediaPlayer from it. getInstance returns the single instance, binds it to the layout and sets
 * the title. playMedia then swaps in a new player for a local file. A Handler-posted Runnable
 * moves the SeekBar once a second while audio plays. releasePlayer frees the player and hides the
 * bar. Views only exist after getInstance has run, so it must be called before playMedia.
 */
package cn.jaldanor.android.wuxi.common;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.domain.WuxiHotspot;

/**
 * 语音讲解播放条：放在传入的布局中，显示热点名称、播放/暂停按钮与进度条。全程只有一个播放器
 */
public class MediaCommon {

	/**
	 * One instance per process; each getInstance call re-targets it at the layout passed in.
	 */
	private static MediaCommon mediaCommon;

	private RelativeLayout layout;
	private Button playBt;
	private TextView nameTv;
	private SeekBar seekBar;
	private MediaPlayer player;
	/**
	 * Created with the singleton, so it posts to the looper of the thread that first calls
	 * getInstance; progress ticks run there.
	 */
	private Handler handler = new Handler();

	/** 每秒刷新一次进度条 */
	private Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			// Rescheduling stops once playback pauses, completes or the player is released; the
			// play button and playMedia post it again.
			if (player != null && player.isPlaying()) {
				seekBar.setProgress(player.getCurrentPosition());
				handler.postDelayed(this, 1000);
			}
		}
	};

	public static MediaCommon getInstance(Activity activity,
			WuxiHotspot hotspot, RelativeLayout layout) {
		if (mediaCommon == null) {
			mediaCommon = new MediaCommon();
		}
		// Runs on every call, so the bar is made visible again even when the layout is unchanged.
		mediaCommon.initView(activity, layout);
		if (hotspot != null) {
			mediaCommon.nameTv.setText(hotspot.getName());
		}
		return mediaCommon;
	}

	private void initView(Activity activity, RelativeLayout layout) {
		// Inflates and wires views only for a new layout; passing the same layout again skips
		// straight to showing it.
		if (this.layout != layout) {
			this.layout = layout;
			// Clears whatever the layout held, including a bar inflated earlier into it.
			layout.removeAllViews();
			View view = LayoutInflater.from(activity).inflate(
					R.layout.media_layout, layout, false);
			layout.addView(view);
			playBt = (Button) view.findViewById(R.id.playBt);
			nameTv = (TextView) view.findViewById(R.id.play_name_id);
			seekBar = (SeekBar) view.findViewById(R.id.media_sBar);
			playBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (player == null) {
						return;
					}
					// Toggles on the player's own state, and the button background follows it.
					if (player.isPlaying()) {
						player.pause();
						playBt.setBackgroundResource(R.drawable.no_play_status);
					} else {
						player.start();
						playBt.setBackgroundResource(R.drawable.play_status);
						// Restarts the one-second polling, which ended when playback was paused.
						handler.post(progressRunnable);
					}
				}
			});
			view.findViewById(R.id.exitBt).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							releasePlayer();
						}
					});
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar bar, int progress,
						boolean fromUser) {
					// setProgress from the polling Runnable also fires this callback, so without
					// the fromUser check every tick would seek the player.
					if (fromUser && player != null) {
						player.seekTo(progress);
					}
				}

				@Override
				public void onStartTrackingTouch(SeekBar bar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar bar) {
				}
			});
		}
		layout.setVisibility(View.VISIBLE);
	}

	/** 播放本地音频文件，替换正在播放的音频 */
	public void playMedia(String localPath) throws Exception {
		// Releases the old player first so only one ever exists; if loading the new file fails,
		// player stays null.
		if (player != null) {
			player.release();
			player = null;
		}
		MediaPlayer newPlayer = new MediaPlayer();
		try {
			newPlayer.setDataSource(localPath);
			// prepare blocks until the local file is ready; getDuration below needs a prepared
			// player.
			newPlayer.prepare();
		} catch (Exception e) {
			// Frees the half-built player before rethrowing, so a failed load holds no native
			// player.
			newPlayer.release();
			throw e;
		}
		player = newPlayer;
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				playBt.setBackgroundResource(R.drawable.no_play_status);
				seekBar.setProgress(0);
			}
		});
		// SeekBar units are milliseconds: a 90-second clip gives max 90000, matching
		// getCurrentPosition and seekTo.
		seekBar.setMax(player.getDuration());
		seekBar.setProgress(0);
		player.start();
		playBt.setBackgroundResource(R.drawable.play_status);
		handler.post(progressRunnable);
	}

	/** 停止并释放播放器，隐藏播放条 */
	public void releasePlayer() {
		// Stops any pending progress tick before the player goes away.
		handler.removeCallbacks(progressRunnable);
		if (player != null) {
			player.release();
			player = null;
		}
		if (layout != null) {
			layout.setVisibility(View.GONE);
		}
	}
}
