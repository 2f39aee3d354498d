/*
 * Abstract base for everything placed in a World, holding a floating-point position, size, speed,
 * heading in degrees, an ID, a threat level and two colours. World.add sets the world link and the
 * position before a subclass's act or draw runs, and getActors reads the world's shared list, so
 * it needs that link. The motion helpers use cos and sin of the heading, so 0 degrees moves toward
 * larger x and 90 toward larger y, which is down the screen.
 */
package gameframe;

import java.awt.Color;
import java.awt.Graphics;
import java.util.List;

/* Actor Class: anything that stands in the World */
public abstract class Actor
{
	World world;
	/**
	 * Position is kept as double so that small steps from move add up; getX and getY truncate
	 * toward zero.
	 */
	private double x, y, size, speed, direction;
	private int threatLevel, ID;
	private Color color, color2;
	private boolean active = true;
	
	/* Constructors */
	public Actor()
	{
	}
	
	public Actor(int strength, int intelligence, int aggressiveness, int ID, Color color)
	{
		// The sum of three traits, for example 100+50+500 = 650, fixed at construction.
		this.threatLevel = strength+intelligence+aggressiveness;
		this.ID = ID;
		// The constructor's colour goes to color2; color stays null until setColor is called.
		this.color2 = color;
	}
	
	public abstract void act();
	public abstract void draw(Graphics g);
	
	/* World */
	public World getWorld() { return world; }
	public List<Actor> getActors() { return world.actors; }
	
	/* Position */
	public int getX() { return (int)x; }
	public int getY() { return (int)y; }
	public void setX(int x) { this.x = x; }
	public void setY(int y) { this.y = y; }
	
	/* Size */
	public double getSize() { return size; }
	public void setSize(double size) { this.size = size; }
	public void increaseSize(double amount) { size+=amount; }
	public int getRoundedSize() { return (int)Math.round(size); }
	
	/* Motion, with the direction in degrees */
	public double getSpeed() { return speed; }
	public void setSpeed(double speed) { this.speed = speed; }
	public double getDirection() { return direction; }
	public void setDirection(double direction) { this.direction = direction; }
	
	public double fixDirection(double direction)
	{
		// Java's % keeps the sign, so -90 gives -90, then +360 gives 270, and %360 leaves 270; 450
		// gives 90. The result is always in [0, 360).
		return ((direction % 360)+360) % 360;
	}
	
	public void move()
	{
		x+=speed*Math.cos(Math.toRadians(direction));
		y+=speed*Math.sin(Math.toRadians(direction));
	}
	
	public double directionTo(Actor a)
	{
		// atan2 returns -180..180 degrees; a target straight up the screen gives -90, which is
		// wrapped to 270.
		return fixDirection(Math.toDegrees(Math.atan2(a.y-y, a.x-x)));
	}
	
	public double directionTo(int x, int y)
	{
		return fixDirection(Math.toDegrees(Math.atan2(y-this.y, x-this.x)));
	}
	
	public double distanceTo(Actor a)
	{
		// Uses the unrounded coordinates, not getX and getY.
		return Math.hypot(a.x-x, a.y-y);
	}
	
	/* Colours: color2 is the body, color the inner mark */
	public Color getColor() { return color; }
	public void setColor(Color color) { this.color = color; }
	public Color getColor2() { return color2; }
	
	/* Identity and state */
	public int getID() { return ID; }
	public int getThreatLevel() { return threatLevel; }
	public boolean isActive() { return active; }
	/**
	 * This only sets a flag; World.act removes flagged actors after every actor has had its turn.
	 */
	public void deactivate() { active = false; }
}
