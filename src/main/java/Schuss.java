/*
 * Keeps a shot's position, model and, depending on the constructor, a target, a tick count or a
 * fixed direction, and move advances it according to the model. Model 1 steps by direction times
 * 3, model 2 by direction unscaled, and model 3 chases the target, while other models stay put.
 * range stays null until refreshRange builds a 25x25 box at the current position.
 */
import java.awt.Rectangle;

public class Schuss{
	private int xpos;
	private int ypos;
	private int model;
	private int zeit;
	private int ymove;
	private int xmove;
	private Rectangle range;
	private Unit ziel;
	private Tower ursprung;

	public Schuss(int xpos,int ypos,int model,Unit ziel,Tower ursprung){
		this.xpos=xpos;
		this.ypos=ypos;
		this.model=model;
		this.ziel=ziel;
		this.ursprung=ursprung;
	}
	public Schuss(int xpos, int ypos, int model,Unit ziel,Tower ursprung, int zeit){ //für Schuss mit Zeit
		this.xpos=xpos;
		this.ypos=ypos;
		this.model=model;
		this.ziel=ziel;
		this.ursprung=ursprung;
		this.zeit=zeit;
	}

	// konstruktor für schuss mit xmove und ymove
	public Schuss(int xpos, int ypos, int model,int xmove,int ymove,Tower ursprung){
		this.xpos=xpos;
		this.ypos=ypos;
		this.model=model;
		this.xmove=xmove;
		this.ymove=ymove;
		this.ursprung=ursprung;
	}

	/**
	 * zeit starts at 0 unless the timed constructor sets it.
	 */
	public void zeitPlus(){
		zeit++;
	}
	public int gibZeit(){
		return zeit;
	}

	public int gibXmove(){
		return xmove;
	}
	public int gibYmove(){
		return ymove;
	}
	public Rectangle gibRange(){
		return range;
	}
	public void refreshRange(){
		range=new Rectangle(this.xpos,this.ypos,25,25);
	}
	public void move(){
				int speed=0;
		switch(this.model){
			case 1 : { speed=3;
										 	// e.g. xpos 10 with xmove 2 gives 16.
										 	this.xpos+=this.xmove*speed;
										 	this.ypos+=ymove*speed;
										break;
									}
			case 2 : { speed=2;
										 this.xpos+=xmove;
										 this.ypos+=ymove;
										 break;
									 }
		case 3 :  {speed=4;

						  // Each axis moves 4 toward the target's coordinate plus 5 and holds when
						  // equal, e.g. target x 100 and shot x 90 give 94.
						  if(this.ziel.gibX()+5>this.xpos){
						  this.xpos+=speed;}
						  else if(this.ziel.gibX()+5<this.xpos){
						  this.xpos-=speed;
						}
						  if(this.ziel.gibY()+5>this.ypos){
						  this.ypos+=speed;}
						  else if(this.ziel.gibY()+5<this.ypos){
						  this.ypos-=speed;
						}
						  break;
					  }
		}
	}
	public Unit gibZiel(){
		return this.ziel;
	}
	public Tower gibUrsprung(){
		return this.ursprung;
	}
	public int gibX(){
		return this.xpos;
	}
	public int gibY(){
		return this.ypos;
	}
	public int gibModel(){
		return this.model;
	}
}
