/*
 * Ties the game's frame loop to the surface's lifetime: a new draw thread starts when the surface
 * is created, gets every size change, and is stopped when the surface is destroyed.
 */
package com.hz.game.penguin2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {

	private GameDrawThread _drawThread;
	private Game _game;

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);

		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (_drawThread != null) {
			_drawThread.setWidthHeight(width, height);
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// bindGame must be called first, because the thread keeps the game it is handed here.
		_drawThread = new GameDrawThread(getContext(), getHolder(), _game);
		_drawThread.start();
	}

	public void bindGame(Game game) {
		this._game = game;
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		if (null != _drawThread) {
			_drawThread.interrupt();
			try {
				// Waits for the loop to end so nothing draws after the surface is gone.
				_drawThread.join();
			} catch (InterruptedException e) {
			}
			_drawThread = null;
		}
	}
}
