package com.hz.game.penguin.sprite;

import android.graphics.Canvas;

import com.hz.game.penguin2.Game;

/**
 * One part of the scene. Game calls calc once a frame, then draw.
 */
public abstract class Sprite {
	protected Game _game;

	public Sprite(Game game) {
		_game = game;
	}

	public abstract void calc();

	public abstract void draw(Canvas canvas);
}
