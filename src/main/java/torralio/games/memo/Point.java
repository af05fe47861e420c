/*
 * Mutable integer 2D point used both as a position and as a vector. subtract gives the offset
 * between two points, scale takes a fraction of that offset, add moves a point in place, and
 * Proximity tests whether a point falls in a circle.
 */
package torralio.games.memo;

public class Point
{
    private int x;
    private int y;

    public Point(int x, int y)
    {
        this.x = x;
        this.y = y;
    }
    public Point CloneMe()
    {
        return new Point(x, y);
    }
    public int getX() { return x; }
    public int getY() { return y; }
    public void setX(int x) { this.x = x; }
    public void setY(int y) { this.y = y; }
    public void add(Point p)
    {
        x += p.getX();
        y += p.getY();
    }
    public static Point subtract(Point a, Point b)
    {
        return new Point(a.getX() - b.getX(), a.getY() - b.getY());
    }
    public static Point scale(Point v, int step, int steps)
    {
        // Multiplying before dividing keeps small steps from collapsing to zero; v=(10,0) at step
        // 1 of 3 gives 10*1/3 = 3 after truncating division, and steps of 0 throws
        // ArithmeticException.
        return new Point(v.getX() * step / steps, v.getY() * step / steps);
    }
    // True when p lies within half a width of this point, so a press inside a tick's circle hits it
    public boolean Proximity(Point p, int width)
    {
        int dx = p.getX() - x;
        int dy = p.getY() - y;
        // Squared distances avoid a square root; width 10 with dx 3, dy 4 gives 4*25 = 100 <= 100,
        // a hit on the rim.
        return 4 * (dx * dx + dy * dy) <= width * width;
    }
    public void Debug()
    {
        System.out.println("x = " + x + ", y = " + y);
    }
}
