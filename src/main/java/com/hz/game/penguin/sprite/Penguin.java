/*
 * Moves and draws the penguin through one round as a state machine on GameStatus, one step per
 * calc call. The steps are the jump down, the club's contact, flight, landing and rebound, and the
 * slide. The status is set from outside through changeStatus, or by the penguin itself on landing
 * and stopping, and each change resets the frame counter _f. Results go back to Game through
 * endGame, setHitSuccess, levelFailed and setXPosition, and to GameActivity for sounds and the ad
 * message.
 */
package com.hz.game.penguin.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.hz.game.penguin.global.Constants;
import com.hz.game.penguin.global.SoundManager;
import com.hz.game.penguin2.Game;
import com.hz.game.penguin2.Game.GameStatus;
import com.hz.game.penguin2.GameActivity;
import com.hz.game.penguin2.R;

/**
 * The penguin jumps down, is struck by the club, flies left, lands, rebounds and slides to a stop.
 * Its distance grows leftwards from LOGIC_ORIGIN_X; the score is a tenth of it.
 */
public class Penguin extends Sprite {
	private GameActivity _gameActivity;
	private Bitmap _bitmap;

	private GameStatus _status;
	// frames since the last status change
	private int _f;
	// frames from the swing until the club meets the penguin
	private int _delay;

	/**
	 * Bottom edge in logical y, which grows downwards; LOGIC_ORIGIN_Y is the ice.
	 */
	private float _bottom = Constants.PENGUIN_INIT_BOTTOM;
	/**
	 * Distance grows leftwards from LOGIC_ORIGIN_X. A distance of 1165 scores 116 m.
	 */
	private float _distance;
	private float _vx;
	/**
	 * Per-frame velocities; a negative _vy moves the penguin up.
	 */
	private float _vy;
	private boolean _adShown = false;

	public Penguin(GameActivity gameActivity, Resources res, Game game) {
		super(game);
		_gameActivity = gameActivity;
		// Takes the game's current status, so calc already acts before the first changeStatus.
		_status = game.status();
		_bitmap = BitmapFactory.decodeResource(res, R.drawable.penguin);
	}

	public void changeStatus(GameStatus status) {
		_status = status;
		_f = 0;
	}

	public void changeStatus(GameStatus status, int delay) {
		changeStatus(status);
		_delay = delay;
	}

	/**
	 * How far below PENGUIN_INIT_BOTTOM the penguin is at frame n of its jump down.
	 */
	private static float fallOffset(float n) {
		// Linear in n and clamped. Halfway through FRAME_COUNT_JUMP_DOWN the penguin is halfway
		// down, and past it the penguin stays on the ice.
		return (Constants.LOGIC_ORIGIN_Y - Constants.PENGUIN_INIT_BOTTOM)
				* Math.min(n, Constants.FRAME_COUNT_JUMP_DOWN) / Constants.FRAME_COUNT_JUMP_DOWN;
	}

	private int score() {
		return (int) (_distance / 10);
	}

	public void calc() {
		// Null after levelFailed: calc then does nothing, while draw still shows the penguin where
		// it stopped.
		if (_status == null) {
			return;
		}
		switch (_status) {
		case WaitSwing:
			// The guard stops the count at the ice, so endGame(0) for a round without a swing is
			// called once.
			if (_f < Constants.FRAME_COUNT_JUMP_DOWN) {
				_f++;
				_bottom = Constants.PENGUIN_INIT_BOTTOM + fallOffset(_f);
				if (_f == Constants.FRAME_COUNT_JUMP_DOWN) {
					_game.endGame(0);
				}
			}
			break;
		case AfterSwing:
			// fallOn keeps the penguin falling until the contact frame, and for good after a miss;
			// only a hit hands over to fly.
			if (_f < _delay || !_game.isHitSuccess()) {
				fallOn();
			} else {
				fly();
			}
			break;
		case PenguinLanding:
			_f++;
			// The penguin rests on the ice for FRAME_COUNT_ELASTIC_COLLISION frames before the
			// bounce. With a rate of 0.2, a _vy of 10 becomes -8 and a _vx of 10 becomes 8.
			if (_f == Constants.FRAME_COUNT_ELASTIC_COLLISION) {
				_vx *= 1 - Constants.COLLISION_ATTENUATE_RATE;
				_vy *= -(1 - Constants.COLLISION_ATTENUATE_RATE);
				_gameActivity.playSoundEffect(SoundManager.Type.LandingRebound);
			} else if (_f > Constants.FRAME_COUNT_ELASTIC_COLLISION) {
				fly();
			}
			break;
		case PenguinVLanding:
			_distance += _vx;
			_vx -= Constants.FRICTION_ICE;
			checkAd();
			// Ice friction takes a fixed amount per frame until _vx falls below THRESHOLD_STOP.
			// The round then ends with the truncated score.
			if (_vx < Constants.THRESHOLD_STOP) {
				_game.endGame(score());
				_status = GameStatus.next(_status);
			}
			break;
		}
		// Beyond PENGUIN_MAX_OFFSET the world scrolls instead of the penguin. With a max offset of
		// 300 and a distance of 500, xPosition becomes 200.
		if (_distance > Constants.PENGUIN_MAX_OFFSET) {
			_game.setXPosition((int) (_distance - Constants.PENGUIN_MAX_OFFSET));
		}
	}

	/**
	 * The jump down goes on after the swing; at the contact the penguin is hit or missed.
	 */
	private void fallOn() {
		_f++;
		// Counts the whole fall, from the frames before the swing plus those since, so the fall
		// continues without a jump.
		float n = _game.getFrameCountSwing() + _f;
		float offset = fallOffset(n);
		_bottom = Constants.PENGUIN_INIT_BOTTOM + offset;
		if (_f == _delay) {
			// quality is 1 when the offset equals Y_WHEN_CLUB_MEET_PENGUIN and reaches 0 a third
			// of PENGUIN_HEIGHT away on either side. With a height of 60, missing by 10 gives 0.5.
			float quality = 1 - Math.abs(offset - Constants.Y_WHEN_CLUB_MEET_PENGUIN) / (Constants.PENGUIN_HEIGHT / 3f);
			_game.setHitSuccess(quality > 0);
			if (quality > 0) {
				// The speed scales with power and quality and is split equally at 45 degrees. vy
				// is negative, so the penguin launches upward.
				float speed = _game.getPower() * Constants.PENGUIN_INIT_SPEED_FACTOR * quality;
				_vx = (float) (speed * Math.cos(Constants.PAI / 4));
				_vy = (float) (-speed * Math.sin(Constants.PAI / 4));
				_gameActivity.playSoundEffect(SoundManager.Type.Fly);
				// return skips the failure check on the frame of a hit.
				return;
			}
		}
		// A miss fails only once the contact frame has passed and the fall has reached the ice.
		if (_f >= _delay && n >= Constants.FRAME_COUNT_JUMP_DOWN) {
			_game.levelFailed();
			_status = null;
		}
	}

	private void fly() {
		// Position moves by the velocity first; then gravity adds to _vy and air friction takes
		// from _vx, which never drops below 0.
		_distance += _vx;
		_bottom += _vy;
		_vy += Constants.GRAVITY;
		_vx = Math.max(0, _vx - Constants.FRICTION_AIR);
		checkAd();
		// Landing puts the penguin on the ice and advances the status. If the damped _vy would be
		// under THRESHOLD_STOP, it skips the rebound and goes straight to the slide.
		if (_bottom >= Constants.LOGIC_ORIGIN_Y) {
			_bottom = Constants.LOGIC_ORIGIN_Y;
			_gameActivity.playSoundEffect(SoundManager.Type.Landing);
			changeStatus(GameStatus.next(_status));
			if (_status == GameStatus.PenguinLanding
					&& _vy * (1 - Constants.COLLISION_ATTENUATE_RATE) < Constants.THRESHOLD_STOP) {
				changeStatus(GameStatus.PenguinVLanding);
			}
		}
	}

	private void checkAd() {
		// Sent once per penguin, the first time the score passes THRESHOLD_AD, whether in flight
		// or sliding.
		if (!_adShown && score() > Constants.THRESHOLD_AD) {
			_adShown = true;
			_gameActivity.sendEmptyMessage(R.id.msg_show_ad);
		}
	}

	public void draw(Canvas canvas) {
		// The penguin moves left only up to PENGUIN_MAX_OFFSET. x is its right edge and _bottom
		// its bottom edge.
		float x = Constants.LOGIC_ORIGIN_X - Math.min(_distance, Constants.PENGUIN_MAX_OFFSET);
		canvas.drawBitmap(_bitmap, x - _bitmap.getWidth(), _bottom - _bitmap.getHeight(), null);
	}
}
