package com.selbezo.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Base Engine object that should be derived from and implemented further
 */
public class Engine extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Set by the constructor. Button, Sprite, Sound and the default DisplayObject size all read
	 * through it, so create the Engine before them.
	 */
	public static Engine instance = null;
	public static SoundManager soundManager = null;
	
	private static Matrix matrix = new Matrix();
	private EngineThread thread;
	/**
	 * The topmost object that took the last tap down, until a tap up reaches it.
	 */
	private DisplayObject pressed = null;
	/**
	 * -1 means no pending first tap, so the next ACTION_DOWN opens a new double-click window.
	 */
	private long lastTouchTime = -1;
	private long lastFrameTime = 0;
	private int clearColor = Color.BLACK;
	private float width = 320;
	private float height = 480;
	
	//root of objects tree (should be defined in subclass)
	protected DisplayObject root = null;

	/**
	 * Constructor
	 * @param context Activity context engine is running within
	 */	
	public Engine(Context context) 
	{
		super(context);
		getHolder().addCallback(this);
		instance = this;
		soundManager = new SoundManager(context);
		thread = new EngineThread(getHolder(), this);
		lastFrameTime = System.currentTimeMillis();
	}

	public EngineThread getThread()
	{
		return thread;
	}
	
	public float getScreenWidth()
	{
		return width;
	}
	
	public float getScreenHeight()
	{
		return height;
	}

	/**
	 * Returns true when the point lies inside root. A hidden object hides its whole subtree, and
	 * children are reached only through a parent hit. Each object under the point gets the tap
	 * once, the topmost first.
	 */
	private boolean tapObject(DisplayObject root, float x, float y, int action)
	{
		if(root.visible == false) return false;
		
		if(root.hitTest(x, y))
		{					
			LinkedList<DisplayObject> children = root.getChildren();
			
			if(children.size() != 0)
			{
				// Iterating from the end lets the topmost sibling win; once one subtree hits, the
				// remaining siblings are skipped.
				ListIterator<DisplayObject> i = children.listIterator(children.size());
				
				// topmost children are checked first
				while(i.hasPrevious())
				{
					DisplayObject object = i.previous();
					if(tapObject(object, x, y, action))
					{
						break;
					}
				}
			}

			switch(action)
			{
				case MotionEvent.ACTION_DOWN:							
					root.onTapDown(x, y);
					if(pressed == null) pressed = root;
					break;					
				case MotionEvent.ACTION_UP:
					root.onTapUp(x, y);
					if(pressed == root) pressed = null;
					break;
			}
			return true;		
		}	
		return false;
	}
	
	/**
	 * Each child starts from its parent's matrix. The x,y offset, then rotation (degrees) and
	 * scale about the child's centre are pre-concatenated, so they act in the parent's space.
	 */
	private void displayObject(Canvas canvas, DisplayObject root, Matrix transform)
	{
		if(root.visible == false) return;
		
		root.onDisplay(canvas, transform);

		ListIterator<DisplayObject> i = root.getChildren().listIterator();
		
		while(i.hasNext())
		{
			DisplayObject object = i.next();
			
			// Stored on the child so that hitTest can invert it later.
			object.transform.set(transform);
			object.transform.preTranslate(object.x, object.y);
			if(object.rotation != 0)
				object.transform.preRotate(object.rotation, object.getWidth() * 0.5f, object.getHeight() * 0.5f);
			if(object.scaleX != 1 || object.scaleY != 1)
				object.transform.preScale(object.scaleX, object.scaleY, object.getWidth() * 0.5f, object.getHeight() * 0.5f);
			
			displayObject(canvas, object, object.transform);
		}
	}

	private void updateObject(DisplayObject root, float dt)
	{
		root.onFrame(dt);
				
		// size() is re-read on every pass, so children added during onFrame are updated in the
		// same frame.
		for(int i = 0; i < root.children.size(); i++) updateObject(root.children.get(i), dt);
	}
	
	public boolean onTrackballEvent(MotionEvent event) {
		synchronized(thread.getSurfaceHolder())
		{
			onTrackball(event.getX(), event.getY());
			return true;
		}
    }

	public boolean onTouchEvent(MotionEvent event) {
		synchronized(thread.getSurfaceHolder())
		{
			// Input handling holds the surface holder's monitor while it touches the tree.
			if(event.getAction() == MotionEvent.ACTION_DOWN) pressed = null;
			tapObject(root, event.getX(), event.getY(), event.getAction());
			// A press released off its object still reaches that object, so it can let go.
			if(event.getAction() == MotionEvent.ACTION_UP && pressed != null)
			{
				pressed.onTapUp(event.getX(), event.getY());
				pressed = null;
			}
		
			if(event.getAction() == MotionEvent.ACTION_DOWN ||
			   event.getAction() == MotionEvent.ACTION_MOVE)
			{
				onClick(event.getX(), event.getY());
			}

			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				long time = System.currentTimeMillis();
				// Two ACTION_DOWNs less than 250 ms apart count as a double click. The reset to -1
				// makes a third quick tap start a new pair.
				if(time - lastTouchTime < 250)
				{
					onDoubleClick(event.getX(), event.getY());
					lastTouchTime = -1;
				}
				else
				{
					lastTouchTime = time;
				}
			}
			
			return true;
		}
	}

	/**
	 * Override to implement trackball event handler
	 * @param x X-coordinate of the trackball event
	 * @param y Y-coordinate of the trackball event
	 */	
	protected void onTrackball(float x, float y)
	{	
	}

	/**
	 * Override to implement click event handler
	 * @param x X-coordinate of the click event
	 * @param y Y-coordinate of the click event
	 */	
	protected void onClick(float x, float y)
	{	
	}

	/**
	 * Override to implement double-click event handler
	 * @param x X-coordinate of the double click event
	 * @param y Y-coordinate of the double click event
	 */	
	protected void onDoubleClick(float x, float y)
	{	
	}

	/**
	 * Override to implement behaviour
	 * Executed when screen size changed
	 */	
	protected void onScreenChanged(float width, float height)
	{	
	}

	/**
	 * Set the color to fill canvas with before drawing objects
	 * @param color Color object to set 
	 */	
	public void setClearColor(int color)
	{
		clearColor = color;
	}
	
	/**
	 * Override to implement custom on-draw behaviour
	 * @param canvas Canvas to draw on 
	 */	
	@Override public void onDraw(Canvas canvas) 
	{
		canvas.drawColor(clearColor);
		
		if(root != null)
		{
			long time = System.currentTimeMillis();
	
			matrix.reset();		
			
			// dt is in seconds: 16 ms between frames gives 0.016. The first frame measures from
			// construction.
			updateObject(root, (time - lastFrameTime) * 0.001f);
			
			displayObject(canvas, root, matrix);
			
			// Removal comes after update and draw, so marked objects still appear in this frame.
			root.removeChildren();
			
			lastFrameTime = time;
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int _width, int _height) 
	{
		// Until the first surfaceChanged, the screen size is the 320x480 default.
		width = _width;
		height = _height;
		onScreenChanged(width, height);
	}

	public void surfaceCreated(SurfaceHolder holder) 
	{
		// A thread runs only once, so a surface created again gets a new one.
		if(thread.getState() != Thread.State.NEW) thread = new EngineThread(getHolder(), this);
		thread.setRunning(true);
		thread.start();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		
		thread.setRunning(false);
		
		// join is retried until the thread ends; interrupts are swallowed.
		while(retry) 					
		{
			try {
				thread.join();
				retry = false;
			} catch(InterruptedException e) {
			}
		}
	}
}
