/*
 * An actor that, once a creature is set, copies that creature's position on each act and draws a
 * dark gray square sized to surround it. Without a creature it does not move and draws a fixed
 * 15-pixel square.
 */
package gameframe;

import java.awt.Color;
import java.awt.Graphics;

public class Weapon extends Actor
{
	private int power;
	private Creature creature;
	
	public Weapon(Creature creature, int power)
	{
		this.power=power;
		this.creature=creature;
	}
	public void draw(Graphics g) 
	{
		g.setColor(Color.DARK_GRAY);
		if(creature != null)
		{
			g.drawRect(this.getX() - (int)(creature.getSize()/2)-2, this.getY() - (int)(creature.getSize()/2)-2, (int)creature.getSize()+4, (int)creature.getSize()+4);
		}
		else
		{
			g.drawRect(this.getX(),this.getY(),15,15);
		}
	}
	
	public void act()
	{
		this.move();
	}
	
	
	public void move()
	{
		if(creature != null)
		{
			this.setX(creature.getX());
			this.setY(creature.getY());
		}
	}
	
	
	
	public int getPower()
	{
		return power;
	}
	
	/**
	 * Called by Creature.awareMotion when a creature holding no weapon finds this as its nearest
	 * actor.
	 */
	public void setCreature(Creature creature)
	{
		this.creature=creature;
	}
}
