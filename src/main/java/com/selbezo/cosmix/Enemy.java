package com.selbezo.cosmix;

import com.selbezo.android.Engine;
import com.selbezo.android.Sprite;

/**
 * Enemy that flies to the base at the centre of the screen. Level keeps a pool of them and sets
 * each one up with its type's values when it spawns.
 */
public class Enemy extends Sprite {
	private Level level;
	private float health;
	private float speed;
	private float snake;
	private int score;
	private int damage;

	/**
	 * Constructor
	 * @param _level Level the enemy attacks
	 * @param handle Bitmap resource ID
	 */
	public Enemy(Level _level, int handle)
	{
		super(handle);
		level = _level;
	}

	/**
	 * Place the enemy and show it
	 * @param _x X-coordinate
	 * @param _y Y-coordinate
	 */
	public void spawn(float _x, float _y)
	{
		x = _x;
		y = _y;
		visible = true;
	}

	/**
	 * Set the enemy type
	 * @param bitmap Bitmap resource ID
	 * @param _health Hit points
	 * @param _speed Flight speed in pixels per second
	 * @param _snake Tail growth for the kill
	 * @param _score Score for the kill
	 * @param _damage Damage done to the base
	 */
	public void setup(int bitmap, float _health, float _speed, float _snake, int _score, int _damage)
	{
		setBitmap(bitmap);
		health = _health;
		speed = _speed;
		snake = _snake;
		score = _score;
		damage = _damage;
	}

	public float getSnakeCost()
	{
		return snake;
	}

	public int getScoreCost()
	{
		return score;
	}

	/**
	 * Take damage; at zero health or below the enemy vanishes and counts as killed
	 * @param _damage Damage taken
	 */
	public void hit(float _damage)
	{
		health -= _damage;
		if(health <= 0)
		{
			visible = false;
			level.onEnemyKilled(this);
		}
	}

	/**
	 * Moves the enemy's centre toward the screen's centre; once there it damages the base, explodes
	 * and vanishes.
	 */
	@Override
	protected void onFrame(float dt)
	{
		if(!visible || level.isPaused() || level.isGameOver()) return;

		float dx = Engine.instance.getScreenWidth() * 0.5f - (x + getWidth() * 0.5f);
		float dy = Engine.instance.getScreenHeight() * 0.5f - (y + getHeight() * 0.5f);
		float distance = (float) Math.sqrt(dx*dx + dy*dy);
		float step = speed * dt;

		if(distance <= step)
		{
			visible = false;
			level.spawnExplosion(x, y);
			level.hitBase(damage);
			return;
		}
		x += dx / distance * step;
		y += dy / distance * step;
	}
}
