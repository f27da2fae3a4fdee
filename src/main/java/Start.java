import java.awt.CardLayout;
import java.awt.Color;
import java.awt.MouseInfo;
import java.awt.PointerInfo;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

/**
 * Spielstart
 */
public class Start implements MouseMotionListener, MouseListener, ActionListener {
	
	//Variablen und Objekte:
	private JFrame fenster = new JFrame("Tower Defense"); //Neues JFrame
	private Spiel spiel; //Neues Spiel
	private JPanel menu; //Menu-Panel
	private JPanel links; //Auswahl im Menu (links)
	private JPanel neuPanel; //Neues Panel (Karte generieren)
	private MiniKarte miniKarte; //miniKarte
	private JPanel highscorePanel; //Highscore
	private JPanel alles; //JPanel auf dem die Menu-Panels liegen
	private TowerDialog towerDialog; //Türme
	
	private JLabel weiter, neu, highscore, beenden; //JLabels im Menu
	private JLabel starten, generieren; //JLabels im neuPanel
	private JList lvlList; //JList bei neuPanel
	
	private Timer repeat; //Timer für animationen
	
	private CardLayout cardLayout;
	
	//Variablen
	private boolean isMenu, dragged, isNeu, isHigh; //Menu?, gedragged?, neu?, high?
	private int xpos, ypos; //Mausposition
	private int xpos_alt, ypos_alt; //Alte Mausposition
	
	//Main
	public static void main(String[] args) {
		new Start(); //neue Start-Klasse
	}
	
	//Konstruktor:
	public Start() {
		// The size must be set before setLocationRelativeTo further down, because centring uses
		// the current size of 900x650. The setLocation(0, 0) call is then overridden by that
		// centring.
		fenster.setSize(900, 650); //Fenstergröße
		fenster.setLocation(0, 0); //Fenster an X:0 und Y:0
		//Icon öffnen (und zeigen)
		try {fenster.setIconImage(new ImageIcon(new URL("http://games.example/archiv/SpaceInvaders/icon.png")).getImage());}
		catch (Exception ex) {} //Fehlermeldung aus
		fenster.setLocationRelativeTo(null); //Fenster an Mitte des Monitors
		// setUndecorated only works while the frame is not yet displayable, so it has to come
		// before setVisible. Without a title bar, the window is moved by the drag handling in this
		// class.
		fenster.setUndecorated(true); //Rahmen aus
		fenster.setResizable(false); //Nicht veränderbar
		fenster.setBackground(Color.WHITE); //Weißer Hintergrund
		// The listeners sit on the frame and also on the game panel, so dragging works on the menu
		// card and on the game card.
		fenster.addMouseMotionListener(this); //Fenster bewegen
		fenster.addMouseListener(this); //Mausklicks
		
		//Gesamten Inhalt
		alles = new JPanel(); //Neues Panel
		alles.setBackground(Color.WHITE); //Hintergrundfarbe Weiß
		alles.setBorder(new LineBorder(new Color(200, 200, 200), 2)); //Border festlegen
		// Cards are addressed by the names "1" (menu) and "2" (game). switchCard builds these
		// names from a number, so they must stay plain digits.
		cardLayout = new CardLayout(); //Neues CardLayout
		alles.setLayout(cardLayout); //Layout setzen
		
		//Spiel-Panel
		spiel = new Spiel(this); //Spiel-Panel erstellen
		spiel.addMouseMotionListener(this); //Mausbewegungen spiel?
		spiel.addMouseListener(this); //Mausklicks spiel?
		// With a null layout, every child needs its own setLocation and setSize, or it stays at
		// size 0 and is not visible.
		spiel.setLayout(null); //Layout NULL
		
		//Inhalt Menu
		menu = new JPanel(); //PanelI erstellen (Das Panel durch welches man das Menu hat)
		menu.setLayout(null); //Layout NULL
		
		links = new JPanel(); //Links (Rechteck im Menu)
		links.setLayout(null); //Layout NULL
		// The left column is 250 wide. The sliding panels stop at x=250, so they line up with its
		// right edge.
		links.setSize(250, 650); //Selbe Größe wie PanelI
		links.setLocation(0, 0); //Relativ bei PanelI also auch relativ bei Menu also bei X:0 und Y:0
		links.setBorder(new MatteBorder(0, 0, 0, 1, new Color(200, 200, 200))); //Border
		links.setBackground(Color.WHITE); //Weiß
		links.setOpaque(true); //Nicht-Transparent
		
		weiter = new JLabel("Weiter"); //Weiter  Button
		weiter.setLocation(50, 100); //Position
		weiter.setSize(150, 35); //Größe
		weiter.setBackground(new Color(240, 240, 240)); //Grau
		weiter.setBorder(new LineBorder(new Color(200, 200, 200), 1)); //Border
		weiter.setHorizontalAlignment(SwingConstants.CENTER); //Text mittig
		weiter.setVerticalAlignment(SwingConstants.CENTER); //Text mittig
		weiter.addMouseListener(this); //Mausklicks
		weiter.setOpaque(true); //Nicht-Transparent
		
		neu = new JLabel("Neustarten"); //Analog zu weiter ...
		neu.setLocation(50, 150);
		neu.setSize(150, 35);
		neu.setBackground(new Color(240, 240, 240));
		neu.setBorder(new LineBorder(new Color(200, 200, 200), 1));
		neu.setHorizontalAlignment(SwingConstants.CENTER);
		neu.setVerticalAlignment(SwingConstants.CENTER);
		neu.addMouseListener(this);
		neu.setOpaque(true);
		
		highscore = new JLabel("Highscore"); //Analog zu weiter ...
		highscore.setLocation(50, 200);
		highscore.setSize(150, 35);
		highscore.setBackground(new Color(240, 240, 240));
		highscore.setBorder(new LineBorder(new Color(200, 200, 200), 1));
		highscore.setHorizontalAlignment(SwingConstants.CENTER);
		highscore.setVerticalAlignment(SwingConstants.CENTER);
		highscore.addMouseListener(this);
		highscore.setOpaque(true);
		
		beenden = new JLabel("Beenden"); //Analog zu weiter ...
		beenden.setLocation(50, 250);
		beenden.setSize(150, 35);
		beenden.setBackground(new Color(240, 240, 240));
		beenden.setBorder(new LineBorder(new Color(200, 200, 200), 1));
		beenden.setHorizontalAlignment(SwingConstants.CENTER);
		beenden.setVerticalAlignment(SwingConstants.CENTER);
		beenden.addMouseListener(this);
		beenden.setOpaque(true);
		
		//Für neu
		neuPanel = new JPanel(); //Neue Panel auf dem Panel I
		neuPanel.setLayout(null); //Null-Layout
		neuPanel.setSize(650, 650); //Größe
		// The panel starts at x=900, just off the right edge of the 900-wide menu. Each timer tick
		// moves it by 25, so 900 to 250 takes 26 ticks.
		neuPanel.setLocation(900, 0); //Gleich an Menu angepasst, für Animationen verändert
		neuPanel.setBorder(new MatteBorder(0, 1, 0, 0, new Color(220, 220, 220))); //Border
		neuPanel.setBackground(new Color(250, 250, 250)); //Grau
		neuPanel.setOpaque(true); //Nicht-Transparent
		
		starten = new JLabel("Spiel Starten"); //Analog zu weiter ...
		starten.setLocation(475, 590);
		starten.setSize(150, 35);
		starten.setBackground(new Color(240, 240, 240));
		starten.setBorder(new LineBorder(new Color(200, 200, 200), 1));
		starten.setHorizontalAlignment(SwingConstants.CENTER);
		starten.setVerticalAlignment(SwingConstants.CENTER);
		starten.addMouseListener(this);
		starten.setOpaque(true);
		
		miniKarte = new MiniKarte(); //Analog zu weiter ...
		miniKarte.setLocation(400, 25);
		miniKarte.setSize(225, 175);
		miniKarte.setBackground(new Color(240, 240, 240));
		miniKarte.setBorder(new LineBorder(new Color(200, 200, 200), 1));
		miniKarte.setOpaque(true);
		
		generieren = new JLabel("Zufällige Karte"); //Analog zu weiter ...
		generieren.setLocation(400, 200);
		generieren.setSize(225, 35);
		generieren.setBackground(new Color(240, 240, 240));
		generieren.setBorder(new LineBorder(new Color(200, 200, 200), 1));
		generieren.setHorizontalAlignment(SwingConstants.CENTER);
		generieren.setVerticalAlignment(SwingConstants.CENTER);
		generieren.addMouseListener(this);
		generieren.setOpaque(true);
		
		// The order of these entries must match the case numbers in actionPerformed: index 0 is
		// "Level 1", and so on.
		String[] data = {"Level 1", "Level 2", "Level 3", "Level 4"}; //Elemente
		lvlList = new JList(data); //Analog zu weiter ...
		lvlList.setLocation(25, 25);
		lvlList.setSize(350, 210);
		lvlList.setBackground(new Color(240, 240, 240));
		lvlList.setBorder(new LineBorder(new Color(200, 200, 200), 1));
		lvlList.setOpaque(true);
		
		//Highscore
		highscorePanel = new JPanel(); //Neues Panel
		highscorePanel.setSize(650, 650); //Größe
		// The panel starts 400 to the left of the window and slides right to x=250. That is 650 /
		// 25 = 26 ticks.
		highscorePanel.setLocation(-400, 0); //Analog zu neuPanel
		highscorePanel.setBorder(new MatteBorder(0, 0, 0, 1, new Color(220, 220, 220))); //Analog zu neuPanel
		highscorePanel.setBackground(new Color(250, 250, 250)); //Grau
		highscorePanel.setOpaque(true); //Undurchsichtig
		
		//Türme erzeugen:
		towerDialog = new TowerDialog(fenster.getBounds(), spiel); //Das TowerPanel, wird im Spiel angezeigt
		
		//Adden:
		fenster.add(alles); //Haupt in Fenster
		alles.add(menu, "1"); //Das Menu in das Haupt
		menu.add(links); //links in Menu
		links.add(weiter); //Inhalt von links
		links.add(neu);
		links.add(highscore);
		links.add(beenden);
		menu.add(neuPanel); //neuPanel II in Menu
		neuPanel.add(starten); //Inhalt von II
		neuPanel.add(miniKarte);
		neuPanel.add(generieren);
		neuPanel.add(lvlList);
		menu.add(highscorePanel); //highscorePanel in Menu
		alles.add(spiel, "2"); //Spiel in das Haupt
		spiel.add(towerDialog); //Das TowerPabel in das Spiel
		
		//Variablen etc anfang:
		fenster.setVisible(true); //Fenster anzeigen
		// One tick every 20 ms, about 50 per second. The same tick drives window dragging, panel
		// sliding and map rebuilding.
		repeat = new Timer(20, this); //Timer für animationen
		isMenu = true; //Menu ist offen
		dragged = false; //Fenster nicht gedragged
		isNeu = false; //Neu nicht offen
		isHigh = false; //Highscore nicht offen
		
		xpos = 0; //Position am Anfang egal
		ypos = 0;
		xpos_alt = 0;
		ypos_alt = 0;
		
		repeat.start(); //Timer anschalten
	}
	
	public void toIcon() {
		fenster.setState(JFrame.ICONIFIED); //Icon
	}
	
	/**
	 * 1 shows the menu and shrinks the window back to 900. Any other number hides the menu buttons
	 * from click handling, but keeps the current width.
	 */
	public void switchCard(int nummer) { //Wechselt zwischen Menu und Spiel
		cardLayout.show(alles, ""+nummer); //Karte nummer darstellen
		if (nummer == 1) { //Menu?
			isMenu = true; //Menuelemente klickbar
			fenster.setSize(900, fenster.getHeight()); //Fenstergröße für Menu
		}
		else {isMenu = false;} //Spiel --> keine Menuelemente klickbar
	}
	
	public void neuZeichnen() {
		fenster.repaint(); //Fenster neu zeichnen
		fenster.validate();
	}
	
	//Alles was passieren soll wenn... (Action an und aus)
	public void actionPerformed(ActionEvent e) {
		// Timer ticks and any other ActionEvent arrive here. Only the timer source does anything.
		if (e.getSource() == repeat) { //Das Folgende passiert immer wenn der Timer (repeat) abläuft
			if (dragged) { //Wennd as Fenster gedragged wird
				// Screen coordinates are used instead of event coordinates, because event
				// coordinates are relative to the window and would shift as the window moves.
				PointerInfo info = MouseInfo.getPointerInfo(); //Mausinfos bekommen
				xpos = info.getLocation().x; //Derzeitige Maustpos
				ypos = info.getLocation().y;
				
				if (xpos != xpos_alt || ypos != ypos_alt) { //Wenn Maus bewegt
					int xdiff = xpos - xpos_alt; //Mausbewegung
					int ydiff = ypos - ypos_alt;
					// Only the difference since the last tick is applied. For example, the mouse
					// moving from 300 to 310 moves the window by 10, wherever it sits.
					fenster.setLocation(fenster.getX()+xdiff, fenster.getY()+ydiff); //Fenster relativ zur Bewegung
				}
				xpos_alt = xpos; //Derzeitige Position wird Alte Pos
				ypos_alt = ypos;
			}
			
			//Nachfolgend Animationen für die Menuelemente:
			
			if (isNeu && neuPanel.getX() > 250) { //Wenn Neu an, neuPanel schnell herausholen
				neuPanel.setLocation(neuPanel.getX()-25, neuPanel.getY());}
			// Closing runs while x <= 900, so the panel ends at 925, fully hidden.
			if (!isNeu && neuPanel.getX() <= 900) {
				neuPanel.setLocation(neuPanel.getX()+25, neuPanel.getY());}
			
			// Opening and closing of both panels run every tick. Only the flags decide the
			// direction.
			if (isHigh && highscorePanel.getX() < 250) { //Wenn Highscore an, highscorePanel schnell herausholen
				highscorePanel.setLocation(highscorePanel.getX()+25, highscorePanel.getY());}
			// Closing runs while x >= -400, so the panel ends at -425.
			if (!isHigh && highscorePanel.getX() >= -400) {
				highscorePanel.setLocation(highscorePanel.getX()-25, highscorePanel.getY());}
			
			// The map is rebuilt from the list selection on every tick, so the minimap always
			// follows the current selection. The game takes it only while it has no path, that is
			// after reset. With no selection the index is -1, and the default case leaves the list
			// empty.
			ArrayList<Rectangle> karte = new ArrayList<Rectangle>(); //Rechteck zur erstellung der Karte, so viele wie nötig je nach Ausgewählter Karte
			switch (lvlList.getSelectedIndex()) { //Je nachdem, welches Level ausgewählt ist
				// These rectangles are in game panel coordinates, and the game panel is wider than
				// the minimap. For example, level 1 is one horizontal band 100 high at y=300
				// across the full 900 width.
				case 0: karte.add(new Rectangle(0, 300, 900, 100)); //Diese Rechtecke je nach Level
					break;
				case 1: karte.add(new Rectangle(50, 0, 100, 500));
					karte.add(new Rectangle(50, 500, 700, 100));
					karte.add(new Rectangle(750, 500, 100, 150));
					break;
				case 2: karte.add(new Rectangle(0, 50, 450, 100));
					karte.add(new Rectangle(450, 50, 100, 450));
					karte.add(new Rectangle(450, 500, 450, 100));
					break;
				case 3: karte.add(new Rectangle(0, 50, 750, 100));
					karte.add(new Rectangle(750, 50, 100, 650));
					break;
				default: break;
			}
			miniKarte.zeichneNeu(karte); //Mini-Karte neu zeichnen
			spiel.setRectangle(karte); //Karte als Rechtecke setzen
		}
	}

	public void mouseClicked(MouseEvent e) {}
	public void mouseMoved(MouseEvent e) {}
	public void mousePressed(MouseEvent e) {}
	
	public void mouseEntered(MouseEvent e) { //Bei Mause über dinge
		if (e.getSource() == weiter) { weiter.setBackground(new Color(184, 207, 229)); weiter.setBorder(new LineBorder(new Color(99, 130, 191), 1));} //Ein blau
		else if (e.getSource() == neu) { neu.setBackground(new Color(184, 207, 229)); neu.setBorder(new LineBorder(new Color(99, 130, 191), 1));}
		else if (e.getSource() == highscore) { highscore.setBackground(new Color(184, 207, 229)); highscore.setBorder(new LineBorder(new Color(99, 130, 191), 1));}
		else if (e.getSource() == beenden) { beenden.setBackground(new Color(184, 207, 229)); beenden.setBorder(new LineBorder(new Color(99, 130, 191), 1));}
		else if (e.getSource() == starten) { starten.setBackground(new Color(184, 207, 229)); starten.setBorder(new LineBorder(new Color(99, 130, 191), 1));}
		else if (e.getSource() == generieren) { generieren.setBackground(new Color(184, 207, 229)); generieren.setBorder(new LineBorder(new Color(99, 130, 191), 1));}
	}
	
	public void mouseExited(MouseEvent e) { //Mause raus von dinge
		if (e.getSource() == weiter) { weiter.setBackground(new Color(240, 240, 240)); weiter.setBorder(new LineBorder(new Color(200, 200, 200), 1));} //Ein normal (grau)
		else if (e.getSource() == neu) { neu.setBackground(new Color(240, 240, 240)); neu.setBorder(new LineBorder(new Color(200, 200, 200), 1));}
		else if (e.getSource() == highscore) { highscore.setBackground(new Color(240, 240, 240)); highscore.setBorder(new LineBorder(new Color(200, 200, 200), 1));}
		else if (e.getSource() == beenden) { beenden.setBackground(new Color(240, 240, 240)); beenden.setBorder(new LineBorder(new Color(200, 200, 200), 1));}
		else if (e.getSource() == starten) { starten.setBackground(new Color(240, 240, 240)); starten.setBorder(new LineBorder(new Color(200, 200, 200), 1));}
		else if (e.getSource() == generieren) { generieren.setBackground(new Color(240, 240, 240)); generieren.setBorder(new LineBorder(new Color(200, 200, 200), 1));}
	}
	
	public void mouseReleased(MouseEvent e) { //Klicks fertig
		if (isMenu) { //Nur, wenn das Menu gerade angezeigt ist:
			if (e.getSource() == weiter) { //weiter geklickt
				spiel.timer(true); //Spiel Timer an
				// The game card needs the wider 1100 window. switchCard(1) restores 900 when going
				// back to the menu.
				fenster.setSize(1100, fenster.getHeight()); //Fenster-Größe fürs Spiel (größer)
				cardLayout.show(alles, "2"); //Spiel anzeigen
			}
			// Opening one side panel always closes the other, so the two never slide in at the
			// same time.
			if (e.getSource() == neu) { isNeu = !isNeu; isHigh = false;} //Ein/Ausschalten für Neu Panel //Highscore Panel wird ausgechaltet
			if (e.getSource() == highscore) {isHigh = !isHigh; isNeu = false;} //Ein/Ausschalten für Highscore-Panel //Neu Panel wird ausgeschaltet
			if (e.getSource() == beenden) {System.exit(0);} //Spiel beenden(System)
		}
		// This is checked outside isMenu. Start is only reachable while the new-game panel is
		// toggled on, so the game is reset before the game card appears.
		if (isNeu) { //Wenn Neu-Panel geöffnet ist
			if (e.getSource() == starten) { //Wenn Spiel Starten gedrückt wird
				spiel.timer(true); //Timer Spiel anschalten
				// The timer is started before reset. reset clears the path, and the next timer tick
				// hands over the map selected in the list.
				spiel.reset(); //Spiel resetten (neues Spiel)
				fenster.setSize(1100, fenster.getHeight()); //Fenstergröße geändert
				cardLayout.show(alles, "2"); //Spiel anzeigen
			}
		}
		// Every release ends the drag, so the next drag picks a fresh anchor point in
		// mouseDragged.
		dragged = false; //Trotz allem Nicht-gedragged wenn Mouse losgelassen wurde
	}
	
	public void mouseDragged(MouseEvent e) { //Dragged wird zu Dragged
		// The first drag event after a release only records the anchor. Without it, the first tick
		// would jump the window by the distance from the old position.
		if (!dragged) { //Wenn es noch nicht anders war, also Maus losgelassen und wieder gedrückt un dann zieht
			PointerInfo info = MouseInfo.getPointerInfo(); //Erstmal Mauspositionsdaten holen
			xpos_alt = info.getLocation().x; //Als alte Maustpos merken
			ypos_alt = info.getLocation().y;
		}
		dragged = true; //zieht jetzt Maustaste
	}
}
