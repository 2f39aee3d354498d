/*
 * Stages each behaviour directly: every test builds a World, empties its list, places chosen
 * actors at fixed coordinates, and calls act, awareMotion or other Creature methods itself. It
 * then checks positions, colours, traits and list contents. press drives the panel's key listener
 * with synthetic events, and labelPixels renders one creature onto a blank image and counts the
 * drawn pixels. Several tests find new actors by list index, so they depend on insertion order.
 */
package gameframe;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/* Each job of the program, staged in a World as the program stages it */
class WorldTest
{
	/**
	 * JUnit builds a fresh World for each test through setUp.
	 */
	private World world;
	
	/* An empty world but for a Death marker, which awareMotion skips */
	@BeforeEach
	void setUp()
	{
		world = new World();
		// Clearing the list discards the random seed actors. The marker then sits at index 0, so
		// the first creature a test adds is at index 1.
		world.actors.clear();
		world.add(new Death(), 0, 0);
	}
	
	private Creature creature(int strength, int aggressiveness, int caution, double hunger, int ID, Color color, int x, int y)
	{
		// Intelligence is always 0 here, so only strength, aggressiveness, caution and hunger vary
		// between tests.
		Creature c = new Creature(strength, 0, aggressiveness, caution, hunger, ID, color);
		world.add(c, x, y);
		return c;
	}
	
	private void press(int keyCode)
	{
		// Index 0 is the constructor's anonymous listener, the only one the World registers.
		world.getKeyListeners()[0].keyPressed(new KeyEvent(world, KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
	}
	
	private long creatures()
	{
		return world.actors.stream().filter(a -> a instanceof Creature).count();
	}
	
	@Test
	void tickActsAndDropsDeactivated()
	{
		Creature c = creature(100, 0, 0, 0, 100, Color.RED, 300, 300);
		Food food = new Food();
		world.add(food, 100, 100);
		food.deactivate();
		world.act();
		// A fresh creature with no hunger shows blue after one tick, the same colour starvation
		// checks first.
		assertEquals(Color.BLUE, c.getColor());
		assertFalse(world.actors.contains(food));
	}
	
	@Test
	void feeding()
	{
		Creature c = creature(100, 0, 0, 500, 100, Color.RED, 300, 300);
		Food food = new Food();
		world.add(food, 305, 300);
		// Food 5 px away is eaten by this call alone, without a world tick.
		c.checkFoodCollision();
		assertEquals(300, c.getHunger());
		assertEquals(15.25, c.getSize());
		assertEquals(105, c.getStrength());
		assertFalse(world.actors.contains(food));
	}
	
	@Test
	void starvation()
	{
		Creature c = creature(1001, 0, 0, 0, 100, Color.RED, 300, 300);
		c.damage(999);
		c.handleHunger();
		assertEquals(Color.BLUE, c.getColor());
		c.damage(1);
		c.handleHunger();
		assertEquals(Color.ORANGE, c.getColor());
		c.damage(500);
		c.handleHunger();
		assertEquals(Color.RED, c.getColor());
		c.damage(500);
		world.act();
		assertFalse(world.actors.contains(c));
		// The Death marker is appended last, at the starved creature's position.
		Actor death = world.actors.get(world.actors.size()-1);
		assertTrue(death instanceof Death);
		assertEquals(300, death.getX());
		assertEquals(300, death.getY());
	}
	
	@Test
	void cloning()
	{
		Creature parent = creature(100, 0, 0, 0, 100, Color.RED, 200, 300);
		// Cloning is random, so the loop runs until a second creature appears or 5000 steps pass.
		// With the parent at index 1, the child lands at index 2.
		for(int k = 0; k < 5000 && creatures() == 1; k++)
		{
			// The snapshot taken before act lets the check below isolate the cost of this one
			// step: movement plus 100 for the clone.
			double hunger = parent.getHunger();
			parent.act();
			if(creatures() == 2)
			{
				Actor child = world.actors.get(2);
				assertEquals(101, child.getID());
				assertEquals(parent.getX(), child.getX());
				assertEquals(parent.getY(), child.getY());
				assertEquals(hunger+.05*parent.getSize()*parent.getSpeed()*parent.getSpeed()+100, parent.getHunger(), 1e-9);
			}
		}
		assertEquals(2, creatures());
	}
	
	@Test
	void matingNeedsUnrelatedPartners()
	{
		// Mating starts off, so one press turns it on.
		press(KeyEvent.VK_R);
		Creature a = creature(100, 0, 500, 0, 100, Color.RED, 300, 300);
		// This partner's ID, 101, is next to a's 100, while c's partner, 500, is 200 from c's 300.
		// Only c's pair is expected to produce a child, on the 501st call.
		creature(100, 0, 500, 0, 101, Color.RED, 320, 300);
		Creature c = creature(100, 0, 500, 0, 300, Color.RED, 300, 500);
		creature(100, 0, 500, 0, 500, Color.RED, 320, 500);
		for(int k = 0; k < 500; k++)
		{
			a.awareMotion();
			c.awareMotion();
		}
		assertEquals(4, creatures());
		a.awareMotion();
		c.awareMotion();
		assertEquals(5, creatures());
		Actor child = world.actors.get(5);
		assertEquals(301, child.getID());
		// The child appears midway between its parents, at 300 and 320, and takes c's ID plus one.
		assertEquals(310, child.getX());
		assertEquals(500, child.getY());
	}
	
	@Test
	void predation()
	{
		Creature biter = creature(100, 500, 500, 0, 100, Color.RED, 300, 300);
		Creature target = creature(50, 0, 500, 1985, 300, Color.BLUE, 310, 300);
		biter.awareMotion();
		assertEquals(40, target.getStrength());
		assertEquals(1995, target.getHunger());
		assertEquals(0, biter.getKills());
		biter.awareMotion();
		assertEquals(1, biter.getKills());
		
		// Placed 10 px from the biter in a dark red that is distinct from the background.
		Creature prey = creature(50, 0, 500, 0, 500, new Color(120, 0, 0), 300, 290);
		prey.awareMotion();
		// The prey turns exactly away from the biter.
		assertEquals(prey.directionTo(biter)+180, prey.getDirection());
		
		// A creature in the exact background colour is expected to go unbitten once the other
		// targets are removed.
		Creature hidden = creature(50, 0, 500, 0, 700, world.getBGColor(), 300, 310);
		world.remove(target);
		world.remove(prey);
		biter.awareMotion();
		assertEquals(50, hidden.getStrength());
		
		Creature mild = creature(100, 50, 500, 0, 900, Color.RED, 600, 100);
		// Straight to the right of mild, so heading toward it means direction 0.
		creature(50, 0, 0, 0, 1100, Color.BLUE, 640, 100);
		mild.awareMotion();
		assertEquals(0, mild.getDirection(), 1e-9);
		assertEquals(.2, mild.getSpeed(), 1e-9);
	}
	
	@Test
	void waterSlowsAndWallsTurn()
	{
		// (610, 440) is the centre of the water oval drawn at 520,380 with size 180x120, so this
		// creature starts in water.
		Creature c = creature(100, 0, 0, 0, 100, Color.RED, 610, 440);
		c.setDirection(90);
		c.awareMotion();
		assertEquals(.35, c.getSpeed(), 1e-9);
		assertEquals(.75, c.getHunger(), 1e-9);
		// A wall 5 px along +x is expected to turn the creature to roughly 270, upward on the
		// screen.
		world.add(new Wall(), 615, 440);
		c.awareMotion();
		assertTrue(c.getDirection() >= 260 && c.getDirection() <= 280);
	}
	
	@Test
	void weaponFollowsItsTaker()
	{
		Creature c = creature(100, 0, 0, 0, 100, Color.RED, 300, 300);
		Weapon weapon = new Weapon(null, 5);
		world.add(weapon, 305, 300);
		c.awareMotion();
		assertTrue(c.hasWeapon());
		c.setX(350);
		weapon.act();
		assertEquals(350, weapon.getX());
	}
	
	@Test
	void keysToggleAndStatsAreDrawn()
	{
		Creature c = creature(100, 0, 0, 0, 100, Color.RED, 300, 300);
		press(KeyEvent.VK_R);
		assertTrue(world.getReproduce());
		press(KeyEvent.VK_S);
		assertTrue(world.showStat());
		assertTrue(labelPixels(c) > 0);
		press(KeyEvent.VK_S);
		press(KeyEvent.VK_R);
		assertFalse(world.getReproduce());
		assertEquals(0, labelPixels(c));
	}
	
	private int labelPixels(Creature c)
	{
		BufferedImage image = new BufferedImage(800, 640, BufferedImage.TYPE_INT_ARGB);
		c.draw(image.getGraphics());
		int count = 0;
		// Scans the area right of and around a creature at (300, 300). The image starts fully
		// transparent, so any nonzero pixel was drawn.
		for(int x = 315; x < 400; x++)
			for(int y = 280; y < 345; y++)
				if(image.getRGB(x, y) != 0)
					count++;
		return count;
	}
	
	@Test
	void camouflageScore()
	{
		Color bg = world.getBGColor();
		// Offsets of 10, 20 and 30 from the background (120, 170, 100) are expected to score 92,
		// while 61 on blue alone scores 0.
		Creature c = creature(100, 0, 0, 0, 100, new Color(bg.getRed()+10, bg.getGreen()+20, bg.getBlue()+30), 300, 300);
		assertEquals(92, c.howCamouflaged());
		Creature d = creature(100, 0, 0, 0, 300, new Color(bg.getRed(), bg.getGreen(), bg.getBlue()+61), 300, 300);
		assertEquals(0, d.howCamouflaged());
	}
	
	@Test
	void outOfBoundsHeadsForTheCentre()
	{
		// x=900 lies beyond the 800 px width, and heading 180 points back toward smaller x.
		Creature c = creature(100, 0, 0, 0, 100, Color.RED, 900, 300);
		c.awareMotion();
		assertEquals(180, c.getDirection(), 1e-9);
		assertTrue(c.getSpeed() >= .5 && c.getSpeed() <= 1.2);
	}
	
	@Test
	void traitsAreClampedToZeroAndFiveHundred()
	{
		// Out-of-range traits, both above 500 and below 0, are expected to be clamped after one
		// act.
		Creature high = creature(600, 700, 800, 0, 100, Color.RED, 300, 300);
		Creature low = creature(-5, -5, -5, 0, 300, Color.RED, 300, 100);
		high.act();
		low.act();
		assertEquals(500, high.getStrength());
		assertEquals(500, high.getAggressiveness());
		assertEquals(500, high.getCaution());
		assertEquals(0, low.getStrength());
		assertEquals(0, low.getAggressiveness());
		assertEquals(0, low.getCaution());
	}
}
