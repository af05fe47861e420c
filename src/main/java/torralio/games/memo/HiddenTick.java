package torralio.games.memo;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// A color tick that is drawn as a "?" until it is made visible
public class HiddenTick extends ColorTick {

	/**
	 * Until SetVisible(true), render draws an outlined empty circle with a question mark, whatever
	 * the color.
	 */
	boolean	visible; 

	public HiddenTick(int x, int y, int width, int color)
	{
		super(x, y, width, color);
		visible = false;
	}

	public void render(Graphics g)
	{
		if ( visible ) {
            super.render( g );
            return;
        }

		g.setColor(0);
		g.fillArc(GetX(), GetY(), GetWidth(), GetWidth(), 0, 360);

		g.setColor(MemoMain.BACKGROUND_COLOR);
		g.fillArc(GetX()+2, GetY()+2, GetWidth()-4, GetWidth()-4, 0, 360);

		// draw a question mark "?" with the given font
		g.setColor(0);
		int circleHalf = this.GetWidth() / 2;
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE));
		// The baseline sits three quarters of the width down, centered horizontally, e.g. at 18
		// for width 24, so the mark stays inside the circle.
		g.drawString("?",GetX()+circleHalf, GetY()+(circleHalf*3)/2, Graphics.BASELINE|Graphics.HCENTER);
	}

    public void SetVisible( boolean v ) { visible = v; }

}
