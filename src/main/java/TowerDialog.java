import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

/**
 * Turm-Panel rechts neben dem Spielfeld
 */
public class TowerDialog extends JPanel implements MouseListener {
	
	//Variablen und Objekte:
	private Spiel spiel; //Das Spiel
	private Start start; //Zum Minimieren
	private Tower wahl; //Ausgewählter Turm
	private boolean bereit; //Neue Welle möglich?
	
	private JLabel[] turm = new JLabel[4]; //Turm 1 bis 4
	private JLabel welle, reichweite, entfernen, minimieren, aufgeben; //JLabels als Buttons
	private JLabel modell, speed, groesse; //Anzeige des ausgewählten Turms
	
	//Konstruktor:
	public TowerDialog(Rectangle fenster, Spiel spiel) {
		this.spiel = spiel;
		// With a null layout every child needs its own location and size; knopf and anzeige set
		// both, otherwise a label would stay 0x0 and never show.
		setLayout(null); //Layout NULL
		setLocation(fenster.width, 0); //Rechts neben dem Spielfeld
		setSize(200, fenster.height); //200 breit, volle Höhe
		setBorder(new MatteBorder(0, 1, 0, 0, new Color(200, 200, 200))); //Border
		setBackground(Color.WHITE); //Weiß
		
		// Buttons sit at y 25, 70, 115 and 160; at 35 high each that leaves a 10 pixel gap.
		for (int i = 0; i < 4; i++) turm[i] = knopf("Turm " + (i+1), 25 + i*45); //Türme
		welle = knopf("", 215); //Nächste Welle
		modell = anzeige(270); //Anzeige des ausgewählten Turms
		speed = anzeige(295);
		groesse = anzeige(320);
		reichweite = knopf("Reichweite +", 360);
		entfernen = knopf("Entfernen", 405);
		minimieren = knopf("Minimieren", 540);
		aufgeben = knopf("Aufgeben", 585);
		
		// Must run after welle is created, since bereit writes welle's text.
		bereit(true); //Am Anfang ist kein Unit auf dem Feld
		spiel.setzeTowerDialog(this); //Sich selbst dem Spiel übergeben
	}
	
	private JLabel knopf(String text, int y) { //JLabel als Button, wie im Menu
		JLabel knopf = new JLabel(text);
		knopf.setLocation(25, y);
		knopf.setSize(150, 35);
		knopf.setBackground(new Color(240, 240, 240));
		knopf.setBorder(new LineBorder(new Color(200, 200, 200), 1));
		knopf.setHorizontalAlignment(SwingConstants.CENTER);
		knopf.setVerticalAlignment(SwingConstants.CENTER);
		// The hover handlers cast every event source to JLabel, so only JLabels may register this
		// listener.
		knopf.addMouseListener(this);
		knopf.setOpaque(true);
		add(knopf);
		return knopf;
	}
	
	/**
	 * Display labels get no mouse listener, so hovering never recolours them.
	 */
	private JLabel anzeige(int y) { //JLabel nur zur Anzeige
		JLabel anzeige = new JLabel();
		anzeige.setLocation(25, y);
		anzeige.setSize(150, 25);
		add(anzeige);
		return anzeige;
	}
	
	//Set-Methoden:
	public void setStart(Start start) {this.start = start;}
	
	public void setWahl(Tower wahl) { //Ausgewählten Turm anzeigen, null: nichts
		this.wahl = wahl;
		if (wahl == null) {modell.setText(""); speed.setText(""); groesse.setText("");}
		else {
			modell.setText("Modell: " + wahl.gibModel());
			speed.setText("Speed: " + wahl.gibSpeed());
			groesse.setText("Reichweite: " + wahl.gibRange().width + "x" + wahl.gibRange().height);
		}
	}
	
	public void bereit(boolean bereit) { //Kann die nächste Welle starten?
		this.bereit = bereit;
		welle.setText(bereit ? "Nächste Welle" : "Welle läuft");
	}
	
	public void mouseClicked(MouseEvent e) {}
	public void mousePressed(MouseEvent e) {}
	
	public void mouseEntered(MouseEvent e) { //Blau wie im Menu
		JLabel knopf = (JLabel) e.getSource();
		knopf.setBackground(new Color(184, 207, 229));
		knopf.setBorder(new LineBorder(new Color(99, 130, 191), 1));
	}
	
	public void mouseExited(MouseEvent e) { //Wieder grau
		JLabel knopf = (JLabel) e.getSource();
		knopf.setBackground(new Color(240, 240, 240));
		knopf.setBorder(new LineBorder(new Color(200, 200, 200), 1));
	}
	
	public void mouseReleased(MouseEvent e) { //Klicks
		for (int i = 0; i < 4; i++) {
			if (e.getSource() == turm[i]) spiel.turmBauen(i+1); //Turm bauen wie Taste 1 bis 4
		}
		// bereit is set false before the wave starts, so further clicks do nothing until
		// bereit(true) is called again.
		if (e.getSource() == welle && bereit) {bereit(false); spiel.welleStarten();} //Nur wenn bereit
		// setWahl reads the range again, so the panel shows the enlarged size.
		if (e.getSource() == reichweite && wahl != null) {wahl.erhoeheRange(); setWahl(wahl);} //Anzeige folgt
		// The selection is cleared so later Reichweite or Entfernen clicks cannot act on the
		// removed tower.
		if (e.getSource() == entfernen && wahl != null) {spiel.removeTower(wahl); setWahl(null);}
		// start is only set through setStart, so it must be set before this label is clicked.
		if (e.getSource() == minimieren) start.toIcon(); //Fenster hat keine Titelleiste
		if (e.getSource() == aufgeben) spiel.gameover();
	}
}
