/*
 * Draws a bar of a fixed size whose fill covers the progress fraction of its width, inside a thin
 * border. All rectangles are mapped through the display transform.
 */
package com.selbezo.cosmix;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.selbezo.android.DisplayObject;

public class ProgressBar extends DisplayObject{

	/**
	 * This is a fraction of the width; with width 100, a progress of 0.5 fills the span from 0 to
	 * 50.
	 */
	public float progress;
	private Paint filler, border, border2;
	private RectF back, back2, rc;
	private int width, height;
	
	public ProgressBar( int col_filler, int col_border, int _width, int _height )
	{
		progress = 0;
		filler = new Paint();
		border = new Paint();
		border2 = new Paint();
		back = new RectF();
		back2 = new RectF();
		rc = new RectF();
		
		filler.setColor( col_filler );
		border.setColor( col_border );
		border2.setColor( Color.BLACK );
		width = _width;
		height = _height;
	}
	
	@Override
	public float getWidth() {
		return width;
	}
	
	@Override
	public float getHeight() {
		return height;
	}

	@Override
	protected void onDisplay(Canvas canvas, Matrix transform) 
	{
		// The border rectangle reaches one unit past each edge, and the black rectangle drawn over
		// it leaves only a 1-unit frame.
		back.set( -1.0f, -1.0f, width + 1, height + 1 );
		back2.set( 0.0f, 0.0f, width, height );
		rc.set( 0, 0, width * progress, height );
		transform.mapRect( back );
		transform.mapRect( back2 );
		transform.mapRect( rc );
		canvas.drawRect( back, border );
		canvas.drawRect( back2, border2 );
		// The fill is drawn last, so it lies on top of the black background.
		if(progress > 0)
			canvas.drawRect( rc, filler );
	}
}
