package com.selbezo.cosmix;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.selbezo.android.Sprite;

/**
 * Explosion effect: once shown from frame 0, it plays its strip once and hides itself
 */
public class Explosion extends Sprite {
	static final int FRAMES = 4;
	static final int FRAME_RATE = 15;

	/**
	 * Constructor
	 * @param handle Bitmap resource ID of a strip of FRAMES frames side by side
	 */
	public Explosion(int handle)
	{
		super(handle);
		setAnimated(true, FRAMES, FRAME_RATE);
	}

	@Override
	protected void onDisplay(Canvas canvas, Matrix transform)
	{
		int frame = currentFrame;
		super.onDisplay(canvas, transform);
		// Sprite goes back to frame 0 after the last one, which ends the explosion.
		if(currentFrame < frame) visible = false;
	}
}
