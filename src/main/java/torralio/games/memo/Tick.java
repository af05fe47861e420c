/*
 * Models a circular marker whose point is the top-left corner of its bounding square and whose
 * width is the diameter. The base class draws a black circle and has no color, count or animation:
 * those methods do nothing or return fixed values, and Valid is false. Hit tests pass the tapped
 * coordinate and the width to Point.Proximity.
 */
package torralio.games.memo;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class Tick
{
    private Point point;
    private int width;
    
    public Tick(int x, int y, int width)
    {
        this.point = new Point(x,y);
        this.width = width;
    }
    public Tick(Point center, int circleWidth)
    {
        point = center.CloneMe();
        width = circleWidth;
    }
    public Tick CloneMe()
    {
        return new Tick(this.GetX(), this.GetY(), width);
    }
    public boolean Proximity(int x, int y)
    {
        Point p = new Point(x,y);
        return point.Proximity(p, width);
    }
    public Tick ProximityCopy(int x, int y)
    {
        if (!Proximity(x, y)) return null;
        // Valid is false in this class, so a copy is returned only by subclasses that override it.
        if (!Valid()) return null;
        return this.CloneMe();
    }
    public Tick ProximityPaste(int x, int y, Tick dragTick)
    {
        if (!Proximity(x, y)) return null;
        // Gives this tick the dragged tick's color and returns this tick as the drop target; the
        // SetColor here ignores the value.
        this.SetColor(dragTick.GetColor());
        return this;
    }
    public void SetX(int x) { point.setX(x); }
    public void SetY(int y) { point.setY(y); }
    public int GetX() { return point.getX(); }
    public int GetY() { return point.getY(); }
    public int GetWidth() { return width; }
    public Point getPoint() { return point; }
    public void setPoint(Point point) { this.point = point; }
    public void SetColor(int color) {}
    public void SetWidth(int width) { this.width = width; }
    public int GetColor() { return -1; }
    public int GetCount() { return 0; }
    public void IncrCount() {}
    public int IncrColor(int color) { return color; }
    public int DecrColor(int color) { return color; }
    public boolean Valid() { return false; }
    public void render(Graphics g)
    {
        g.setColor(0);
        g.drawArc(point.getX(), point.getY(), this.width, this.width, 0, 360);
    }
    public void animate(Graphics g, int step, GameCanvas canvas) {}
    public Point getCenter()
    {
        // With point (10,20) and width 16 the center is (18,28); an odd width rounds down because
        // width/2 is integer division.
        Point pt = point.CloneMe();
        Point wpt = new Point(width/2, width/2);
        pt.add(wpt);
        return pt;
    }
    public void setAnimation(int steps, Tick start, Tick stop) {}
    public int getAnimationSteps() { return 0; }
    public void Debug()
    {
        point.Debug();
        System.out.println("width = " + width);
    }
    public void SetVisible(boolean value) {}
}
