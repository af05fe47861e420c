/*
 * Shows a logo centered on a background-filled canvas and, after a given number of milliseconds,
 * passes the display to the next screen. The constructor makes the canvas current and starts a
 * thread on it, so creating the object is all a caller does.
 */
package torralio.games.memo;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Show the logo at once, then hand the display to the next screen after a timeout
 */
public class SplashScreen extends Canvas implements Runnable {

    private Display display;
    private Displayable next;
    private Image logo;
    private int millis;

    public SplashScreen(Display display, Displayable next, Image logo, int millis) {
        this.display = display;
        this.next = next;
        this.logo = logo;
        this.millis = millis;
        display.setCurrent(this);
        new Thread(this).start();
    }

    public void run() {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ex) {
            // An interrupted sleep is only logged, and the switch below then happens early.
            System.out.println("SplashScreen::run::" + ex);
        }
        display.setCurrent(next);
    }

    protected void paint(Graphics g) {
        g.setColor(MemoMain.BACKGROUND_COLOR);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(logo, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
    }
}
