/*
 * Runs one round of the game as a status machine plus four sprites. The activity moves the status
 * forward through waitStart, start and swingClub when the player touches the screen. The draw
 * thread calls calc and then draw once per frame. Each sprite gets this object when it is built
 * and reads or sets the shared round state: position, hit result, power and swing frame count.
 */
package com.hz.game.penguin2;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.hz.game.penguin.global.Constants;
import com.hz.game.penguin.global.SoundManager;
import com.hz.game.penguin.sprite.Background;
import com.hz.game.penguin.sprite.Bear;
import com.hz.game.penguin.sprite.Penguin;
import com.hz.game.penguin.sprite.PowerBar;
import com.hz.game.penguin.sprite.Sprite;
import com.hz.game.util.CustomizeFontMgr;

public class Game {

	/**
	 * Stages of a round in play order; _value fixes the order that next follows.
	 */
	public enum GameStatus {
		WaitStart(1),
		WaitSwing(2),
		AfterSwing(3),
		PenguinLanding(4),
		PenguinVLanding(5);

		private int _value;

		GameStatus(int v) {
			_value = v;
		}

		private static GameStatus valueOf(int v) {
			GameStatus[] values = GameStatus.values();
			for (int i = 0; i < values.length; i++) {
				if (values[i]._value == v)
					return values[i];
			}
			return null;

		}

		/**
		 * Returns the stage whose value is one higher, so next(WaitSwing) is AfterSwing;
		 * next(PenguinVLanding) finds no match and returns null.
		 */
		public static GameStatus next(GameStatus cur) {
			return valueOf(cur._value + 1);
		}
	}

	private GameActivity _gameActivity;

	private GameStatus _status;
	private long _startJumpTime;
	private long _startJumpFrameCount;
	private int _frameCount;

	private Background _background;
	private Bear _bear;
	private Penguin _penguin;
	private PowerBar _powerBar;

	private Sprite[] _sprites;
	private Paint _defaultPaint;

	private float _frameCountSwingTime;

	private boolean _isHitSuccess;

	private int _xPosition;

	public Game(GameActivity gameActivity) {
		_gameActivity = gameActivity;
		Resources res = gameActivity.getResources();

		_defaultPaint = new Paint();
		_defaultPaint.setColor(Color.rgb(0x00, 0xFF, 0xFF));
		CustomizeFontMgr.setFont(_defaultPaint);
		_defaultPaint.setTextSize(Constants.MILESTONE_TEXT_SIZE);
		_defaultPaint.setTextAlign(Paint.Align.CENTER);

		_background = new Background(res, this);
		_bear = new Bear(res, this);
		_penguin = new Penguin(gameActivity, res, this);
		_powerBar = new PowerBar(res, this);

		// Array order is the draw order, so the background is painted first and the power bar
		// last, on top of the rest.
		_sprites = new Sprite[4];

		_sprites[0] = _background;
		_sprites[1] = _bear;
		_sprites[2] = _penguin;
		_sprites[3] = _powerBar;
	}

	public void waitStart() {
		this._xPosition = 0;
		changeStatus(GameStatus.WaitStart);
		_gameActivity.playSoundEffect(SoundManager.Type.WaitStart);
	}

	public void start() {
		changeStatus(GameStatus.WaitSwing);
		_gameActivity.playSoundEffect(SoundManager.Type.WaitSwing);
	}

	/**
	 * Called on a touch during WaitSwing; the penguin also gets half the length of the bear's
	 * strike animation, and the retry button appears from here on.
	 */
	public void swingClub() {
		long duration = System.currentTimeMillis() - _startJumpTime;
		_status = GameStatus.AfterSwing;
		_bear.changeStatus(GameStatus.AfterSwing);
		_penguin
				.changeStatus(GameStatus.AfterSwing, Bear.RES_STRIKE_ANIM.length / 2);
		_gameActivity.playSoundEffect(SoundManager.Type.Swing);

		_gameActivity.showRetryButton(true);

		_frameCountSwingTime = (float) duration / Constants.FRAME_LAST_MS;
		// Counts the frames since calc first saw WaitSwing, counting both ends, and caps the count
		// at the total frame count: a start at frame 10 and a swing at frame 14 gives 5.
		_frameCountSwingTime = Math.min(_frameCount, _frameCount + 1 - _startJumpFrameCount);
	}

	public float getFrameCountSwing() {
		return _frameCountSwingTime;
	}

	private void changeStatus(GameStatus status) {
		_status = status;
		_bear.changeStatus(status);
		_penguin.changeStatus(status);
	}

	public GameStatus status() {
		return _status;
	}

	public void draw(Canvas canvas) {
		for (int i = 0; i < _sprites.length; i++) {
			_sprites[i].draw(canvas);
		}
	}

	/**
	 * Bumps the frame counter and lets every sprite update. Then, only while _startJumpTime is
	 * still 0, it stamps the time and frame of the first frame spent in WaitSwing, which swingClub
	 * measures from.
	 */
	public synchronized void calc() throws InterruptedException {
		this._frameCount++;
		for (int i = 0; i < _sprites.length; i++) {
			_sprites[i].calc();
		}

		if (_status == GameStatus.WaitSwing && _startJumpTime == 0) {
			_startJumpTime = System.currentTimeMillis();
			_startJumpFrameCount = this._frameCount;
		}
	}

	/**
	 * Sends the game-over message with no arguments, so the activity shows a score of 0.
	 */
	public void levelFailed() {
		_gameActivity.sendEmptyMessage(R.id.msg_game_over);
	}

	public void setHitSuccess(boolean isSuccess) {
		this._isHitSuccess = isSuccess;
	}

	public boolean isHitSuccess() {
		return this._isHitSuccess;
	}

	public int getXPosition() {
		return this._xPosition;
	}

	public void setXPosition(int xPos) {
		this._xPosition = xPos;
	}

	public Paint getPaint() {
		return this._defaultPaint;
	}

	/**
	 * Leaving WaitSwing means a later touch no longer calls swingClub; the score reaches the
	 * activity as arg1.
	 */
	public void endGame(int score) {
		if (_status == GameStatus.WaitSwing)
			this._status = GameStatus.AfterSwing;
		_gameActivity.sendMessage(R.id.msg_game_over, score, 0);
	}

	public int getPower() {
		return this._powerBar.getPower();
	}
}
