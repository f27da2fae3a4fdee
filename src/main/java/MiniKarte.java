/*
 * Shows a miniature map: zeichneNeu swaps in a rectangle list and repaints, and paintComponent
 * draws each rectangle white over light grey.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.JPanel;

public class MiniKarte extends JPanel{
	ArrayList<Rectangle> vierecke = new ArrayList<Rectangle>();

	public MiniKarte(){
		setLocation(400,25);
		setSize(225,175);
	}
	public void zeichneNeu(ArrayList<Rectangle> vierecke){
		this.vierecke=vierecke;
		repaint();
	}

	public void paintComponent(Graphics g){
		g.setColor(new Color(230,230,230));
		g.fillRect(0,0,getWidth(),getHeight());
		g.setColor(Color.WHITE);
		for(Rectangle tmp: vierecke){
			// Scales x by 0.25 and y by 0.27, e.g. 40x40 at (100,100) becomes 10x11 at (25,27).
			g.fillRect((int)Math.round(tmp.x*0.25),(int)Math.round(tmp.y*0.27),(int)Math.round(tmp.width*0.25),(int)Math.round(tmp.height*0.27));
		}
	}
}
