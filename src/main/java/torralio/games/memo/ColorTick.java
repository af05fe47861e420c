/*
 * Holds a color index for one tick, cycles it through MemoMain.ALLCOLORS, draws it as a
 * black-rimmed disc, and can move and resize itself between two ticks frame by frame.
 */
package torralio.games.memo;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

// A tick with a color index; -1 means "not selected".
public class ColorTick extends Tick
{
	protected int color;
	int animationSteps;
	Tick animationStart;
	Tick animationStop;
	Point animationVector;
	int animationWidthVector;


// color:-1 is not selected
    public ColorTick(int x, int y, int width, int color) {
		super(x,y,width);
		this.color = color;
		animationSteps = 0;
		animationStart = null;
		animationStop = null;
	}

    public Tick CloneMe() {
        return new ColorTick(GetX(), GetY(), GetWidth(),this.color);
    }

    public void SetColor( int col ) {
        this.color = col;
    }

    public int GetColor() {
        return (this.color);
    }

   	/**
   	 * An unset tick (-1) takes defaultColor first. Otherwise the index wraps, so with a 6-entry
   	 * ALLCOLORS index 5 goes to 0.
   	 */
   	public int IncrColor( int defaultColor) {
		if (GetColor() == -1) {
			SetColor(defaultColor);
			return defaultColor;
		}
		this.color++;
        if ( this.color == MemoMain.ALLCOLORS.length )
           this.color = 0;
        return this.color;
    }

   	/**
   	 * Mirrors IncrColor, except that index 0 wraps to the last ALLCOLORS entry.
   	 */
   	public int DecrColor( int defaultColor) {
		if ( this.color == -1 ) {
			this.color = defaultColor;
			return defaultColor;
		}
		this.color--;
        if ( this.color < 0 )
           this.color = MemoMain.ALLCOLORS.length - 1;
        return this.color;
    }

    public boolean Valid() {
        if ( this.color == -1 )
        	return false;
    	return true;
    }

	public void render(Graphics g)
	{
		int colIndex = GetColor();
		if (colIndex == -1 ) {
			super.render(g);
			return;
		}
		// Draws a full black disc, then the colored disc inset by 2 px on each side, which leaves
		// a 2 px black rim.
		g.setColor(0);
		g.fillArc(GetX(), GetY(), GetWidth(), GetWidth(), 0, 360);

		g.setColor(MemoMain.ALLCOLORS[colIndex]);
		g.fillArc(GetX()+2, GetY()+2, GetWidth()-4, GetWidth()-4, 0, 360);
        g.setColor(0);
	}

	/**
	 * setAnimation must run first, because the start tick and the vector are null until then. Each
	 * frame is rendered and flushed straight to the canvas.
	 */
	public void animate(Graphics g, int animationStep, GameCanvas gameCanvas) {
		Point point = Point.scale(animationVector, animationStep, animationSteps);
		point.add(animationStart.getPoint());
		setPoint(point);

		SetWidth(animationStart.GetWidth() + animationWidthVector*animationStep );
		render(g);

		gameCanvas.flushGraphics();
	}

	public void setAnimation(int steps, Tick tick1, Tick tick2) {
		animationSteps = steps;
		animationStart = tick1;
		animationStop = tick2;
		animationVector = Point.subtract(tick2.getPoint(),tick1.getPoint());
		// Integer division truncates, so widths 20 to 30 over 4 steps give 2 per step. steps must
		// not be zero.
		animationWidthVector = (tick2.GetWidth()-tick1.GetWidth()) / steps;
	}

	public int getAnimationSteps() {
		return animationSteps;
	}

}
