package com.selbezo.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

/** 
 * Auto-animated sprite for on-screen graphics
 */
public class Sprite extends DisplayObject {
	private Bitmap bitmap = null;
	private Rect srcRect = new Rect();
	private RectF rect = new RectF();
	/**
	 * When animated, this is one frame's width; the frames sit side by side in a single row.
	 */
	private int frameWidth = 0;
	private int frameHeight = 0;
    /**
     * Animation is timed by the wall clock per sprite, not by the engine's dt.
     */
    private long lastFrameTime = 0;
    private int frameRate = 60;

    protected boolean isAnimated = false;
    protected int totalFrames = 1;
    public int currentFrame = 0;
    
    /**
     * Constructor
     * @param handle Bitmap resource ID
     */
	public Sprite(int handle)
	{
		setBitmap(handle);
	}
	
	public float getWidth()
	{
		return frameWidth;
	}
	
	public float getHeight()
	{
		return frameHeight;
	}

    /**
     * Set the normal rectangular Bitmap sprite
     * @param handle Bitmap resource ID 
     */
	public void setBitmap(int handle)
	{
		bitmap = BitmapFactory.decodeResource(Engine.instance.getResources(), handle);
		frameWidth = bitmap.getWidth();
		frameHeight = bitmap.getHeight();
	}
	
	/**
	 * Set sprite animation parameters
	 * @param _isAnimated Defines if sprite should be auto-animated
	 * @param _totalFrames Total animation frames (should be pre-loaded as a Bitmap)
	 * @param _frameRate Sprite animation framerate (FPS)
	 */
	public void setAnimated(boolean _isAnimated, int _totalFrames, int _frameRate)
	{
		isAnimated = _isAnimated;
		totalFrames = _totalFrames;
		frameRate = _frameRate;
		// Integer division: a 250-px strip of 4 frames gives 62-px frames, and 2 columns go
		// unused. Call this after setBitmap, which resets the width to the full bitmap.
		frameWidth = bitmap.getWidth() / totalFrames; 
		currentFrame = 0;
	}

	protected void onDisplay(Canvas canvas, Matrix transform)
	{
		if(!isAnimated) 
		{
			canvas.drawBitmap(bitmap, transform, null);
		}
		else 
		{
			rect.left = 0;
			rect.top = 0;
			rect.right = frameWidth;
			rect.bottom = frameHeight;
			// The frame is drawn into the transformed bounding box, so a rotation reshapes the box
			// rather than turning the image.
			transform.mapRect(rect);

			// With 64-px frames, frame 2 reads columns 128 to 192.
			srcRect.left = frameWidth * currentFrame;
			srcRect.top = 0;
			srcRect.right = frameWidth * currentFrame + frameWidth;
			srcRect.bottom = frameHeight;
			canvas.drawBitmap(bitmap, srcRect, rect, null);
			
			long time = System.currentTimeMillis();
			
			// The interval is integer milliseconds: 60 fps gives 16 ms. Frames advance only while
			// the sprite is drawn, at most one per draw.
			if(time - lastFrameTime > 1000/frameRate) 
			{
				currentFrame++;
				if(currentFrame >= totalFrames) 
					currentFrame = 0;
				lastFrameTime = time;
			}
		}
	}
}
