/*
 * Voice broadcast settings: a seek bar tied to the music stream volume and an on/off switch saved
 * in SharedPreferences under "isopen". The preferences file is opened in initData and read in
 * initWidgetAciotns, so initData must run first.
 */
package com.minotec.buybalpay.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.framework.utils.ChannalUtil;

public class SystemSetActivity extends BaseFragmentActivity implements View.OnClickListener {
	// header views
	private LinearLayout actionBarLeft;
	private TextView titleView;
	private AudioManager audioManager;
	private SeekBar volumeSeek;
	private RadioButton voiceMenu;
	private SharedPreferences prefs;
	private boolean voiceOpen;

	@Override
	protected void initData() {
		// File name is the value of ChannalUtil.getChannalId plus "voice", so "sht" gives
		// "shtvoice".
		prefs = this.getSharedPreferences(ChannalUtil.getChannalId(this) + "voice", Context.MODE_PRIVATE);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_system_set);
		volumeSeek = (SeekBar) findViewById(R.id.sbVolume);
		actionBarLeft = (LinearLayout) findViewById(R.id.action_bar_left);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		voiceMenu = (RadioButton) findViewById(R.id.voice_menu);
		actionBarLeft.setOnClickListener(this);
		titleView.setText("语音播报设置");
		voiceMenu.setOnClickListener(this);
		// Thumb drawable is looked up by name for the current ChannalUtil.getChannalId value.
		volumeSeek.setThumb(getResources()
				.getDrawable(ChannalUtil.getResource(ChannalUtil.getChannalId(this), "seekbar_thumb_normal", this)));

	}

	@Override
	protected void initWidgetAciotns() {
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);// 获取系统音量
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Max and progress use the stream's own volume steps, so with a max of 15 and current
		// volume 7 the thumb sits at 7 of 15.
		volumeSeek.setMax(maxVolume);
		volumeSeek.setProgress(current);
		volumeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Volume changes only when the finger is lifted, not while dragging;
				// FLAG_PLAY_SOUND plays a feedback sound.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekBar.getProgress(),
						AudioManager.FLAG_PLAY_SOUND);// 音量
			}
		});
		// The switch is on when no value has been saved yet.
		voiceOpen = prefs.getBoolean("isopen", true);
		voiceMenu.setChecked(voiceOpen);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.action_bar_left:
			super.finish();
			break;
		case R.id.voice_menu:
			// A RadioButton cannot uncheck itself on click, so the state is flipped from voiceOpen
			// rather than read from the button.
			if (voiceOpen) {
				voiceMenu.setChecked(false);
				voiceOpen = false;
			} else {
				voiceMenu.setChecked(true);
				voiceOpen = true;
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("isopen", voiceOpen);
			// commit writes synchronously, so the choice is stored before the click handler
			// returns.
			editor.commit();
			break;
		}
	}
}
