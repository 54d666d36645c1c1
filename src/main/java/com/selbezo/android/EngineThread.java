package com.selbezo.android;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Frame loop: while running, draws one engine frame after another onto the surface
 */
public class EngineThread extends Thread {
	private SurfaceHolder surfaceHolder;
	private Engine engine;
	private volatile boolean running = false;

	/**
	 * Constructor
	 * @param holder Surface holder to draw onto
	 * @param _engine Engine that draws each frame
	 */
	public EngineThread(SurfaceHolder holder, Engine _engine)
	{
		surfaceHolder = holder;
		engine = _engine;
	}

	/**
	 * Get the surface holder; its monitor guards the object tree during a frame
	 * @return Surface holder the frames are drawn onto
	 */
	public SurfaceHolder getSurfaceHolder()
	{
		return surfaceHolder;
	}

	/**
	 * Set whether the loop goes on; false ends run() after the current frame
	 * @param run true to keep drawing frames
	 */
	public void setRunning(boolean run)
	{
		running = run;
	}

	@Override
	public void run()
	{
		while(running)
		{
			Canvas canvas = surfaceHolder.lockCanvas();
			// No canvas while the surface is not ready: that frame is skipped.
			if(canvas == null) continue;
			try {
				// Input and layout changes hold the same monitor, so they never run mid-frame.
				synchronized(surfaceHolder)
				{
					engine.onDraw(canvas);
				}
			} finally {
				surfaceHolder.unlockCanvasAndPost(canvas);
			}
		}
	}
}
