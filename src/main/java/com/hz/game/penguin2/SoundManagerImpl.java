/*
 * Loads one sound effect per SoundManager.Type into a SoundPool and plays them on request. The
 * i-th resource belongs to the i-th Type, and each id is stored on the enum constant itself, so
 * these ids are shared by every user of Type.
 */
package com.hz.game.penguin2;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.hz.game.penguin.global.SoundManager;

/**
 * Plays the sound effects from res/raw, one per SoundManager.Type, in the order of the types.
 */
public class SoundManagerImpl implements SoundManager {
	private static final int[] RES_SOUNDS = { R.raw.wait_start, R.raw.wait_swing, R.raw.swing, R.raw.fly,
			R.raw.landing, R.raw.landing_rebound };

	private SoundPool _soundPool;

	public SoundManagerImpl(Context context) {
		// One stream per effect, so all of them can sound at once.
		_soundPool = new SoundPool(RES_SOUNDS.length, AudioManager.STREAM_MUSIC, 0);
		Type[] types = Type.values();
		for (int i = 0; i < types.length; i++) {
			// RES_SOUNDS must list one resource per Type, in the order of Type.values().
			types[i].setSoundId(_soundPool.load(context, RES_SOUNDS[i], 1));
		}
	}

	public void playSoundEffect(Type type) {
		// Full volume on both channels, no loop, normal rate.
		_soundPool.play(type.getSoundId(), 1f, 1f, 0, 0, 1f);
	}

	public void release() {
		_soundPool.release();
	}
}
