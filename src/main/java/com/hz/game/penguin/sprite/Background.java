/*
 * Draws the scrolling backdrop and the distance markers, reading the world's scroll from
 * Game.getXPosition. Calc does nothing; all the work happens in draw.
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
 * The sky and the ice, scrolled with the world, and a milestone every 10 m.
 */
public class Background extends Sprite {
	/**
	 * In distance units. The score is a tenth of the distance, so a marker stands every 10 m and
	 * is labelled d / 10.
	 */
	private static final int MILESTONE_DISTANCE = 100;

	private Bitmap _background;
	private Bitmap _milestone;

	public Background(Resources res, Game game) {
		super(game);
		_background = BitmapFactory.decodeResource(res, R.drawable.background);
		_milestone = BitmapFactory.decodeResource(res, R.drawable.milestone);
	}

	public void calc() {
	}

	public void draw(Canvas canvas) {
		int xPosition = _game.getXPosition();
		int width = _background.getWidth();
		// The first tile starts one width left of the scroll phase, so the left edge is always
		// covered. For example, with width 800 and xPosition 1000, tiles start at -600 and then
		// 200.
		for (int left = xPosition % width - width; left < Constants.LOGIC_GAME_WIDTH; left += width) {
			canvas.drawBitmap(_background, left, 0, null);
		}

		int top = Constants.LOGIC_ORIGIN_Y - _milestone.getHeight();
		// Marker d stands where the penguin's right edge is at distance d. With xPosition 0, the
		// first marker is centred 100 left of LOGIC_ORIGIN_X and reads 10.
		for (int d = MILESTONE_DISTANCE;; d += MILESTONE_DISTANCE) {
			int left = Constants.LOGIC_ORIGIN_X - d + xPosition - _milestone.getWidth() / 2;
			// Each further marker lies further left, so the first one past the left edge ends the
			// loop. Markers still right of the screen are skipped.
			if (left + _milestone.getWidth() < 0) {
				break;
			}
			if (left < Constants.LOGIC_GAME_WIDTH) {
				canvas.drawBitmap(_milestone, left, top, null);
				canvas.drawText(String.valueOf(d / 10), left + Constants.MILESTONE_TEXT_OFFSET_X,
						top + Constants.MILESTONE_TEXT_OFFSET_Y, _game.getPaint());
			}
		}
	}
}
