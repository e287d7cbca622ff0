/*
 * Silent SoundManager used while sound is off; both calls do nothing.
 */
package com.hz.game.penguin2;

import com.hz.game.penguin.global.SoundManager;

public class MockSoundManager implements SoundManager {

	public void playSoundEffect(Type type) {
		//ignore
	}

	public void release() {
		//ignore
	}

}
