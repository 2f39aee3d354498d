/*
 * Simulates one creature per tick: its stats are clamped to 0–500, it moves, steers by the nearest
 * actor it can sense, eats food, and builds up hunger until it dies at 2000. It can reproduce in
 * two ways, chosen by the world's getReproduce flag. When the flag is false it clones itself with
 * mutation in act. When the flag is true it mates with a nearby non-relative in awareMotion.
 * awareMotion, checkFoodCollision and handleHunger all share the hunger, strength and size state,
 * so what one changes affects the others in the same tick.
 */
package gameframe;

import java.awt.Color;
import java.awt.Graphics;

/* Creature Class */
public class Creature extends Actor
{
	/**
	 * age counts ticks since the last solo birth and is reset then; totalAge is never reset and is
	 * what draw shows.
	 */
	private int strength, intelligence, aggressiveness, caution, age, totalAge, ID, killCount;
	/**
	 * hunger rises with movement, damage and births; 1000 and 1500 change the status colour and
	 * 2000 kills. slowDown builds up from fight growth and is subtracted from chase speed.
	 */
	private double hunger, slowDown;
	/**
	 * Counts awareMotion calls; mating needs more than 500 since the last mating.
	 */
	private int ticksSinceMating = 0;
	private boolean hasWeapon;
	
	/* Constructor */
	public Creature(int strength, int intelligence, int aggressiveness, int caution, double hunger, int ID, Color color)
	{
		super(strength, intelligence, aggressiveness, ID, color);
		this.strength = strength;
		this.intelligence = intelligence;
		this.aggressiveness = aggressiveness;
		this.caution = caution;
		this.setSize(15.0);
		this.hunger=hunger;
		this.ID = ID;
	}
	
	/* Act */
	public void act()
	{
		/* Statistic Checks */
		if(strength > 500)
			{ strength=500; }
		else if(strength < 0)
			{ strength=0; }
		
		if(aggressiveness > 500)
			{ aggressiveness=500; }
		else if(aggressiveness < 0)
			{ aggressiveness=0; }
		
		if(intelligence > 500)
			{ intelligence=500; }
		else if(intelligence < 0)
			{ intelligence=0; }
		
		if(caution > 500)
			{ caution=500; }
		else if(caution < 0)
			{ caution=0; }
		
		// Hunger has only a lower clamp; its upper limit is the death check in handleHunger.
		if(hunger < 0)
			{ hunger=0; }
		
		/* Call other methods */
		this.move();
		this.awareMotion();
		this.checkFoodCollision();
		this.handleHunger();
		
		age++;
		totalAge++;
		
		/* Code for reproduction */
		if(this.willReproduce() && !(this.getWorld().getReproduce()) && World.getMethodRandom(0, intelligence) < 200)
		{
			// Each child stat is drawn around the parent's stat, widened by the world's diversity.
			// For example, strength 300 with diversity 20 gives a range of 280 to 320.
			// Out-of-range results are clamped on the child's first act.
			int newStrength = World.getMethodRandom(strength-this.getWorld().getDiversity(), strength+this.getWorld().getDiversity()),
			newIntelligence = World.getMethodRandom(intelligence-this.getWorld().getDiversity(), intelligence+this.getWorld().getDiversity()),
			newAggressiveness = World.getMethodRandom(aggressiveness-this.getWorld().getDiversity(), aggressiveness+this.getWorld().getDiversity()),
			newCaution = World.getMethodRandom(caution-this.getWorld().getDiversity(), caution+this.getWorld().getDiversity());
		
			// Hunger is raised before the child is built, so the child starts with the parent's
			// new hunger. For example, hunger 400 and strength 300 leave both at 700.
			hunger+=strength;
			// ID+1 marks the child as kin: the mating, attack and flee checks all skip actors
			// whose ID is one above or below.
			Creature child = new Creature(newStrength, newIntelligence, newAggressiveness, newCaution, hunger, ID+1,
				new Color(
						World.getMethodRandomRGB(this.getColor2().getRed()-this.getWorld().getDiversity(), this.getColor2().getRed()+this.getWorld().getDiversity()), 
						World.getMethodRandomRGB(this.getColor2().getGreen()-this.getWorld().getDiversity(), this.getColor2().getGreen()+this.getWorld().getDiversity()), 
						World.getMethodRandomRGB(this.getColor2().getBlue()-this.getWorld().getDiversity(), this.getColor2().getBlue()+this.getWorld().getDiversity()))
			);
			this.getWorld().add(child, getX(), getY());
			age=0;
		}
	}
	
	/* Damage */
	public void damage(int damage)
	{
		hunger+=damage;
		strength-=damage;
	}
	
	/* Setters */
	public void setStrength(int s) { strength=s; }
	
	/* Getters */
	public int getStrength() { return strength; }
	public double getHunger() { return hunger; }
	public int getIntelligence() {return intelligence;}
	public int getAggressiveness() {return aggressiveness;}
	public int getCaution() {return caution;}
	public Color getRGB() { return getColor2(); }
	public int getKills() { return killCount; }
	
	/* Returns Boolean */
	public boolean willReproduce()
	{
		// A threshold of 500 can never be reached while age is at most 1. Past that, the threshold
		// is redrawn on every call, and a coin draw must also equal 1.
		int num = World.getMethodRandom(0,1), reproduceThres = 500;
		
		if(age > 1)
		{
			reproduceThres = World.getMethodRandom(400,1000);
		}
		
		if(age >= reproduceThres && hunger <= 1000 && num == 1)
			{ return true; }
		else
			{ return false; } 
	}
	
	public boolean hasWeapon()
	{
		return hasWeapon;
	}
	
	/* Draw graphics */
	public void draw(Graphics g)
	{
		// The outer disc uses the inherited colour; the inner disc uses the hunger status colour
		// set by handleHunger.
		g.setColor(this.getColor2());
		g.fillOval(getX() - getRoundedSize()/2, getY() - getRoundedSize()/2, getRoundedSize(), getRoundedSize());
		g.setColor(this.getColor());
		g.fillOval(getX() - getRoundedSize()/4, getY() - getRoundedSize()/4, getRoundedSize()/2, getRoundedSize()/2);
		
		if(this.getWorld().showStat())
		{
			g.drawString("S: "+strength, getX()+getRoundedSize()/2+10, getY()-getRoundedSize());
			g.drawString("H: "+(int)hunger, getX()+getRoundedSize()/2+10, getY()-getRoundedSize()+13);
			g.drawString("K: "+killCount, getX()+getRoundedSize()/2+10, getY()-getRoundedSize()+26);
			g.drawString("A: "+totalAge, getX()+getRoundedSize()/2+10, getY()-getRoundedSize()+39);
		}
	}
	
	/* Check how well the creature is camouflaged */
	public int howCamouflaged()
	{
		// Returns 0 as soon as any channel differs from the background by more than 60 minus a
		// tenth of the world's average caution. Otherwise it returns the average closeness as a
		// percentage. For example, differences of 10, 20 and 30 with average caution 200 give a
		// threshold of 40, and the result is 100*(245+235+225)/3/255 = 92.
		int varRed = (255-Math.abs(this.getColor2().getRed()-this.getWorld().getBGColor().getRed()));
		if(255-varRed > (60-((this.getWorld().getAveCaution()/10))))
			return 0;
		
		int varGreen=(255-Math.abs(this.getColor2().getGreen()-this.getWorld().getBGColor().getGreen()));
		if(255-varGreen > (60-((this.getWorld().getAveCaution()/10))))
			return 0;
		
		int varBlue=(255-Math.abs(this.getColor2().getBlue()-this.getWorld().getBGColor().getBlue()));
		if(255-varBlue > (60-((this.getWorld().getAveCaution()/10))))
			return 0;
		
		return (int)(100*((varRed+varGreen+varBlue)/3.0/255.0));
	}
	
	/* Get random integer value based on genetics */
	public int getRandomDiverse(int base, Actor target, int choice)
	{
		// Choice 1 to 3 picks strength, intelligence or aggressiveness, and any other value uses
		// caution. The target is cast to Creature, so callers must pass one. For example, base
		// 300, partner 200 and diversity 20 give 230 to 270.
		if(choice == 1)
			{ return World.getMethodRandom((base+((Creature)target).getStrength())/2-this.getWorld().getDiversity(), (base+((Creature)target).getStrength())/2+this.getWorld().getDiversity()); }
		else if(choice == 2)
			{ return World.getMethodRandom((base+((Creature)target).getIntelligence())/2-this.getWorld().getDiversity(), (base+((Creature)target).getIntelligence())/2+this.getWorld().getDiversity()); }
		else if(choice == 3)
			{ return World.getMethodRandom((base+((Creature)target).getAggressiveness())/2-this.getWorld().getDiversity(), (base+((Creature)target).getAggressiveness())/2+this.getWorld().getDiversity()); }
		else
			{ return World.getMethodRandom((base+((Creature)target).getCaution())/2-this.getWorld().getDiversity(), (base+((Creature)target).getCaution())/2+this.getWorld().getDiversity()); }
	}
	
	/* Get random double value based on genetics */
	public double getRandomDoubleDiverse(double base, Actor target)
	{
		return World.getMethodRandomDouble((base+((Creature)target).getHunger())/2-this.getWorld().getDiversity(), (base+((Creature)target).getHunger())/2+this.getWorld().getDiversity());
	}
	
	/* Get random RGB value */
	public int getRandomRGB(Actor target, Actor partner, int choice)
	{
		// Averages the two parents' channel (1 red, 2 green, otherwise blue) and spreads it by the
		// world's diversity.
		if(choice == 1)
			{ return World.getMethodRandomRGB((target.getColor2().getRed()+partner.getColor2().getRed())/2-this.getWorld().getDiversity(), (target.getColor2().getRed()+partner.getColor2().getRed())/2+this.getWorld().getDiversity()); }
		else if(choice == 2)
			{ return World.getMethodRandomRGB((target.getColor2().getGreen()+partner.getColor2().getGreen())/2-this.getWorld().getDiversity(), (target.getColor2().getGreen()+partner.getColor2().getGreen())/2+this.getWorld().getDiversity()); }
		else
			{ return World.getMethodRandomRGB((target.getColor2().getBlue()+partner.getColor2().getBlue())/2-this.getWorld().getDiversity(), (target.getColor2().getBlue()+partner.getColor2().getBlue())/2+this.getWorld().getDiversity()); }
	}
	
	/* Motion */
	public void awareMotion()
	{
		/* Finds closest actor within detecting distance (based on caution) */
		Actor temp = null;
		
		// The sensing radius grows with caution. For example, caution 250 at size 15 gives 250/5 +
		// 7.5 = 57.5. Death markers are never chosen as the nearest actor.
		double lowest = Double.MAX_VALUE;
		for(int k = 0; k < this.getActors().size(); k++)
		{
			if(this.getWorld().actors.get(k) != null && this.distanceTo(this.getActors().get(k)) < (caution/5.0)+(this.getSize()/2) && this.getActors().get(k) != this && !(this.getActors().get(k) instanceof Death) && this.distanceTo(this.getActors().get(k)) < lowest)
			{
				temp = this.getActors().get(k);
				lowest=this.distanceTo(this.getActors().get(k));
			}
		}
		
		ticksSinceMating++;
		/* If an unrelated creature is close enough, the two produce an offspring */
		if(ticksSinceMating > 500 && temp != null && temp != this && temp instanceof Creature && this.getWorld().getReproduce() && this.distanceTo(temp) <= caution/10 && temp.getID() != ID+1 && temp.getID() != ID-1 && World.getMethodRandom(0, intelligence) < 200)
		{
			// Mating also needs the partner within caution/10, using integer division. The child
			// takes averaged, mutated traits and is placed at the midpoint between the two
			// parents.
			Creature child = new Creature(this.getRandomDiverse(strength, temp, 1), this.getRandomDiverse(intelligence, temp, 2), 
						this.getRandomDiverse(aggressiveness, temp, 3), this.getRandomDiverse(caution, temp, 4), this.getRandomDoubleDiverse(hunger, temp), 
							ID+1, new Color(this.getRandomRGB(this, temp, 1), this.getRandomRGB(this, temp, 2), this.getRandomRGB(this, temp, 3)));
			this.getWorld().add(child, (this.getX()+temp.getX())/2, (this.getY()+temp.getY())/2);
			// Only the creature that starts the mating pays hunger and resets its timer; the
			// partner is unchanged.
			hunger+=strength;
			ticksSinceMating=0;
		}
		
		// Only the nearest actor can be picked up, and only if this creature holds no weapon yet.
		if(temp != null && temp instanceof Weapon && !hasWeapon)
		{
			((Weapon) temp).setCreature(this);
			hasWeapon= true;
		}
		
		// Behaviour runs only inside this margin; outside it the creature is steered back toward
		// (400, 300).
		if(getX() <= 795 && getX() >= 5 && getY() <= 639 && getY() >= 5)
		{
			/* Finds whether a creature is in the water */
			if(this.getWorld().getWaterImage() != null && this.getWorld().getWaterImage().getRGB(getX(), getY()) != 0)
			{
				// A non-zero pixel in the water image means water: speed drops with size and
				// hunger rises. At size 15 the speed becomes 0.35 and hunger goes up by 0.75.
				this.setDirection(this.getDirection());
				this.setSpeed(0.5-this.getSize()/100);
				hunger+=this.getSize()/20.0;
			}
			
			/* Attack the creature if it has a different ID, is visible, and this creature is not hidden from a stronger one */
			else if(temp != null && temp instanceof Creature && temp.getColor2() != null && temp.isActive() && this.getWorld().getBGColor() != null
					&& (!(temp.getThreatLevel() > this.getThreatLevel()) || (Math.abs(this.getColor2().getRed()-this.getWorld().getBGColor().getRed()) > (60-(caution/10)) && Math.abs(this.getColor2().getGreen()-this.getWorld().getBGColor().getGreen()) > (60-(caution/10)) && Math.abs(this.getColor2().getBlue()-this.getWorld().getBGColor().getBlue()) > (60-(caution/10))))
					&& temp.getID() != ID+1 && temp.getID() != ID-1 && getX() <= 795 && getX() >= 5 && getY() <= 639 && getY() >= 5
					&& (Math.abs(temp.getColor2().getRed()-this.getWorld().getBGColor().getRed()) > (60-(caution/10)) || Math.abs(temp.getColor2().getGreen()-this.getWorld().getBGColor().getGreen()) > (60-(caution/10)) || Math.abs(temp.getColor2().getBlue()-this.getWorld().getBGColor().getBlue()) > (60-(caution/10))))
			{
				// Aggressiveness 250 at size 15 gives 2.5 - 0.3 - slowDown.
				this.setDirection(directionTo(temp));
				// When the draw is below 200 the creature chases at full aggressiveness speed.
				// Otherwise the speed is random, between the target's speed and that value.
				if(World.getMethodRandom(0, intelligence) < 200)
					{ this.setSpeed((aggressiveness/100.0-(this.getSize()/50)-slowDown)); }
				else
					{ this.setSpeed(World.getMethodRandomDouble(temp.getSpeed(),(aggressiveness/100.0-(this.getSize()/50)-slowDown))); }
				
				// Contact is a distance below own size; a hit deals strength/10 by integer
				// division, raising the target's hunger and lowering its strength.
				if(this.distanceTo(temp)<this.getSize() && temp instanceof Creature)
				{
					((Creature)temp).damage(strength/10);
					
					if(hunger > 0)
						{ hunger-=strength/10; }
					
					/* Increase size up to 25 */
					if(this.getSize() < 25)
					{
						// Growth from fights stops at size 25, and each growth step adds .02 to
						// slowDown while speed is above .2.
						this.increaseSize(.25);
						if(this.getSpeed() > .2)
							{ slowDown+=.02; }
					}
					
					if(strength < 500)
						{ strength+=5; }
					
					// A kill is counted for any hit that lands while the target's hunger is
					// already at 2000 or more.
					if(((Creature) temp).getHunger() >= 2000)
						{ killCount++; }
				}
			}
			
			/* Run away from a visible stronger creature if it has a different ID */
			else if(temp != null && temp != this && temp.isActive() && temp instanceof Creature && temp.getColor2() != null && temp.getThreatLevel() > this.getThreatLevel() && temp.getID() != ID+1 && temp.getID() != ID-1 && getX() <= 800 && getX() >= 0 && getY() <= 600 && getY() >= 0
					&& (Math.abs(temp.getColor2().getRed()-this.getWorld().getBGColor().getRed()) > (60-(caution/10)) || Math.abs(temp.getColor2().getGreen()-this.getWorld().getBGColor().getGreen()) > (60-(caution/10)) || Math.abs(temp.getColor2().getBlue()-this.getWorld().getBGColor().getBlue()) > (60-(caution/10))))
			{
				// Flees by heading the opposite way from the threat.
				this.setDirection(this.directionTo(temp)+180);
				this.setSpeed(World.getMethodRandomDouble(.5,1.2));
			}
			
			/* Go towards and eat the food if it is close enough */
			else if(temp != null && temp instanceof Food)
			{
				this.setDirection(this.directionTo(temp));
				this.setSpeed(World.getMethodRandomDouble(.5,1.2));
			}
		
			/* Do random motion if not doing anything */
			else
			{
				// Idle creatures change course only when the draw from 1 to 100 is 2 or less;
				// otherwise they keep their heading.
				if(World.getMethodRandom(1,100) <= 2)
				{
					this.setSpeed(World.getMethodRandomDouble(.5,1.2));
					this.setDirection(World.getMethodRandomDouble(0,360));
				}
			}
		}
		/* If the creature goes out of bounds, bring it to the center of the screen */
		else
		{
			this.setDirection(this.directionTo(400, 300));
			this.setSpeed(World.getMethodRandomDouble(.5,1.2));
		}
		
		
		/* Turns the creature away if it is close to a wall */
		Actor wall = null;
		// If several walls are within 7 plus half the size, the last one in the list is kept.
		for(int k = 0; k < this.getActors().size(); k++)
		{
			if(this.getWorld().actors.get(k) != null && this.distanceTo(this.getActors().get(k)) < 7+(this.getSize()/2) && this.getActors().get(k) != this && this.getActors().get(k) instanceof Wall)
			{
				wall = this.getActors().get(k);
			}
		}
		if(wall != null)
		{
			// This runs after every other steering step, so turning away from a wall overrides
			// chasing, fleeing and feeding.
			this.setDirection(this.fixDirection(180+this.getDirection()+World.getMethodRandom(-10,10)));
		}
	}
	
	/* Checks for collision with food */
	public void checkFoodCollision()
	{
		for(int k = 0; k < this.getActors().size(); k++)
		{
			Actor temp = this.getActors().get(k);
			// Food is eaten within a distance of own size. Each piece eaten removes 200 hunger
			// only if at least 200 remain, and it allows growth up to size 50.
			if(temp instanceof Food && temp.isActive() && this.distanceTo(temp) < this.getSize())
			{
				if(hunger >= 200)
					{ hunger-=200; }
				this.getWorld().remove(temp);
				if(this.getSize() < 50)
					{ this.increaseSize(.25); }
				if(this.getSpeed() > .2)
					{ this.setSpeed(getSpeed()-.02); }
				if(strength < 500)
					{ strength+=5; }
			}
		}
	}
	
	/* Handles the hunger of the creature */
	public void handleHunger()
	{
		// Hunger grows like kinetic energy. For example, size 15 at speed 1 adds 0.5*1.5*1 = 0.75
		// per tick.
		hunger+=(.5*(this.getSize()/10)*(Math.pow(getSpeed(),2)));
		if(hunger >= 2000)
		{
			// A Death marker is left at the spot, and the creature is deactivated rather than
			// removed.
			this.getWorld().add(new Death(), getX(), getY());
			this.deactivate();
		}
		else if(hunger >= 1500)
			{ this.setColor(Color.RED); }
		else if(hunger >= 1000)
			{ this.setColor(Color.ORANGE); }
		else
			{ this.setColor(Color.BLUE); }
	}
}
