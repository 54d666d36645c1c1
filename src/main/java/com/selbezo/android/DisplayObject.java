package com.selbezo.android;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.LinkedList;

/**
 * Basic On-screen graphic object
 */
public class DisplayObject {
	/**
	 * List order is draw order: later children are drawn on top and are tried first when tapping.
	 */
	LinkedList<DisplayObject> children = null;
	DisplayObject parent = null;
	Object userData = null;
	
	public float x;
	public float y;
	public float rotation;
	public float scaleX = 1.0f;
	public float scaleY = 1.0f;
	public boolean visible = true;

	Matrix transform = new Matrix();
	/**
	 * Set by removeChild. The child stays in the list, and is still drawn and tappable, until
	 * removeChildren runs after the frame.
	 */
	boolean needRemove = false;
	
	/**
	 * Constructor
	 */
	public DisplayObject()
	{
		children = new LinkedList<DisplayObject>();
	}
	
	/**
	 * Get DisplayObject' parent
	 * @return Reference to parent DisplayObject object 
	 */
	public DisplayObject getParent()
	{
		return parent;
	}
	
	/**
	 * Get DisplayObject' children list
	 * @return Reference to children DisplayObject object list 
	 */
	public LinkedList<DisplayObject> getChildren()
	{
		return children;
	}
	
	/**
	 * Get total children number
	 * @return Total items in children list
	 */
	public int getTotalChildren()
	{
		return children.size();
	}
	
	/**
	 * Get width of the object
	 * @return Object width, screen width by default
	 */
	public float getWidth()
	{
		return Engine.instance.getScreenWidth();
	}
	
	/**
	 * Get height of the object
	 * @return Object height, screen height by default
	 */
	public float getHeight()
	{
		return Engine.instance.getScreenHeight();
	}

	/**
	 * Get User Object attached to this DisplayObject
	 * @return User data object
	 */
	public Object getUserData()
	{
		return userData;
	}
	
	/**
	 * Set the User Object attached to this DisplayObject
	 * @param _userData User data object
	 */
	public void setUserData(Object _userData)
	{
		userData = _userData;
	}
		
	/**
	 * Add new child object on top of others
	 * @param child Reference to child object
	 */
	public void addChild(DisplayObject child)
	{
		// Adding a child that is already here is ignored. A child of another parent only gets
		// re-parented; that parent's list keeps it.
		if(child.parent != this)
		{
			child.parent = this;
			children.add(child);
			child.onAdded();
		}
	}

	/**
	 * Add new child object at a specific index in chilren list
	 * @param child Reference to child object
	 */
	public void addChildAt(DisplayObject child, int index)
	{
		if(child.parent != this)
		{
			child.parent = this;
			// The index follows LinkedList.add rules: 0 to size inclusive, otherwise
			// IndexOutOfBoundsException.
			children.add(index, child);
			child.onAdded();
		}
	}

	/**
	 * Mark child for removal (actual removal happens during 
	 * next frame
	 * @param child Reference to child object to remove
	 */
	public void removeChild(DisplayObject child)
	{
		// Objects that are not children of this object are ignored.
		if(child.parent == this) 
		{
			child.needRemove = true;
		}
	}
	
	void removeChildren()
	{
		for(int i = 0; i < children.size(); i++)
		{
			DisplayObject child = children.get(i);
			if(child.needRemove)
			{
				child.needRemove = false;
				child.parent = null;
				// i-- keeps the loop on the element that shifted into slot i, so adjacent marked
				// children are all removed.
				children.remove(i--);
				child.onRemoved();
			}
		}
		
		// Recursion runs after this level's removals, so detached subtrees are not visited.
		for(int i = 0; i < children.size(); i++)
		{
			children.get(i).removeChildren();
		}
	}
	
	//internal helpers
	private static float[] point = new float[2];
	/**
	 * This scratch state is shared by all instances, so hitTest must not run on two threads at
	 * once.
	 */
	private static Matrix inverse = new Matrix();

	/**
	 * Check if the point (x,y) lies within a rectangle of this DisplayObject
	 * @param x X-coordinate of the point
	 * @param y Y-coordinate of the point
	 * @return true if point lies within the rectangle of this DisplayObject, false otherwise
	 */
	public boolean hitTest(float x, float y)
	{
		// This is the transform stored by the last display pass, so taps are tested against the
		// last drawn frame. A transform with no inverse, such as scale zero, covers nothing.
		if(!transform.invert(inverse)) return false;
		point[0] = x;
		point[1] = y;
		inverse.mapPoints(point);
		// Edges are inclusive: for a 64x32 object, the local point (64, 32) still hits.
		return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight(); 
	}

	/**
	 * Executed when rendering object. Override to implement behaviour
	 * @param canvas Canvas to draw onto
	 * @param transform Current transformation matrix
	 */	
	protected void onDisplay(Canvas canvas, Matrix transform)
	{	
	}
		
	/**
	 * Executed every frame. Override to implement behaviour
	 * @param dt Time passed since previous frame
	 */	
	protected void onFrame(float dt)
	{	
	}
	
	/**
	 * Executed when it's added to some DisplayObject's children list. 
	 * Override to implement behaviour
	 */	
	protected void onAdded()
	{	
	}
	
	/**
	 * Executed when it's removed from it's parent. 
	 * Override to implement behaviour
	 */	
	protected void onRemoved()
	{	
	}
	
	/**
	 * Executed when tap (screen push) event happens while 
	 * interacting with this DisplayObject. Override to implement behaviour
	 * @param x X-coordinate of the point
	 * @param y Y-coordinate of the point
	 */	
	protected void onTapDown(float x, float y)
	{	
	}
	
	/**
	 * Executed when tap (screen release) event happens while 
	 * interacting with this DisplayObject. Override to implement behaviour
	 * @param x X-coordinate of the point
	 * @param y Y-coordinate of the point
	 */	
	protected void onTapUp(float x, float y)
	{	
	}
}
