/*
 * Animates the bear's four-frame club swing and draws it with its left edge at LOGIC_ORIGIN_X,
 * standing on the ice. Game drives the animation through changeStatus and calc. The bear moves
 * right with xPosition as the world scrolls, next to where the penguin started.
 */
package com.hz.game.penguin.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.hz.game.penguin.global.Constants;
import com.hz.game.penguin2.Game;
import com.hz.game.penguin2.R;

/**
 * The bear stands right of the penguin and swings its club once.
 */
public class Bear extends Sprite {
	public static final int[] RES_STRIKE_ANIM = { R.drawable.bear_0, R.drawable.bear_1, R.drawable.bear_2,
			R.drawable.bear_3 };

	private Bitmap[] _frames = new Bitmap[RES_STRIKE_ANIM.length];
	private int _frameIndex = 0;
	private boolean _striking = false;

	public Bear(Resources res, Game game) {
		super(game);
		for (int i = 0; i < RES_STRIKE_ANIM.length; i++) {
			_frames[i] = BitmapFactory.decodeResource(res, RES_STRIKE_ANIM[i]);
		}
	}

	public void changeStatus(Game.GameStatus status) {
		// Only AfterSwing plays the swing. Any other status rewinds to the first frame.
		_striking = status == Game.GameStatus.AfterSwing;
		if (!_striking) {
			_frameIndex = 0;
		}
	}

	public void calc() {
		// Each calc advances one frame and then holds the last, so the swing plays once per
		// AfterSwing.
		if (_striking && _frameIndex < _frames.length - 1) {
			_frameIndex++;
		}
	}

	public void draw(Canvas canvas) {
		Bitmap frame = _frames[_frameIndex];
		// The left edge is at LOGIC_ORIGIN_X, where the penguin's right edge starts.
		canvas.drawBitmap(frame, Constants.LOGIC_ORIGIN_X + _game.getXPosition(),
				Constants.LOGIC_ORIGIN_Y - frame.getHeight(), null);
	}
}
