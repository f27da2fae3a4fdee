/*
 * Drives the whole game through a real Start window, the way a user and the Swing timers would,
 * and checks the resulting window sizes, panels, pixels and game lists. Each test runs its body on
 * the event thread through edt, so all calls stay on the thread the timers use. The helpers pull
 * private fields out of Start and Spiel by reflection, send synthetic mouse and key events
 * straight to components, and call actionPerformed directly as single timer ticks. Most tests
 * first call spielStarten, and the objects it builds are what the other helpers later read and
 * click. After each test both timers are stopped and the window is disposed.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Jeder Test beginnt mit einem echten Start wie Start.main und klickt, tippt und tickt wie der Nutzer und die Timer.
 */
public class SpielTest {
	
	/**
	 * Lets a step throw checked exceptions, such as those from reflection, without wrapping inside
	 * every lambda.
	 */
	interface Schritt {void tun() throws Exception;}
	
	private Start start;
	private Spiel spiel;
	private JFrame fenster;
	
	/**
	 * Builds Start as main does and reads its window and game from private fields. waitForIdle
	 * lets the window finish appearing before any event is dispatched.
	 */
	@Before
	public void starten() throws Exception {
		start = new Start();
		fenster = feld(start, "fenster");
		spiel = feld(start, "spiel");
		new Robot().waitForIdle(); //bis das Fenster steht
	}
	
	@After
	public void schliessen() throws Throwable {
		// Stops both timers before disposing, so that no further tick fires into a closed window
		// once the test has ended.
		edt(() -> {((Timer) feld(start, "repeat")).stop(); spiel.timer(false); fenster.dispose();});
	}
	
	//Hilfen:
	@SuppressWarnings("unchecked")
	static <T> T feld(Object o, String name) throws Exception {
		// getDeclaredField sees only fields declared on the runtime class itself, so a name
		// inherited from a superclass is not found. The unchecked cast fails only where the caller
		// uses the value.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}
	
	static void edt(Schritt s) throws Throwable { //Alles auf dem Event-Thread, wie die Timer
		// Checked exceptions come back wrapped in a RuntimeException. An AssertionError is not an
		// Exception, so it leaves run unwrapped, and getCause rethrows it as the plain test
		// failure.
		try {SwingUtilities.invokeAndWait(() -> {try {s.tun();} catch (Exception e) {throw new RuntimeException(e);}});}
		catch (InvocationTargetException e) {throw e.getCause();}
	}
	
	static void maus(Component c, int id, int x, int y, int knopf) {
		// The arguments give time 0, no modifiers, one click and no popup trigger. dispatchEvent
		// delivers the event synchronously to the component's listeners, with no real mouse
		// involved.
		c.dispatchEvent(new MouseEvent(c, id, 0, 0, x, y, 1, false, knopf));
	}
	
	/**
	 * Only a release is sent, because TowerDialog reacts to clicks in mouseReleased. The point (5,
	 * 5) lies inside every button-sized label.
	 */
	static void klick(Component c) {maus(c, MouseEvent.MOUSE_RELEASED, 5, 5, MouseEvent.BUTTON1);}
	
	void klick(String name) throws Exception {klick((Component) feld(start, name));}
	
	/**
	 * Depth first, in component order, returning the first label whose text matches exactly, or
	 * null if there is none. Tests use null to prove that a text is gone, for example after
	 * setWahl(null) blanks the tower display.
	 */
	static JLabel label(Container c, String text) { //JLabel mit diesem Text suchen
		for (Component k : c.getComponents()) {
			if (k instanceof JLabel && text.equals(((JLabel) k).getText())) return (JLabel) k;
			JLabel l = k instanceof Container ? label((Container) k, text) : null;
			if (l != null) return l;
		}
		return null;
	}
	
	/**
	 * The paint between the move and the release stands in for a screen repaint, so whatever the
	 * game updates while drawing is current when the click arrives.
	 */
	void feldKlick(int x, int y, int knopf) { //Maus auf das Feld, zeichnen wie der Bildschirm, dann klicken
		maus(spiel, MouseEvent.MOUSE_MOVED, x, y, 0);
		bild(spiel);
		maus(spiel, MouseEvent.MOUSE_RELEASED, x, y, knopf);
	}
	
	static BufferedImage bild(JPanel p) {
		// Paints the panel off screen into an RGB image that the tests then sample pixel by pixel.
		// A panel with zero width or height makes the BufferedImage constructor throw.
		BufferedImage bild = new BufferedImage(p.getWidth(), p.getHeight(), BufferedImage.TYPE_INT_RGB);
		p.paint(bild.getGraphics());
		return bild;
	}
	
	/**
	 * AWT requires VK_UNDEFINED as the key code of a KEY_TYPED event, and the typed character
	 * travels as keyChar.
	 */
	void taste(char c) {spiel.dispatchEvent(new KeyEvent(spiel, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));}
	
	void tickStart(int n) throws Exception {
		// Each loop pass equals exactly one timer tick with the timer as source, so tests count
		// ticks and do not depend on real time.
		for (int i = 0; i < n; i++) start.actionPerformed(new ActionEvent(feld(start, "repeat"), 0, null));
	}
	
	void tickSpiel(int n) throws Exception {
		for (int i = 0; i < n; i++) spiel.actionPerformed(new ActionEvent(feld(spiel, "repeat"), 0, null));
	}
	
	/**
	 * One tick after choosing the level, one after starting, then one game tick, so each step is
	 * processed as the timers would process it before the next step begins.
	 */
	void spielStarten(int level) throws Exception { //Neustarten, Level wählen, Spiel Starten
		if (!(boolean) feld(start, "isNeu")) klick("neu");
		level(level);
		tickStart(1);
		klick("starten");
		tickStart(1);
		tickSpiel(1);
	}
	
	void level(int i) throws Exception { //Klick in die Liste
		JList<?> liste = feld(start, "lvlList");
		Rectangle zeile = liste.getCellBounds(i, i);
		// Press and release 5 pixels inside the row's cell bounds, so the point lands on that row
		// as a real click would.
		maus(liste, MouseEvent.MOUSE_PRESSED, zeile.x + 5, zeile.y + 5, MouseEvent.BUTTON1);
		maus(liste, MouseEvent.MOUSE_RELEASED, zeile.x + 5, zeile.y + 5, MouseEvent.BUTTON1);
	}
	
	/**
	 * The search covers the TowerDialog as well, since the game panel is its parent.
	 */
	JLabel dialog(String text) {return label(spiel, text);}
	
	/**
	 * These are the game's live lists, so tests can add units to them directly and watch shots
	 * appear.
	 */
	List<Tower> tuerme() throws Exception {return feld(spiel, "tower");}
	List<Unit> units() throws Exception {return feld(spiel, "unit");}
	List<Schuss> schuesse() throws Exception {return feld(spiel, "schuss");}
	
	//Jobs 1, 2 und 13: Fenster, Menu, die beiden Panels
	@Test
	public void menuUndPanels() throws Throwable {
		edt(() -> {
			assertEquals(900, fenster.getWidth());
			assertEquals(650, fenster.getHeight());
			assertTrue(fenster.isUndecorated());
			Point mitte = GraphicsEnvironment.getLocalGraphicsEnvironment().getCenterPoint();
			// A delta of 1 allows for rounding when an odd screen size is halved.
			assertEquals(mitte.x, fenster.getX() + 450, 1);
			assertEquals(mitte.y, fenster.getY() + 325, 1);
			for (String name : new String[] {"weiter", "neu", "highscore", "beenden"}) {
				JLabel l = feld(start, name);
				maus(l, MouseEvent.MOUSE_ENTERED, 5, 5, 0);
				assertEquals(new Color(184, 207, 229), l.getBackground());
				maus(l, MouseEvent.MOUSE_EXITED, 5, 5, 0);
				assertEquals(new Color(240, 240, 240), l.getBackground());
			}
			JPanel neuPanel = feld(start, "neuPanel"), highscorePanel = feld(start, "highscorePanel");
			klick("neu");
			// Thirty ticks are expected to finish a panel's slide, with x 250 as the open
			// position.
			tickStart(30);
			assertEquals(250, neuPanel.getX());
			klick("neu");
			tickStart(30);
			assertTrue(neuPanel.getX() > 900);
			klick("neu");
			tickStart(30);
			klick("highscore"); //schließt neuPanel
			tickStart(30);
			assertEquals(250, highscorePanel.getX());
			assertTrue(neuPanel.getX() > 900);
			klick("highscore");
			tickStart(30);
			assertTrue(highscorePanel.getX() <= -400);
		});
	}
	
	//Job 3: das Level verkleinert auf der MiniKarte und als Weg im Spiel
	@Test
	public void levelAufMiniKarteUndImSpiel() throws Throwable {
		edt(() -> {
			MiniKarte miniKarte = feld(start, "miniKarte");
			Set<List<Rectangle>> wege = new HashSet<>();
			for (int level = 0; level < 4; level++) {
				spielStarten(level);
				List<Rectangle> weg = feld(spiel, "vierecke");
				assertFalse(weg.isEmpty());
				assertSame(weg, feld(miniKarte, "vierecke"));
				wege.add(weg);
				BufferedImage bild = bild(miniKarte);
				for (Rectangle r : weg) { //Mitte, rechter und unterer Rand verkleinert um 0.25 und 0.27
					// Example: a rectangle at (0, 300) sized 100x100 has its centre at (50, 350),
					// which maps to (12, 94). The right edge is round(0)+round(25) = 25, minus 1 =
					// 24. The bottom edge is round(81)+round(27) = 108, minus 1 = 107.
					int x = (int) (r.getCenterX() * 0.25), y = (int) (r.getCenterY() * 0.27);
					int rechts = Math.min(Math.round(r.x*0.25f) + Math.round(r.width*0.25f), 224) - 1;
					int unten = Math.min(Math.round(r.y*0.27f) + Math.round(r.height*0.27f), 174) - 1;
					assertEquals(Color.WHITE.getRGB(), bild.getRGB(x, y));
					assertEquals(Color.WHITE.getRGB(), bild.getRGB(rechts, y));
					assertEquals(Color.WHITE.getRGB(), bild.getRGB(x, unten));
				}
				assertEquals(new Color(230, 230, 230).getRGB(), bild.getRGB(220, 5)); //kein Level hat dort Weg
			}
			// HashSet compares the lists by contents, so two levels with identical paths would
			// collapse and the count would drop below four.
			assertEquals(4, wege.size());
		});
	}
	
	//Job 4: neues Spiel, Fenster 1100 breit, TowerDialog rechts neben dem Feld
	@Test
	public void spielStartet() throws Throwable {
		edt(() -> {
			spielStarten(0);
			assertEquals(1100, fenster.getWidth());
			assertTrue(spiel.isShowing());
			assertFalse(((JPanel) feld(start, "menu")).isShowing());
			TowerDialog towerDialog = feld(start, "towerDialog");
			assertSame(spiel, towerDialog.getParent());
			assertEquals(new Rectangle(900, 0, 200, 650), towerDialog.getBounds());
			assertTrue(((Timer) feld(spiel, "repeat")).isRunning());
			BufferedImage bild = bild(feld(start, "alles")); //das Feld an seinem Platz im Fenster, Weg y 300 bis 400
			// On level 0 the path spans y 300 to 400 and is drawn gray, so y 401 is plain white
			// field and y 301 is path.
			assertEquals(Color.WHITE.getRGB(), bild.getRGB(100, 401));
			assertEquals(new Color(230, 230, 230).getRGB(), bild.getRGB(100, 301));
		});
	}
	
	//Job 5 und Regel: Vorschau grün nur frei, nicht auf dem Weg, nicht auf einem Turm; Rechtsklick bricht ab
	@Test
	public void turmBauen() throws Throwable {
		edt(() -> {
			spielStarten(0); //Weg y 300 bis 400
			klick(dialog("Turm 1"));
			maus(spiel, MouseEvent.MOUSE_MOVED, 413, 257, 0);
			// The preview pixel at (401, 241) sits just inside the corner where the tower is
			// expected to land for a cursor at (413, 257).
			Color vorschau = new Color(bild(spiel).getRGB(401, 241));
			assertTrue(vorschau.getGreen() > vorschau.getRed());
			maus(spiel, MouseEvent.MOUSE_RELEASED, 413, 257, MouseEvent.BUTTON1);
			assertEquals(1, tuerme().size());
			assertEquals(new Point(400, 240), new Point(tuerme().get(0).gibX(), tuerme().get(0).gibY()));
			assertEquals(1, tuerme().get(0).gibModel());
			
			taste('2');
			maus(spiel, MouseEvent.MOUSE_MOVED, 500, 330, 0); //auf dem Weg
			vorschau = new Color(bild(spiel).getRGB(501, 321));
			assertTrue(vorschau.getRed() > vorschau.getGreen());
			maus(spiel, MouseEvent.MOUSE_RELEASED, 500, 330, MouseEvent.BUTTON1);
			// The first position overlaps the tower at (400, 240) and is refused. The second
			// shares only a corner with it and is expected to be accepted.
			feldKlick(425, 245, MouseEvent.BUTTON1); //halb auf dem Turm
			feldKlick(440, 200, MouseEvent.BUTTON1); //berührt ihn nur
			assertEquals(2, tuerme().size());
			assertEquals(new Point(440, 200), new Point(tuerme().get(1).gibX(), tuerme().get(1).gibY()));
			
			taste('3');
			// A right click is expected to cancel build mode, so the following left click builds
			// nothing.
			feldKlick(100, 100, MouseEvent.BUTTON3);
			feldKlick(100, 100, MouseEvent.BUTTON1);
			assertEquals(2, tuerme().size());
		});
	}
	
	//Job 6 und Regel: jede Welle läuft den Weg jedes Levels bis zum Ausgang, dann ist das Label wieder bereit
	@Test
	public void welleLaeuftDenWegJedesLevels() throws Throwable {
		edt(() -> {
			// With no level chosen there is no path, so a wave must spawn nothing and the label
			// must stay ready.
			klick("neu"); //ohne Level kein Weg: keine Welle
			klick("starten");
			tickStart(1);
			klick(dialog("Nächste Welle"));
			tickSpiel(1);
			assertTrue(units().isEmpty());
			assertNotNull(dialog("Nächste Welle"));
			klick(dialog("Aufgeben"));
			
			for (int level = 0; level < 4; level++) {
				spielStarten(level);
				List<Rectangle> weg = feld(spiel, "vierecke");
				JLabel welle = dialog("Nächste Welle");
				klick(welle);
				assertEquals("Welle läuft", welle.getText());
				int nummer = feld(spiel, "welle");
				klick(welle); //nicht bereit: nichts
				assertEquals(nummer, (int) feld(spiel, "welle"));
				
				Map<Unit, Point> zuletzt = new IdentityHashMap<>();
				// The 5000-tick cap keeps a stuck wave from hanging the test; the assertion that
				// follows then fails instead.
				for (int tick = 0; tick < 5000 && !units().isEmpty(); tick++) {
					tickSpiel(1);
					for (Unit u : units()) {
						assertTrue(weg.stream().anyMatch(r -> r.contains(u.gibX(), u.gibY())));
						zuletzt.put(u, new Point(u.gibX(), u.gibY()));
					}
				}
				assertTrue(units().isEmpty());
				assertTrue(zuletzt.size() >= 15);
				Rectangle ende = weg.get(weg.size()-1);
				for (Map.Entry<Unit, Point> e : zuletzt.entrySet()) { //am Ausgang, auf seiner Bahn
					Point p = e.getValue();
					// A unit's distance is its lane offset from the edge of the path. Units that
					// leave through the right side must be at the last rectangle's y plus that
					// offset, and all others leave at the bottom inside the lane's x range.
					if (p.x >= 898) assertEquals(ende.y + e.getKey().gibDistance(), p.y);
					else assertEquals(648, p.y);
					if (p.y >= 648) assertTrue(p.x >= ende.x && p.x <= ende.x + e.getKey().gibDistance());
				}
				// The label is expected back to ready only on the tick after the field has
				// emptied.
				tickSpiel(1);
				assertEquals("Nächste Welle", welle.getText());
				klick(welle);
				assertEquals(nummer + 1, (int) feld(spiel, "welle")); //größere Welle
				klick(dialog("Aufgeben"));
			}
			
			spielStarten(0); //alle Units sterben vor dem nächsten Auftritt: die Welle läuft, bis alle da waren
			JLabel welle = dialog("Nächste Welle");
			klick(welle);
			// The test expects max + 1 units in total over the wave.
			int alle = (int) feld(spiel, "max") + 1;
			Set<Unit> gesehen = new HashSet<>();
			for (int tick = 0; tick < 5000 && "Welle läuft".equals(welle.getText()); tick++) {
				// Killing each unit as soon as it appears leaves the field empty between spawns,
				// yet the wave must keep running until every unit has appeared.
				for (Unit u : units()) {gesehen.add(u); while (u.gibDiff() > 0) u.redDiff();}
				tickSpiel(1);
			}
			assertEquals(alle, gesehen.size());
			assertEquals("Nächste Welle", welle.getText());
		});
	}
	
	//Jobs 7, 8, 9: Turm wählen, Reichweite erhöhen, entfernen
	@Test
	public void turmWaehlenErhoehenEntfernen() throws Throwable {
		edt(() -> {
			spielStarten(0);
			klick(dialog("Turm 1"));
			feldKlick(400, 240, MouseEvent.BUTTON1);
			Tower turm = tuerme().get(0);
			// With nothing selected, both buttons must do nothing, matching TowerDialog's wahl !=
			// null checks.
			klick(dialog("Reichweite +")); //nichts gewählt: nichts
			klick(dialog("Entfernen"));
			assertEquals(240, turm.gibRange().width);
			assertEquals(1, tuerme().size());
			
			feldKlick(410, 250, MouseEvent.BUTTON1);
			assertSame(turm, feld(spiel, "wahl"));
			assertNotNull(dialog("Modell: 1"));
			assertNotNull(dialog("Speed: 1"));
			assertNotNull(dialog("Reichweite: 240x240"));
			klick(dialog("Reichweite +"));
			// The range grows from 240 to 270 and stays centred at (420, 260): 285 + 135 = 420 and
			// 125 + 135 = 260, as 300 + 120 and 140 + 120 were before.
			assertEquals(new Rectangle(285, 125, 270, 270), turm.gibRange());
			assertNotNull(dialog("Reichweite: 270x270"));
			
			feldKlick(410, 250, MouseEvent.BUTTON3);
			assertNull(feld(spiel, "wahl"));
			assertNull(dialog("Modell: 1"));
			
			feldKlick(410, 250, MouseEvent.BUTTON1);
			klick(dialog("Entfernen"));
			assertTrue(tuerme().isEmpty());
			assertNull(feld(spiel, "wahl"));
			assertNull(dialog("Reichweite: 270x270"));
		});
	}
	
	//Job 10: Escape pausiert, Weiter macht weiter wie es stand
	@Test
	public void pauseUndWeiter() throws Throwable {
		edt(() -> {
			spielStarten(0);
			klick(dialog("Turm 4"));
			feldKlick(400, 240, MouseEvent.BUTTON1);
			spiel.dispatchEvent(new KeyEvent(spiel, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
			assertEquals(900, fenster.getWidth());
			assertTrue(((JPanel) feld(start, "menu")).isShowing());
			assertFalse(((Timer) feld(spiel, "repeat")).isRunning());
			List<Rectangle> weg = feld(spiel, "vierecke");
			// Choosing another level while paused must not replace the running game's path;
			// assertSame checks identity.
			level(1); //anderes Level gewählt: das Spiel behält seinen Weg
			tickStart(1);
			klick("weiter");
			assertSame(weg, feld(spiel, "vierecke"));
			assertEquals(1100, fenster.getWidth());
			assertTrue(spiel.isShowing());
			assertTrue(((Timer) feld(spiel, "repeat")).isRunning());
			assertEquals(1, tuerme().size());
		});
	}
	
	//Job 11: Minimieren über das Label
	@Test
	public void minimieren() throws Throwable {
		edt(() -> {
			spielStarten(0);
			klick(dialog("Minimieren"));
			assertEquals(JFrame.ICONIFIED, fenster.getState());
		});
	}
	
	//Job 12: Aufgeben, dann ein frisches Spiel
	@Test
	public void aufgebenUndNeuesSpiel() throws Throwable {
		edt(() -> {
			spielStarten(0);
			klick(dialog("Turm 2"));
			feldKlick(400, 240, MouseEvent.BUTTON1);
			klick(dialog("Nächste Welle"));
			tickSpiel(50);
			klick(dialog("Aufgeben"));
			assertFalse(((Timer) feld(spiel, "repeat")).isRunning());
			assertTrue(((JPanel) feld(start, "menu")).isShowing());
			assertEquals(900, fenster.getWidth());
			// After giving up, keys must no longer set a tower to build.
			taste('1'); //Tasten aus
			assertEquals(0, (int) feld(spiel, "bauen"));
			
			klick("starten");
			assertTrue(spiel.isShowing());
			assertTrue(tuerme().isEmpty());
			assertTrue(units().isEmpty());
			assertEquals(1, (int) feld(spiel, "welle"));
			taste('1');
			assertEquals(1, (int) feld(spiel, "bauen"));
		});
	}
	
	//Regeln der Schüsse: Einheiten auf Level 1 (Weg y 300 bis 400) laufen nach rechts, Türme unter dem Weg
	void aufstellen(int... modelle) throws Exception {
		spielStarten(0);
		// With the game timer stopped, only the test's own ticks advance shots and units.
		spiel.timer(false); //nur die Ticks des Tests
		for (int i = 0; i < modelle.length; i++) {
			taste((char) ('0' + modelle[i]));
			// Towers sit at y 400, directly below the level 0 path, 40 pixels apart.
			feldKlick(400 + 40*i, 400, MouseEvent.BUTTON1);
		}
		assertEquals(modelle.length, tuerme().size());
	}
	
	@Test
	public void modell1AchtSchuesseUndErstNachAchtWieder() throws Throwable {
		edt(() -> {
			aufstellen(1);
			Unit u = new Unit(315, 340, 10, 40);
			units().add(u);
			tickSpiel(1);
			Set<Point> richtungen = new HashSet<>();
			for (Schuss s : schuesse()) richtungen.add(new Point(s.gibXmove(), s.gibYmove()));
			assertEquals(8, schuesse().size());
			assertEquals(8, richtungen.size());
			List<Schuss> erste = new ArrayList<>(schuesse());
			// No new shot may appear until every one of the first eight has ended.
			while (erste.stream().anyMatch(schuesse()::contains)) { //neue Schüsse erst, wenn alle acht beendet sind
				tickSpiel(1);
				assertTrue(schuesse().stream().allMatch(erste::contains));
			}
			assertTrue(u.gibDiff() < 10);
			tickSpiel(1);
			assertEquals(8, schuesse().size());
		});
	}
	
	@Test
	public void modell2TrifftAlleImBereichBisErDenBereichVerlaesst() throws Throwable {
		edt(() -> {
			aufstellen(2);
			Unit a = new Unit(319, 340, 5, 40), b = new Unit(319, 340, 5, 40);
			units().add(a);
			units().add(b);
			tickSpiel(1);
			Schuss schuss = schuesse().get(0);
			tickSpiel(40);
			// Five life points dropping to 2 means three hits, one for each tick the unit spent
			// inside the shot.
			assertEquals(2, a.gibDiff()); //drei Ticks im Bereich
			assertEquals(2, b.gibDiff());
			assertTrue(schuesse().contains(schuss));
			tickSpiel(15);
			assertFalse(schuesse().contains(schuss));
		});
	}
	
	@Test
	public void modell3FolgtUndNichtMehrSchuesseAlsLebenspunkte() throws Throwable {
		edt(() -> {
			aufstellen(3, 3, 4);
			Unit eins = new Unit(300, 340, 1, 40);
			units().add(eins);
			tickSpiel(1);
			// With three towers in range but only one life point, exactly one shot may be fired.
			assertEquals(1, schuesse().size()); //ein Lebenspunkt: ein Schuss
			Schuss schuss = schuesse().get(0);
			assertSame(eins, schuss.gibZiel());
			for (int i = 0; i < 100 && schuesse().contains(schuss); i++) {
				tickSpiel(1);
				assertTrue(schuesse().size() <= 1);
			}
			assertEquals(0, eins.gibDiff()); //getroffen
			tickSpiel(1);
			assertFalse(units().contains(eins));
			
			Unit drei = new Unit(360, 340, 3, 40); //auch im Bereich von Modell 4
			units().add(drei);
			tickSpiel(1);
			assertEquals(3, schuesse().size());
		});
	}
	
	@Test
	public void modell4TrifftNach15Ticks() throws Throwable {
		edt(() -> {
			aufstellen(4);
			Unit u = new Unit(300, 340, 2, 40);
			units().add(u);
			// Model 4's single shot is expected to take 15 ticks: untouched after 14, hit and gone
			// on the 15th.
			tickSpiel(14);
			assertEquals(2, u.gibDiff());
			assertEquals(1, schuesse().size());
			tickSpiel(1);
			assertEquals(1, u.gibDiff());
			assertTrue(schuesse().isEmpty());
		});
	}
}
