package com.selbezo.android;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

/** 
 * Convenience class for displaying On-screen text
 */
public class Text extends DisplayObject {
	/**
	 * The reserved size is used for hit testing; it is not measured from the text.
	 */
	private float width = 0;
	private float height = 0;
	private String text = "";
	private Paint paint = new Paint();
	private float[] pos = new float[2];
	
	/**
	 * Constructor
	 * @param w Width to be reserved for the text User Object
	 * @param h Height to be reserved for the text User Object
	 */
	public Text(float w, float h)
	{
		width = w;
		height = h;
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
	}
	
	public float getWidth()
	{
		return width;
	}
	
	public float getHeight()
	{
		return height;
	}

	/**
	 * Get Text object current text
	 * @return Text object current text string
	 */
	public String getText() 
	{
		return text;
	}

	/**
	 * Set Text object new text
	 * @param _text New text string 
	 */
	public void setText(String _text)
	{
		text = _text;
	}
	
	/**
	 * Set Text object new text size
	 * @param size Text size in pixels
	 */
	public void setTextSize(int size)
	{
		paint.setTextSize(size);
	}
	
	/**
	 * Set Text object new text align
	 * @param align Text align constant
	 */
	public void setTextAlign(Paint.Align align)
	{
		paint.setTextAlign(align);
	}

	protected void onDisplay(Canvas canvas, Matrix transform)
	{
		// Only the origin is mapped, so the transform's rotation and scale move the text but do
		// not turn or resize the glyphs.
		pos[0] = 0;
		pos[1] = 0;
		transform.mapPoints(pos);
		// y is the baseline, so at y=0 the glyphs sit above the object's origin; the alignment
		// applies around x.
		canvas.drawText(text, pos[0], pos[1], paint);
	}	
}
