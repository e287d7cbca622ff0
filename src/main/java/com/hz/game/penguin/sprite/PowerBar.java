/*
 * Runs the power meter while the game waits to start and draws it as a red fill inside a frame
 * bitmap. Game reads the value through getPower.
 */
package com.hz.game.penguin.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.hz.game.penguin2.Game;
import com.hz.game.penguin2.R;

/**
 * The power rises and falls between 0 and 100 until the first tap fixes it.
 */
public class PowerBar extends Sprite {
	private static final int MAX_POWER = 100;
	private static final int POWER_STEP = 5;
	private static final int LEFT = 10;
	private static final int TOP = 10;
	private static final int BORDER = 2;

	private Bitmap _frame;
	private Paint _paint = new Paint();
	private int _power = 0;
	private int _step = POWER_STEP;

	public PowerBar(Resources res, Game game) {
		super(game);
		_frame = BitmapFactory.decodeResource(res, R.drawable.power_bar);
		_paint.setColor(Color.RED);
	}

	public void calc() {
		// Only WaitStart moves the value, so the power stays as it was when the status changed.
		if (_game.status() == Game.GameStatus.WaitStart) {
			_power += _step;
			// The direction flips on the frame a bound is reached. Starting from 0, 20 frames
			// reach 100 with the step now -5, and 20 more return to 0.
			if (_power >= MAX_POWER || _power <= 0) {
				_step = -_step;
			}
		}
	}

	public void draw(Canvas canvas) {
		canvas.drawBitmap(_frame, LEFT, TOP, null);
		// The fill spans the frame's inner width scaled by the power; at 50 it covers half of it.
		float length = (_frame.getWidth() - 2 * BORDER) * _power / (float) MAX_POWER;
		canvas.drawRect(LEFT + BORDER, TOP + BORDER, LEFT + BORDER + length, TOP + _frame.getHeight() - BORDER, _paint);
	}

	public int getPower() {
		return _power;
	}
}
