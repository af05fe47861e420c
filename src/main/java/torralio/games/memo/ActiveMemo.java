/*
 * Keeps a cursor over one of the four ticks of the row being composed, moves it left or right with
 * wrap-around, draws a marker under it and steps the color of the tick it points at. Both moves
 * wrap, so a cursor that starts in 0..3 stays in 0..3.
 */
package torralio.games.memo;

import javax.microedition.lcdui.Graphics;

/**
 * Active Memo object is a group of 4-color-accepting ticks on the active try line
 */
public class ActiveMemo extends Memo
{

	int position = 0;

    /**
     * C'tor
     * Initialize color-accepting ticks
     * @param tri
     */
    public ActiveMemo(GameScreen gs, int tri)
	{
        super(gs,tri);
  	};

    public void render(Graphics g)
    {
        super.render(g);
        int circleHalf = circleWidth / 2;
        int circleQuarter = circleWidth / 4;
        // The marker is a triangle with its apex one circle width below the row top. For
        // circleWidth 20 its points are (x+10,y), (x+5,y+10) and (x+15,y+10).
        int x = GetX(position);
        int y = this.y + circleWidth;
        g.setColor(0x000000);
        g.fillTriangle(x+circleHalf,y, x+circleQuarter, y+circleHalf, x+circleWidth-circleQuarter, y+circleHalf);
    }

    public void SetPosition( int pos ) {
        this.position = pos;
    }

    public int GetPosition() {
        return this.position;
    }

    public void Left() {
        if ( this.position == 0 )
            this.position = 3;
        else
            this.position--;
    }

    public void Right() {
        if ( this.position == 3 )
            this.position = 0;
        else
            this.position++;
    }

    public int Up( int defaultColor ) {
        return this.combination[this.position].IncrColor(defaultColor);
    }

    public int Down( int defaultColor ) {
        return this.combination[this.position].DecrColor(defaultColor);
    }

}
