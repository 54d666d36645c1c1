package com.selbezo.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

/**
 * Button that responds to touch clicks and changes its state
 * depending on touch State
 */
public class Button extends DisplayObject {
	/**
	 * Hit testing uses this size, so it comes from the up bitmap whichever state is drawn.
	 */
	private Bitmap up = null;
	private Bitmap down = null;
	private boolean isDown = false;
	private View.OnClickListener onClick = null;

	/**
	 * Set two Bitmap resource IDs to represent button's two states
	 * @param up Non-clicked state resource ID
	 * @param down Clicked state resource ID
	 */
	public Button(int up, int down)
	{
		setBitmaps(up, down);
	}
	
	public float getWidth()
	{
		return up.getWidth();
	}
	
	public float getHeight()
	{
		return up.getHeight();
	}

	/**
	 * Sets callback to be invoked when button is clicked
	 * @param _onClick View's onClickListener object
	 */
	public void setClickHandler(View.OnClickListener _onClick)
	{
		onClick = _onClick;
	}
	
	/**
	 * Both bitmaps are decoded through Engine.instance, so an Engine must be constructed first.
	 */
	public void setBitmaps(int up, int down)
	{
		this.up = BitmapFactory.decodeResource(Engine.instance.getResources(), up);
		this.down = BitmapFactory.decodeResource(Engine.instance.getResources(), down);
	}
	
	protected void onTapDown(float x, float y)
	{
		isDown = true;
	}
	
	/**
	 * The click fires only if a tap down reached this button first and the release is over it; a
	 * release alone does nothing.
	 */
	protected void onTapUp(float x, float y) 
	{
		if(isDown)
		{
			isDown = false;
			if(onClick != null && hitTest(x, y))
			{
				onClick.onClick(null);
			}
		}
	}
	
	protected void onDisplay(Canvas canvas, Matrix transform)
	{
		canvas.drawBitmap(isDown?down:up, transform, null);
	}
}
