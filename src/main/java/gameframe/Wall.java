package gameframe;

import java.awt.Color;
import java.awt.Graphics;

/* Wall Class: one piece of a wall, a dark grey square */
public class Wall extends Actor
{
	public void act()
	{
	}
	
	public void draw(Graphics g)
	{
		g.setColor(Color.DARK_GRAY);
		g.fillRect(getX()-2, getY()-2, 5, 5);
	}
}
