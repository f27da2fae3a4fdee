/**
Diese Klasse verwaltet eine Einheit, die den Weg entlang läuft
*/

public class Unit {
	//Variablen
	private int xpos, ypos; //Position (links oben im 10x10 Kreis)
	/**
	 * Counts down through redDiff; nothing here stops it at zero.
	 */
	private int diff; //Lebenspunkte
	/**
	 * The lane's offset from the edge of the path pieces; it stays fixed while the unit moves.
	 */
	private int distance; //Abstand zum Rand der Wegstücke
	
	//Konstruktor:
	public Unit(int xpos, int ypos, int diff, int distance) {
		this.xpos = xpos; //Startposition am Eingang
		this.ypos = ypos;
		this.diff = diff; //Lebenspunkte
		this.distance = distance; //Bahn der Einheit
	}
	
	//Get-Methoden:
	public int gibX() {return xpos;} //X-Position der Einheit
	public int gibY() {return ypos;} //Y-Position der Einheit
	public int gibDistance() {return distance;} //Abstand zum Rand
	public int gibDiff() {return diff;} //Lebenspunkte
	
	public void move(int x, int y) { //Um x und y weiter
		xpos += x;
		ypos += y;
	}
	
	public void redDiff() {diff--;} //Ein Lebenspunkt weniger
}
