/*
 * Swing panel that owns the shared actor list, advances the simulation and paints it. main builds
 * the frame and starts a Swing Timer that calls act every 15 ms on the event thread. Each act lets
 * active actors act on a snapshot of the list, drops deactivated ones, adds food every 20th tick
 * and repaints. The constructor seeds walls, food, weapons and twenty creatures. The R and S keys
 * flip flags that are exposed through getters.
 */
package gameframe;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

/* World Class: holds, ticks and paints the actors; R toggles mating, S the stats */
public class World extends JPanel
{
	private static final Random random = new Random();
	/**
	 * Package-visible so Actor.getActors and the tests can reach it. Insertion order is also paint
	 * order, so later actors are drawn on top.
	 */
	List<Actor> actors = new ArrayList<Actor>();
	private boolean reproduce, showStat;
	private final int diversity = 20;
	private int ticks;
	private final Color bgColor = new Color(120, 170, 100);
	/**
	 * The water is drawn once into this image; pixels outside the oval stay fully transparent, so
	 * the background shows through.
	 */
	private final BufferedImage waterImage = new BufferedImage(800, 640, BufferedImage.TYPE_INT_ARGB);
	
	/* Constructor */
	public World()
	{
		setPreferredSize(new Dimension(800, 640));
		// The key listener only fires while the panel has focus, which is why main calls
		// requestFocusInWindow after showing the frame.
		setFocusable(true);
		addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				if(e.getKeyCode() == KeyEvent.VK_R)
					{ reproduce = !reproduce; }
				else if(e.getKeyCode() == KeyEvent.VK_S)
					{ showStat = !showStat; }
			}
		});
		
		Graphics g = waterImage.getGraphics();
		g.setColor(new Color(40, 90, 200));
		g.fillOval(520, 380, 180, 120);
		g.dispose();
		
		// Twenty pieces 5 px apart, from x=150 to x=245 at y=150, form one horizontal wall.
		for(int k = 0; k < 20; k++)
			{ add(new Wall(), 150+k*5, 150); }
		for(int k = 0; k < 40; k++)
			{ addAtRandom(new Food()); }
		for(int k = 0; k < 3; k++)
			{ addAtRandom(new Weapon(null, getMethodRandom(1, 10))); }
		// IDs 100 apart, so no two first creatures count as kin.
		for(int k = 1; k <= 20; k++)
		{
			// Each trait is drawn from 0..500, hunger starts at 0, and IDs run 100 to 2000.
			addAtRandom(new Creature(getMethodRandom(0, 500), getMethodRandom(0, 500), getMethodRandom(0, 500), getMethodRandom(0, 500), 0, k*100,
				new Color(getMethodRandomRGB(0, 255), getMethodRandomRGB(0, 255), getMethodRandomRGB(0, 255))));
		}
	}
	
	/* Adds and removes actors */
	public void add(Actor a, int x, int y)
	{
		// The world link is set before the actor joins the list, so it can reach other actors from
		// its first act.
		a.world = this;
		a.setX(x);
		a.setY(y);
		actors.add(a);
	}
	
	private void addAtRandom(Actor a)
	{
		// Keeps a 20 px margin inside the 800x640 panel.
		add(a, getMethodRandom(20, 780), getMethodRandom(20, 620));
	}
	
	public void remove(Actor a)
	{
		// Removes the first matching entry; nothing happens if the actor is absent.
		actors.remove(a);
	}
	
	/* One tick: every active actor acts, the inactive leave, now and then food falls */
	public void act()
	{
		// Iterating a copy lets an actor add or remove actors during its act without a
		// ConcurrentModificationException. Actors added during this tick first act on the next
		// tick.
		for(Actor a : new ArrayList<Actor>(actors))
		{
			if(a.isActive())
				{ a.act(); }
		}
		// Removal waits until every actor has acted. An actor deactivated earlier in this tick is
		// skipped by the isActive check but leaves the list only here.
		actors.removeIf(a -> !a.isActive());
		// With the pre-increment, the first drop comes on tick 20, and one follows every 20 ticks,
		// about every 300 ms at the 15 ms timer.
		if(++ticks % 20 == 0)
			{ addAtRandom(new Food()); }
		repaint();
	}
	
	/* Paint */
	protected void paintComponent(Graphics g)
	{
		g.setColor(bgColor);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.drawImage(waterImage, 0, 0, null);
		for(Actor a : actors)
			{ a.draw(g); }
	}
	
	/* Random values, both ends included */
	public static int getMethodRandom(int low, int high)
	{
		// For example, (20, 780) calls nextInt(761) and yields 20..780. If high is below low, the
		// bound is not positive and nextInt throws IllegalArgumentException.
		return low+random.nextInt(high-low+1);
	}
	
	public static int getMethodRandomRGB(int low, int high)
	{
		// The clamp keeps a wider range from producing a value that Color would reject.
		return Math.max(0, Math.min(255, getMethodRandom(low, high)));
	}
	
	public static double getMethodRandomDouble(double a, double b)
	{
		// Half-open range: a can be returned, b cannot.
		return a+random.nextDouble()*(b-a);
	}
	
	/* Getters */
	public boolean getReproduce() { return reproduce; }
	public boolean showStat() { return showStat; }
	public int getDiversity() { return diversity; }
	public Color getBGColor() { return bgColor; }
	public BufferedImage getWaterImage() { return waterImage; }
	
	public int getAveCaution()
	{
		int total = 0, count = 0;
		for(Actor a : actors)
		{
			if(a instanceof Creature && a.isActive())
			{
				total+=((Creature) a).getCaution();
				count++;
			}
		}
		// Integer mean, truncated, so 100 and 101 give 100. Returning 0 when there are no active
		// creatures avoids dividing by zero.
		return count == 0 ? 0 : total/count;
	}
	
	/* Start */
	public static void main(String[] args)
	{
		JFrame frame = new JFrame("gameframe");
		World world = new World();
		frame.add(world);
		frame.pack();
		frame.setResizable(false);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
		world.requestFocusInWindow();
		// A Swing Timer fires on the event dispatch thread, so act and paintComponent never run at
		// the same time.
		new Timer(15, e -> world.act()).start();
	}
}
