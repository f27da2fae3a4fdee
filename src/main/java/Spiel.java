import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.JPanel;
import javax.swing.Timer;

public class Spiel extends JPanel implements MouseMotionListener, MouseListener, ActionListener, KeyListener {

    private Start start;
    private Timer repeat;

    private TowerDialog towerDialog;

    private ArrayList<Rectangle> vierecke;
    private ArrayList<Tower> tower;
    private ArrayList<Unit> unit;
    private ArrayList<Schuss> schuss;

    private int score;
    private int bauen;
    private int welle;
    private int max;
    private Tower wahl;
    private Point mouse;

    private boolean readyTower;
    private boolean readyWay;

    /*
     * Konstruktor der KLasse Spiel
     *
     * Erklärung der einzelnen Attribute:
     * start fuer die Übergabe der Klasse Start
     * repeat fuer den Timer (erzeugt den Spielablauf)
     * towerDialog fuer die Anzeigen
     * vierecke fuer die Form des Weges
     * tower fuer die Liste der gebauten Türme
     * unit fuer die Liste der Einheiten
     * score fuer den Punktestand
     * bauen ist der Typ des Turms, welcher gerade gebaut wird (0 = kein Bau)
     * welle ist die Nummer der aktuellen Welle
     * max ist die Anzahl der Einheiten der Welle, die noch nicht auf das Feld getreten sind
     * wahl ist der selektierte Turm
     * mouse die Position des Mauszeigers
     * readyTower fuer die Prüfung, ob der gebaute Turm mit anderen Türmen kollidiert
     * readyWay fuer die Prüfung, ob der gebaute Turm auf dem Weg steht
     */
    public Spiel(Start start){
        this.start = start;
        this.towerDialog = null;

        addMouseMotionListener(this);
        addMouseListener(this);

        // A period of 10 ms means up to 100 game steps per second. All speeds and the model 4
        // delay are counted in these ticks.
        repeat = new Timer(10, this);

        reset();
    }


    /*
     * Methode reset
     *
     * Die reset Methode enthält alle Befehle um den neuen Spielstart
     * vorzubereiten. Die Werte der Variablen werden zurückgesetzt
     * und neu angelegt, damit beim neuen Starten nicht alle Türme und Units direkt
     * auf dem Feld stehen.
     */
    public void reset(){
        // reset registers the key listener again, and gameover removes it.
        this.addKeyListener(this);
        this.wahl = null;
        if(towerDialog!=null) this.towerDialog.setWahl(null);
        this.score = 0;
        this.max = 0;
        this.welle = 1;

        this.readyTower = false;
        this.readyWay = false;

        this.mouse = new Point(0,0);

        this.vierecke = new ArrayList<Rectangle>();
        this.tower = new ArrayList<Tower>();
        this.unit = new ArrayList<Unit>();
        this.schuss = new ArrayList<Schuss>();

        // Löscht alle Schüsse die nach dem Spielende noch eingetragen sind.
        schuss.clear();

        this.vierecke.clear();
        this.tower.clear();
        this.unit.clear();
    }

    /*
     * Setzt den Typ des zu bauenden Turms; mit dem Wert 0 wird der Baumodus beendet.
     * Die Vorschau wird bis zur nächsten Mausbewegung ausserhalb des Feldes gezeichnet.
     */
    public void turmBauen(int typ){
        // The preview is drawn at -500,-500, off the field, until mouseMoved sets a snapped
        // position.
        this.mouse = new Point(-500,-500);
        this.bauen = typ;
    }

    public void setzeTowerDialog(TowerDialog towerDialog){
        this.towerDialog = towerDialog;
        this.towerDialog.setStart(start);
    }

    public void setRectangle(ArrayList<Rectangle> vierecke){
        // ein Spiel behält seinen Weg, erst nach reset wird ein neuer übernommen
        if(this.vierecke.isEmpty()) this.vierecke = vierecke;
    }

    /*
     * startet die nächste Welle und setzt die erste Unit auf das Spielfeld
     *
     * max ist die Anzahl der Units der Welle: ein Zufallswert unter Wellenzahl*5
     * plus Wellenzahl*5*1,5
     */
    public void welleStarten(){
        // ohne Level gibt es keinen Weg und keine Welle
        if(vierecke.isEmpty()) return;
        this.welle++;
        // Example for wave 2: nextInt(10) gives 0..9, and (int)(10*1.5) adds 15, so 15 to 24 units
        // are queued. welle is at least 2 here because it is raised first, so nextInt gets a
        // positive bound.
        this.max = new Random().nextInt(welle*5)+(int)((5*welle)*1.5);
        addUnit();
    }

    /*
     * Hinzufügen einer Unit am Anfang des Weges
     *
     * xpos, ypos definieren die Position der Unit, einer der Werte
     * bleibt jeweils 0
     *
     * Der Zufallswert verschiebt die Startposition innerhalb des ersten Wegstücks,
     * damit nicht alle Units immer auf der gleichen Bahn fahren
     */
    private void addUnit(){
        int xpos = 0;
        int ypos = 0;
        // The offset is 0..89, so it stays inside the first path piece only if that piece is at
        // least 90 wide or high.
        int random = new Random().nextInt(90);

        // If the first path piece touches the left border (x == 0), units enter from the left with
        // a y offset. Otherwise they enter from the top with an x offset.
        if(vierecke.get(0).getX() == 0) ypos = random+vierecke.get(0).y;
        else xpos = random+vierecke.get(0).x;

        // The number of hit points is drawn from 1 to welle/2. For wave 4 that is nextInt(2)+1, so
        // 1 or 2. The same random offset is passed on as the unit's lane distance, and the
        // movement code keeps the unit that far from the edge of each path piece.
        unit.add(new Unit(xpos, ypos, new Random().nextInt(welle/2)+1, random));
        this.max--;
    }

    public void removeTower(Tower tmp){
        tower.remove(tmp);
        this.wahl = null;
    }

    public void timer(boolean start){
        if(start){
            repeat.start();
        }else{
            repeat.stop();
        }
    }

    /*
     * Die Tasten 1 bis 4 wählen den zu bauenden Turmtyp aus
     */
    @Override
    public void keyTyped(KeyEvent e) {
        if(e.getKeyChar()=='1') this.bauen = 1;
        else if(e.getKeyChar()=='2') this.bauen = 2;
        else if(e.getKeyChar()=='3') this.bauen = 3;
        else if(e.getKeyChar()=='4') this.bauen = 4;
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e){
        // Escape
        if(e.getKeyCode()==KeyEvent.VK_ESCAPE){
            // Escape switches to card 1 and pauses the timer without resetting the game.
            this.start.switchCard(1);
            this.repeat.stop();
        }
    }

    /*
     * actionPerformed wird vom Timer aufgerufen und beinhaltet den Spielablauf
     *
     * del:
     * Liste der Units, die das Ziel erreicht haben oder besiegt wurden
     *
     * tmp:
     * Pointer fuer die aktuelle Unit
     *
     * i:
     * Index des Wegstücks, auf dem sich die Unit gerade befindet
     *
     * ////////////
     *
     * delSchuss:
     * Liste der Schüsse, die gelöscht werden
     *
     * tmp:
     * Pointer fuer den aktuellen Schuss
     */
    public void actionPerformed(ActionEvent e){
        // Überprüft, ob der Event vom Timer repeat ausgelöst wurde
        if(e.getSource() == repeat){

            // die Welle läuft, solange Units auf dem Feld sind oder noch kommen
            if(unit.size() != 0 || 0<max){
                if(0<max && new Random().nextInt(15)==2) addUnit();

                ArrayList<Unit> del = new ArrayList<Unit>();

                /////////// START ///////////////////////////////////////// Bewegungsablauf /////////////////////////////
                for(Unit tmp : unit){
                    // i becomes the index of the first path piece that contains the unit's
                    // position. The order of vierecke is therefore the order in which units walk
                    // the path.
                    int i = 0;

                    for (Rectangle kasten : vierecke) {
                        if (kasten.contains(tmp.gibX(), tmp.gibY()))
                            break;
                        i++;
                    }

                    // es gibt nach dem aktuellen Wegstück noch ein weiteres
                    if(vierecke.size()>i+1){
                        // If two consecutive pieces share the same x, the current piece is a
                        // vertical stretch, so the unit moves down. The extra sideways step pushes
                        // the unit right until it reaches its lane at piece x plus distance.
                        if(vierecke.get(i).getX() == vierecke.get(i+1).getX()){
                            tmp.move(0,1);
                            if(vierecke.get(i).getX()+tmp.gibDistance()>tmp.gibX()) tmp.move(1,0);
                        }
                        else if(vierecke.get(i).getY() == vierecke.get(i+1).getY()){
                            tmp.move(1,0);
                            if(vierecke.get(i).getY()+tmp.gibDistance()>tmp.gibY()) tmp.move(0,1);
                        }


                    // letztes Wegstück: am Rand angekommene Units werden entfernt
                    }else{
                        // At x >= 898 or y >= 648 the unit has left the field through the last
                        // piece and is queued for removal.
                        if(tmp.gibX() >= 898) del.add(tmp);
                        else if(tmp.gibY() >= 648) del.add(tmp);
                        else if(vierecke.get(i).getWidth()+vierecke.get(i).getX() >= 900){
                            tmp.move(1,0);
                            if(vierecke.get(i).getY()+tmp.gibDistance()>tmp.gibY()) tmp.move(0,1);
                        }
                        else if(vierecke.get(i).getHeight()+vierecke.get(i).getY() >= 650){
                            tmp.move(0,1);
                            if(vierecke.get(i).getX()+tmp.gibDistance()>tmp.gibX()) tmp.move(1,0);
                        }
                    }
                   /////////// ENDE ///////////////////////////////////////// Bewegungsablauf /////////////////////////////

                    // Jeder Turm prüft, ob er auf die Unit schiessen kann
                    for(Tower turm : tower){
                        // angreifer counts the model 3 and 4 shots already aimed at this unit. A
                        // tower fires only while fewer such shots are in flight than the unit has
                        // hit points, so no more homing shots are sent than are needed to kill it.
                        int angreifer = 0;

                        // Zählt die Schüsse der Modelle 3 und 4, die bereits auf diese Unit zielen
                        for(Schuss schusstmp : schuss){
                            if(schusstmp.gibModel()==3 || schusstmp.gibModel()==4){
                                if(schusstmp.gibZiel()==tmp) angreifer++;
                            }
                        }

                        // Wenn der Turm gerade nicht geschossen hat, die Unit in seiner Reichweite ist
                        // und weniger Geschosse auf dem Weg sind, als die Unit Lebenspunkte hat
                        // => Schuss erzeugen ...
                        // bei case 2 wird die Richtung des Schusses aus der Lage der Unit zum Turm bestimmt.
                        if(!turm.gibGeschossen()){
                            if(turm.gibRange().contains(tmp.gibX(), tmp.gibY())){
                                if(angreifer<tmp.gibDiff()){
                                    switch (turm.gibModel()){
                                        // Model 1 fires eight shots at once, one in each straight
                                        // and diagonal direction, starting from the centre of the
                                        // 40x40 tower.
                                        case 1:
                                            // +20 wegen der Mitte

                                            schuss.add(new Schuss(turm.gibX()+20, turm.gibY()+20, turm.gibModel(),1, 1, turm));
                                            schuss.add(new Schuss(turm.gibX()+20, turm.gibY()+20, turm.gibModel(), 0, 1, turm));
                                            schuss.add(new Schuss(turm.gibX()+20, turm.gibY()+20, turm.gibModel(),0,-1, turm));
                                            schuss.add(new Schuss(turm.gibX()+20, turm.gibY()+20, turm.gibModel(),1,0, turm));
                                            schuss.add(new Schuss(turm.gibX()+20, turm.gibY()+20, turm.gibModel(),-1,0, turm));
                                            schuss.add(new Schuss(turm.gibX()+20, turm.gibY()+20, turm.gibModel(),-1,-1, turm));
                                            schuss.add(new Schuss(turm.gibX()+20, turm.gibY()+20, turm.gibModel(),1,-1, turm));
                                            schuss.add(new Schuss(turm.gibX()+20, turm.gibY()+20, turm.gibModel(),-1,1, turm));
                                            break;
                                        case 2:
                                            // Model 2 moves diagonally by 2 pixels per tick toward
                                            // the quadrant the unit is in. A unit level with the
                                            // tower in x or y counts as being on the negative
                                            // side.
                                            int y;
                                            int x;

                                            if(turm.gibY()<tmp.gibY()){
                                                y=2;
                                            }
                                            else{
                                                y=-2;
                                            }
                                            if(turm.gibX()<tmp.gibX()){
                                                x=2;
                                            }
                                            else{
                                                x=-2;
                                            }

                                            schuss.add(new Schuss(turm.gibX()+20, turm.gibY()+20, turm.gibModel(), x, y, turm));
                                            break;
                                        case 3:
                                            schuss.add(new Schuss(turm.gibX()+20, turm.gibY()+20, turm.gibModel(), tmp, turm));
                                            break;
                                        case 4:
                                            schuss.add(new Schuss(turm.gibX()+20, turm.gibY()+20, turm.gibModel(), tmp, turm, 0));
                                            break;
                                    }
                                    // der Turm schiesst erst wieder, wenn sein Schuss beendet ist
                                    turm.setGeschossen(true);
                                }

                            }
                        }
                    }

                    // Units killed earlier in this tick are removed here, in the same pass as the
                    // units that reached the end.
                    if(tmp.gibDiff()<=0){
                        del.add(tmp);
                    }
                }

                // Units, die am Ziel sind oder keine Lebenspunkte mehr haben, werden gelöscht
                for(Unit tmp : del) unit.remove(tmp);

                ArrayList<Schuss> delSchuss = new ArrayList<Schuss>();

                // Bewegt die Schüsse und prüft Treffer und Reichweite
                for(Schuss tmp : schuss){
                    tmp.move();

                    // bei Model 3 oder 4 möglich, dass das Ziel nicht mehr vorhanden ist ...
                    if (tmp.gibModel() == 3 || tmp.gibModel() == 4) {
                        // A homing shot whose target already has no hit points is dropped, and its
                        // tower may fire again.
                        if (tmp.gibZiel().gibDiff() <= 0) {
                            tmp.gibUrsprung().setGeschossen(false); // Schusserlaubnis wieder für den Ursprungsturm
                            delSchuss.add(tmp);                     // Schuss wird zum Löschen markiert
                        }
                    }
                    /////////////////// START //////////// Trefferschleife /////////////////
                    if(tmp.gibModel()==3){
                        // The hit box is the unit's 10x10 drawing area, measured from its top left
                        // point.
                        Rectangle gross = new Rectangle(tmp.gibZiel().gibX(), tmp.gibZiel().gibY(), 10, 10);

                        if(gross.contains(tmp.gibX(), tmp.gibY())){
                            tmp.gibUrsprung().setGeschossen(false); // Schusserlaubnis wieder für den Ursprungsturm

                            tmp.gibZiel().redDiff();
                            delSchuss.add(tmp);
                        }
                    }
                    else{
                        switch(tmp.gibModel()){
                            case 1:
                                for(Unit einheit : unit){
                                    Rectangle gross = new Rectangle(einheit.gibX(),einheit.gibY(), 10,10);

                                    // auch die vorherige Position des Schusses wird geprüft
                                    if(gross.contains(tmp.gibX(),tmp.gibY()) || gross.contains(tmp.gibX() - tmp.gibXmove(),tmp.gibY() - tmp.gibYmove())){
                                        tmp.gibUrsprung().setGeschossen(false);
                                        einheit.redDiff();
                                        delSchuss.add(tmp);
                                    }
                                }
                                break;
                            case 2:
                                // A model 2 shot damages every unit inside its area in every tick.
                                // It does not end on a hit, only when it leaves the tower's range.
                                tmp.refreshRange();

                                for(Unit einheit : unit){
                                    if(tmp.gibRange().contains(einheit.gibX()+5, einheit.gibY()+5)){
                                        einheit.redDiff();
                                    }
                                }
                                break;
                            case 4:
                                tmp.zeitPlus();

                                // A model 4 shot does damage after 15 ticks, which is about 150 ms
                                // with the 10 ms timer, and then ends.
                                if(tmp.gibZeit()>=15){
                                    tmp.gibUrsprung().setGeschossen(false);
                                    tmp.gibZiel().redDiff();
                                    delSchuss.add(tmp);
                                }
                                break;
                        }
                    }
                    /////////////////// ENDE //////////// Trefferschleife /////////////////
                    if(!tmp.gibUrsprung().gibRange().contains(tmp.gibX(), tmp.gibY())){
                        tmp.gibUrsprung().setGeschossen(false);
                        delSchuss.add(tmp);
                    }
                }
                for(Schuss tmp : delSchuss) schuss.remove(tmp);
            }

                // wenn keine Units mehr verfügbar sind, wird dem TowerDialog
                // gemeldet, dass die neue Runde gestartet werden kann
                else{
                // Schussliste wird gecleart
                schuss.clear();
                // With no units left, every tower may fire again, because their shots were cleared
                // above.
                for(Tower tmp : tower) tmp.setGeschossen(false);

                // gibt im Towerdialog das Signal, dass die nächste Welle gestartet werden kann
                towerDialog.bereit(true);
                }
        }

        // The display is repainted every tick, whether or not this was a timer event. Taking the
        // focus back keeps the keys 1 to 4 and Escape working after clicks in the dialog.
        this.start.neuZeichnen();
        // Requestet den fokus auf das Spiel
        this.requestFocus();
    }

    @Override
    public void mouseDragged(MouseEvent e) {
    }

    /*
     * Liest die Bewegung der Maus fuer den Turmbau aus.
     */
    @Override
    public void mouseMoved(MouseEvent e) {
        if (bauen>0){
            // Position auf ein 20er-Raster einrasten
            int xpos = (Math.round(e.getX()/20)*20);
            int ypos = (Math.round(e.getY()/20)*20);
            this.mouse = new Point(xpos, ypos);
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    /*
     * Linksklick baut den Turm oder wählt einen gebauten Turm aus,
     * andere Maustasten brechen Bau und Auswahl ab
     */
    @Override
    public void mouseReleased(MouseEvent e) {
        // Button 1 is the left mouse button.
        if(e.getButton() == MouseEvent.BUTTON1) {
            // readyTower and readyWay are computed in paintComponent, so a click uses the result
            // of the last paint for the current mouse position.
            if (bauen > 0 && readyTower && readyWay) {
                this.tower.add(new Tower(mouse.x, mouse.y, bauen));
                bauen = 0;
            } else {
                for (Tower tmp : tower) {
                    // A tower occupies a 40x40 square from its top left point. If squares overlap,
                    // the last tower in the list wins the selection.
                    Rectangle rect = new Rectangle(tmp.gibX(), tmp.gibY(), 40, 40);
                    if (rect.contains(e.getPoint())) {
                        this.wahl = tmp;
                        this.towerDialog.setWahl(tmp);
                    }
                }
            }
        }
        else{
            this.bauen = 0;
            this.wahl = null;
            this.towerDialog.setWahl(null);
        }
    }

    public void paintComponent(Graphics g){
        Graphics2D g2d = (Graphics2D) g;

        // Erstellt einen weichen gezeichneten Rand
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setStroke(new BasicStroke(1));

        g.setColor(new Color (230, 230, 230));
        g.fillRect(0,0,this.getWidth(),this.getHeight());

        g.setColor(Color.WHITE);

        // Weg und Türme werden hier gezeichnet
        for(Rectangle tmp : vierecke) g.fillRect(tmp.x,tmp.y,tmp.width,tmp.height);
        for(Tower tmp : tower){

            // case 1: Kreis mit Punkten
            // case 2: Viereck mit vier kleinen Vierecken
            // case 3: ineinander geschachtelte Vierecke, um die Mitte des 40x40 Feldes zentriert
            // case 4: Viereck mit Punkten
            switch(tmp.gibModel()){
                case 1:
                    g.setColor(Color.BLACK);
                    g.drawOval(tmp.gibX()+2,tmp.gibY()+2,35,35);
                    g.drawOval(tmp.gibX()+10,tmp.gibY()+17,5,5);
                    g.drawOval(tmp.gibX()+25,tmp.gibY()+17,5,5);
                    break;
                case 2:
                    g.setColor(Color.BLACK);
                    g.drawRect(tmp.gibX()+2,tmp.gibY()+2,35,35);
                    g.drawRect(tmp.gibX()+7,tmp.gibY()+7,8,8);
                    g.drawRect(tmp.gibX()+24,tmp.gibY()+7,8,8);
                    g.drawRect(tmp.gibX()+24,tmp.gibY()+24,8,8);
                    g.drawRect(tmp.gibX()+7,tmp.gibY()+24,8,8);
                    break;
                case 3:
                    g.setColor(Color.BLACK);
                    for(int i = 5; i>0; i--){
                        // The squares are nested: for i=5 the side is 35/5=7 and the offset is
                        // -(7-40)/2=16, and for i=1 the side is 35 with offset 2, so all are
                        // centred in the 40x40 field.
                        g.drawRect((tmp.gibX()-(35/i-40)/2),tmp.gibY()-(35/i-40)/2,35/i,35/i);
                    }
                    break;
                case 4:
                    g.setColor(Color.BLACK);
                    g.drawRect(tmp.gibX()+2,tmp.gibY()+2,35,35);
                    g.drawOval(tmp.gibX()+10,tmp.gibY()+17,5,5);
                    g.drawOval(tmp.gibX()+25,tmp.gibY()+17,5,5);
                    break;
            }
        }

        // Schleife um alle Units auf das Feld zu zeichnen
        for(Unit tmp : unit){
            // Die Farbe macht die Lebenspunkte kenntlich
            switch(tmp.gibDiff()){
                case 1:
                    g.setColor(Color.BLACK);
                    break;
                case 2:
                    g.setColor(Color.BLUE);
                    break;
                case 3:
                    g.setColor(Color.RED);
                    break;
                case 4:
                    g.setColor(Color.GREEN);
                    break;
                case 5:
                    g.setColor(Color.ORANGE);
                    break;
                case 6:
                    g.setColor(Color.PINK);
                    break;
                case 7:
                    g.setColor(Color.MAGENTA);
                    break;
                case 8:
                    g.setColor(Color.DARK_GRAY);
                    break;
                case 9:
                    g.setColor(Color.LIGHT_GRAY);
                    break;
                case 10:
                    g.setColor(Color.YELLOW);
                    break;
                default:
                    g.setColor(new Color(200, 200, 200));
                    break;
            }
            g.drawOval(tmp.gibX(),tmp.gibY(),10,10);
        }

        g.setColor(Color.BLACK);
        // Schleife um alle Geschosse auf das Feld zu zeichnen
        for(Schuss tmp : schuss) {
            switch (tmp.gibModel()) {
                case 1:
                    g.setColor(Color.PINK);
                    g.drawOval(tmp.gibX(), tmp.gibY(), 3, 3);
                    break;
                case 2:
                    g.setColor(Color.BLACK);
                    g.drawRect(tmp.gibX(), tmp.gibY(), 25, 25);
                    g.setColor(new Color(50, 50, 50, 50));
                    g.fillRect(tmp.gibX(), tmp.gibY(), 25, 25);
                    break;
                case 3:
                    g.setColor(Color.BLACK);
                    g.drawOval(tmp.gibX(), tmp.gibY(), 3, 3);
                    break;
                case 4:
                    // nur ein paar einfache Linien ...
                    g.setColor(new Color(50, 205, 50));
                    // Model 4 is drawn as a beam from the tower centre to the centre of the target
                    // unit, at +5 for its 10x10 size.
                    g.fillOval(tmp.gibUrsprung().gibX()+10, tmp.gibUrsprung().gibY()+17, 5, 5);
                    g.fillOval(tmp.gibUrsprung().gibX()+25, tmp.gibUrsprung().gibY()+17, 5, 5);
                    g.drawLine(tmp.gibUrsprung().gibX()+10, tmp.gibUrsprung().gibY()+20, tmp.gibUrsprung().gibX()+20, tmp.gibUrsprung().gibY()+20);
                    g.drawLine(tmp.gibUrsprung().gibX()+25, tmp.gibUrsprung().gibY()+20, tmp.gibUrsprung().gibX()+20, tmp.gibUrsprung().gibY()+20);
                    g.drawLine(tmp.gibUrsprung().gibX()+20, tmp.gibUrsprung().gibY()+20, tmp.gibZiel().gibX()+5, tmp.gibZiel().gibY()+5);
                    break;
            }
        }

        // Für den Bau der Türme notwendige Abstands- und Positionsüberprüfung
        // wenn der Turm einen anderen Turm überdeckt oder auf dem Weg steht,
        // wird die entsprechende Variable auf false gesetzt und erst bei true wird das Objekt gebaut
        if(bauen>0){
            for(Rectangle tmp : vierecke){
                // Only the four corners of the 40x40 preview are tested against the path. A path
                // piece narrower than 40 could pass between them.
                if(tmp.contains(this.mouse) || tmp.contains(this.mouse.x+40, this.mouse.y+40) || tmp.contains(this.mouse.x, this.mouse.y+40) || tmp.contains(this.mouse.x+40, this.mouse.y)){
                    this.readyWay = false;
                    break;
                }
                else this.readyWay = true;
            }

            if(tower.size() != 0){
                for(Tower tmp : tower){
                    // The rectangle is inset by one pixel and shortened to 39, so a new tower may
                    // touch an existing one edge to edge on the 20 grid without counting as a
                    // collision. The two centre points catch an overlap where no corner falls
                    // inside.
                    Rectangle rect = new Rectangle(tmp.gibX()+1,tmp.gibY()+1,39,39);
                    if(rect.contains(this.mouse.x, this.mouse.y) || rect.contains(this.mouse.x+40, this.mouse.y+40) || rect.contains(this.mouse.x, this.mouse.y+40) || rect.contains(this.mouse.x+40, this.mouse.y)
                            || rect.contains(this.mouse.x+19, this.mouse.y+19) || rect.contains(this.mouse.x+21, this.mouse.y+21)){
                        this.readyTower = false;
                        break;
                    }
                    else this.readyTower = true;
                }
            }
            else this.readyTower = true;

            if(readyTower && readyWay) g.setColor(new Color (50, 205, 50, 100));
            else g.setColor(new Color (255, 48, 48, 100));

            g.fillRect(this.mouse.x, this.mouse.y, 40, 40);

            switch(bauen){
                case 1:
                    g.setColor(Color.BLACK);
                    g.drawOval(this.mouse.x+2, this.mouse.y+2, 35,35);
                    g.drawOval(this.mouse.x+10, this.mouse.y+17, 5,5);
                    g.drawOval(this.mouse.x+25, this.mouse.y+17, 5,5);
                    break;
                case 2:
                    g.setColor(Color.BLACK);
                    g.drawRect(this.mouse.x+2, this.mouse.y+2, 35,35);
                    g.drawRect(this.mouse.x+7, this.mouse.y+7, 8,8);
                    g.drawRect(this.mouse.x+24, this.mouse.y+7, 8,8);
                    g.drawRect(this.mouse.x+24, this.mouse.y+24, 8,8);
                    g.drawRect(this.mouse.x+7, this.mouse.y+24, 8,8);
                    break;
                case 3:
                    g.setColor(Color.BLACK);
                    for(int i = 5; i>0; i--){
                        g.drawRect((this.mouse.x-(35/i-40)/2),this.mouse.y-(35/i-40)/2,35/i,35/i);
                    }
                    break;
                case 4:
                    g.setColor(Color.BLACK);
                    g.drawRect(this.mouse.x+2, this.mouse.y+2, 35,35);
                    g.drawOval(this.mouse.x+10, this.mouse.y+17, 5,5);
                    g.drawOval(this.mouse.x+25, this.mouse.y+17, 5,5);
                    break;
            }

            Rectangle range = new Rectangle(0,0,0,0);
            switch(this.bauen){
                case 1:
                    // Each preview range is centred on the 40x40 tower. For example, 240 = 40 +
                    // 2*100 for model 1.
                    range = new Rectangle(this.mouse.x-100, this.mouse.y-100, 240, 240);
                    break;
                case 2:
                    range = new Rectangle(this.mouse.x-80, this.mouse.y-80, 200, 200);
                    break;
                case 3:
                    range = new Rectangle(this.mouse.x-200, this.mouse.y-200, 440, 440);
                    break;
                case 4:
                    range = new Rectangle(this.mouse.x-130, this.mouse.y-130, 300, 300);
                    break;
            }
            g.setColor(new Color (200, 200, 200, 100));
            g.fillRect(range.x, range.y, range.width, range.height);

            g.setColor(Color.WHITE);
            g.drawRect(range.x, range.y, range.width, range.height);
        }

        // Reichweite des ausgewählten Turms anzeigen
        if(wahl!=null){
            Rectangle range = wahl.gibRange();
            g.setColor(new Color (200, 200, 200, 100));
            g.fillRect(range.x, range.y, range.width, range.height);

            g.setColor(Color.WHITE);
            g.drawRect(range.x, range.y, range.width, range.height);
        }

    }

    public void gameover(){
        // Removing the key listener stops key input until reset adds it again.
        this.removeKeyListener(this);
        repeat.stop();
        this.start.switchCard(1);
    }
}
