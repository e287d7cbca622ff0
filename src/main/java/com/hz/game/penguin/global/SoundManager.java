/*
 * Sound player keyed by game phase; each Type enum constant holds one global, mutable sound id
 * shared by every user of that constant.
 */
package com.hz.game.penguin.global;

public interface SoundManager {
	enum Type {
		WaitStart,
		WaitSwing,
		Swing,
		Fly,
		Landing,
		LandingRebound;
		
		private int _soundId;
		
		public void setSoundId(int soundId)
		{
			_soundId = soundId;
		}
		
		public int getSoundId(){
			return _soundId;
		}
	};
	void release();
	void playSoundEffect(Type type);

}
