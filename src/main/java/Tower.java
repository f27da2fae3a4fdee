import java.awt.Rectangle;

/**
Diese Klasse verwaltet alle Dinge, die zu einem Turm gehören,
analog die Methoden für einen Turm --> Klasse
*/

public class Tower {
	//Variablen
	private int xpos, ypos; //Position des Turms
	/**
	 * Models 1 to 4 each have a range. Any other value gets an empty range at 0,0.
	 */
	private int model; //Turmmodell (1 bis 4)
	/**
	 * Counts calls without a shot for model 1. A shot does not reset it, so the 8 calls need not
	 * come in a row.
	 */
	int zaehler; //Zwischenzähler
	
	private boolean geschossen; //ist jetzt gerade geschossen
	
	private Rectangle range; //Schussbereich
	
	//Konstruktor:
	public Tower(int xpos, int ypos, int model) {
		this.xpos = xpos; //X-Position des Turms
		this.ypos = ypos; //Y-Position des Turms
		this.model = model; //Turmmodell
		
		geschossen = false; //Noch nicht geschossen
		
		switch (model) {
			default: range = new Rectangle(0, 0, 0, 0); break; //Unbekanntes Modell: kein Bereich
			// Width 240 starting 100 left of the tower. For example, a tower at x=300 covers x
			// from 200 to 440.
			case 1: range = new Rectangle(xpos-100, ypos-100, 240, 240);
				zaehler = 0;
				break; //Rechteck um den Turm als Bereich bei Modell 1
			case 2: range = new Rectangle(xpos-80, ypos-80, 200, 200); break; //Rechteck um den Turm bei Modell 2
			case 3: range = new Rectangle(xpos-200, ypos-200, 440, 440); break; //Rechteck um den Turm bei Modell 3
			case 4: range = new Rectangle(xpos-130, ypos-130, 300, 300); break; //Rechteck um den Turm bei Modell 4
			
		}
	}
	
	//Get-Methoden:
	public int gibX() {return xpos;} //X-Position des Turms
	public int gibY() {return ypos;} //Y-Position des Turms
	public int gibModel() {return model;} //Modell des Turms
	public boolean gibGeschossen() {return geschossen;} //geschossen?
	
	public void erhoeheRange() { //Den Bereich des Turms um 15 in jede Richtung erweitern
		// Each call adds 15 on every side. Model 1 goes from 240 to 270 wide, and from 270 to 300
		// after a second call.
		range = new Rectangle(range.x-15, range.y-15, range.width+30, range.height+30);
	}
	
	//Set-Methoden:
	public void setGeschossen(boolean geschossen) { //Wenn Turm geschossen hat
		// Model 1 keeps its shot state until 8 calls without a shot. The other models take the
		// value directly.
		if (model == 1) { //Modell 1 bleibt erst nach 8 Aufrufen ohne Schuss wieder ungeschossen
			if (!geschossen) {
				zaehler++;
				if (zaehler >= 8) {
					zaehler = 0;
					this.geschossen = false;
				}
			}
			else {
				this.geschossen = true;
			}
		}
		else {
			this.geschossen = geschossen;
		}
	}
	
	public Rectangle gibRange() {return range;} //Die Range-Rectangle wird zurückgegeben
	
	/**
	 * Model 1 gives 1, 2 gives 4, 3 gives 9 and 4 gives 16. An unknown model gives its own square,
	 * for example 0 for model 0.
	 */
	public int gibSpeed() {return model*model;} //Geschwindigkeit abhängig vom Modell
}
