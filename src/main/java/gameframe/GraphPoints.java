/*
 * Stores one integer x, y point.
 */
package gameframe;

public class GraphPoints 
{
	protected int x,y;
	public GraphPoints(int x, int y)
	{
		this.x=x;
		this.y=y;
	}
}
