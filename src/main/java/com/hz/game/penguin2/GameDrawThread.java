/*
 * Runs the frame loop on its own thread: it waits out the frame interval, updates the game, then
 * draws it scaled from logical coordinates to the surface size. Interrupting the thread ends the
 * loop.
 */
package com.hz.game.penguin2;

import android.content.Context;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.hz.game.penguin.global.Constants;

public class GameDrawThread extends Thread {

	private long _lastFrameTime;
	private SurfaceHolder _holder;
	private Game _game;

	private DrawScr _drawPlaying = new DrawScr() {
		public void draw(Canvas canvas) {
			_game.draw(canvas);
		}
	};

	private int _width;
	private int _height;

	public GameDrawThread(Context context, SurfaceHolder holder, Game game) {
		super();
		this._game = game;
		this._holder = holder;
	}

	public void setWidthHeight(int width, int height) {
		this._width = width;
		this._height = height;
	}

	@Override
	public void run() {
		try {
			while (true) {
				sleepFixedTime();
				_game.calc();
				drawScreen(_drawPlaying);
			}
		} catch (InterruptedException e) {
			// interrupted: stop the loop
		}
	}

	// Keeps a fixed frame interval of 50 ms.
	private void sleepFixedTime() throws InterruptedException {
		long now = System.currentTimeMillis();
		long remaining = _lastFrameTime + Constants.FRAME_LAST_MS - now;
		// Sleeps for the rest of the interval: 30 ms after the last frame with a 50 ms interval,
		// it sleeps 20 ms. With no time left it skips the sleep, so it checks the interrupt flag
		// itself.
		if (remaining > 0) {
			sleep(remaining);
			_lastFrameTime = System.currentTimeMillis();
		} else {
			if (isInterrupted()) {
				throw new InterruptedException();
			} else {
				_lastFrameTime = now;
			}
		}
	}

	private void drawScreen(DrawScr drawImpl) {
		Canvas canvas = null;
		try {
			canvas = _holder.lockCanvas(null);
			synchronized (_holder) {
				if (null != canvas) {

					// Maps the logical game size onto the surface; a surface twice the logical
					// width and height gets a factor of 2 on each axis.
					if (_width != Constants.LOGIC_GAME_WIDTH) {
						canvas.scale(_width / (float) Constants.LOGIC_GAME_WIDTH,
								_height / (float) Constants.LOGIC_GAME_HEIGHT);
					}

					drawImpl.draw(canvas);
				}
			}
		} finally {
			// Posting in finally releases the locked canvas even when drawing throws.
			if (null != canvas)
				_holder.unlockCanvasAndPost(canvas);
		}
	}

	private interface DrawScr {
		void draw(Canvas canvas);
	}
}
