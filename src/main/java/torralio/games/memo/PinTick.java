/*
 * A tick that draws a number in a filled circle, used as the black and white scoring pins of a
 * guessed row; the count grows through IncrCount while a guess is scored.
 */
package torralio.games.memo;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class PinTick extends Tick {
    
    protected int count;

    /**
     * Used as a flag: 0 draws a black disc with white text, any other value inverts this.
     */
    protected int color;

    public PinTick(int x, int y, int width, int count, int color) {
        super(x, y, width);
        this.count = count;
        this.color = color;
    }

    public Tick CloneMe() {
        return new PinTick(GetX(), GetY(), GetWidth(), count, color);
    }


    public void IncrCount() {
        count++;
    }
    
    public int GetCount() {
        return count;
    }

    /**
     * The number's baseline sits three quarters of the way down the disc, e.g. width 20 gives
     * circleHalf 10 and a baseline at GetY() + 15.
     */
    public void render(Graphics g) {
        int circleHalf = GetWidth()/2;

        int background = 0x00000000; // black
        int text = 0x00ffffff; // white
        if (color != 0) {
            int tmp = background;
            background = text;
            text = tmp;
        }

        g.setColor(background);
        g.fillArc(GetX(), GetY(), GetWidth(), GetWidth(), 0, 360);

        g.setColor(text);
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
        g.drawString(String.valueOf(count), GetX()+circleHalf, GetY()+3*circleHalf/2, Graphics.HCENTER|Graphics.BASELINE);
    }


}
