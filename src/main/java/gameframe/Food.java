package gameframe;

import java.awt.Color;
import java.awt.Graphics;

/* Food Class: a piece of food, a small green dot */
public class Food extends Actor
{
	public void act()
	{
	}
	
	public void draw(Graphics g)
	{
		g.setColor(Color.GREEN);
		g.fillOval(getX()-2, getY()-2, 5, 5);
	}
}
