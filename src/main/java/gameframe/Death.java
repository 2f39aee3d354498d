package gameframe;

import java.awt.Color;
import java.awt.Graphics;

/* Death Class: a marker a starved creature leaves, a small cross */
public class Death extends Actor
{
	public void act()
	{
	}
	
	public void draw(Graphics g)
	{
		g.setColor(Color.BLACK);
		g.drawLine(getX()-3, getY()-3, getX()+3, getY()+3);
		g.drawLine(getX()-3, getY()+3, getX()+3, getY()-3);
	}
}
