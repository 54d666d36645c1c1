package com.selbezo.android;

import android.media.MediaPlayer;

/**
 * Sound helper
 */
public class Sound {
	private MediaPlayer player = null;
	
	/**
	 * Constructor
	 * @param handle Raw resource handle
	 */
	public Sound(int handle)
	{
		// One player per Sound, created here and reused by each play.
		player = MediaPlayer.create(Engine.instance.getContext(), handle);
	}
	
	public void play()
	{
		player.start();
	}
}
