package torralio.games.memo;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Interact with the user on playing a game
 *
 */
public class GameScreen extends GameCanvas implements CommandListener, Runnable {

    // State of events / pointer states
    private static final int EVENT_POINTER_STATE_INVALID = -1;  // Invalid, not processed event
    private static final int EVENT_POINTER_STATE_NONE = 0;      // There is no current processing event
    private static final int EVENT_POINTER_STATE_SELECTION = 1;   // A pointer was pressed over the
                                                                   // active (currently composed
                                                                   // by motion of the pointer or by arrow keys)
                                                                   // combination. 
    private static final int EVENT_POINTER_STATE_FIRE1st = 2;   // A pointer press was performed below the
                                                                   // active combination.
    private static final int EVENT_POINTER_STATE_FIRE2nd = 3;   // second event of a double tap
                                                                   // below the active combination to interpret as a fire event. 
    private int eventPointerState; // State of events / pointer states

    private Tick dragTick; // The tick, the user is dragging currently

	private  MemoMain midlet;
	private Command backCommand;
	private Command newGameCommand;
	private int width;
	private int height;
	private int circleWidth;
	private int circleHalf;
	private int circleSpace;
	private int xoffset;
	private int currentTry;
    private boolean endOfGame;
    private int myscore;
    private int currentColor;
	private Memo hiddenMemo;
	private Memo currentMemo;
	private Memo[] allMemos;

	private Thread gameThread = null;

	private Score score;

	/**
	 * Key input is read by polling getKeyStates in run, not through key events.
	 */
	public GameScreen(MemoMain mid, Score sc) throws Exception
	{
		super(true); // suppress key events
		midlet = mid;
        score = sc;
		backCommand = new Command(mid.GetMessage("ID_COMMAND_BACK"), Command.BACK, 1);
		newGameCommand = new Command(mid.GetMessage("ID_COMMAND_NEWGAME"), Command.SCREEN, 1);
		addCommand(backCommand);
		addCommand(newGameCommand);
        this.setCommandListener(this);
        width = this.getWidth();
        height = this.getHeight();
        // Size the circles so that the rows fit both the screen width and height;
        // when height is the limit, center the board horizontally
        int circleByWidth = 2 * width / 19;
        // 2*width/19 fits 6 circles plus 7 half-circle gaps (9.5 widths), and 2*height/22 fits 11
        // widths. E.g. 320x240: 33 vs 21, so circleWidth 21, circleSpace 10, xoffset
        // (320-126-70)/2 = 62.
        int circleByHeight = 2 * height / 22;
        xoffset = 0;
        if (circleByWidth > circleByHeight) {
            circleWidth = circleByHeight;
            circleSpace = circleWidth / 2;
            xoffset = (width - (circleWidth*6) - (circleSpace*7)) / 2;
        } else {
            circleWidth = circleByWidth;
        }
        circleHalf = circleWidth / 2;
        // circleSpace is always reset to half the circle width here, whichever branch ran.
        circleSpace = circleHalf;
		// One slot per try. reset fills every slot with a fresh ActiveMemo.
		allMemos = new Memo[MemoMain.TRIES];
        this.reset();
    }

    public int getMyWidth() {
        return width;
    }

    public int getMyHeight() {
        return height;
    }

    private void reset() {
        myscore = 0;
        endOfGame = false;
        currentTry = 0;
        currentColor = 0;
        hiddenMemo = new Memo(this, MemoMain.TRIES, false);
        hiddenMemo.Randomize();
        eventPointerState = EVENT_POINTER_STATE_NONE;

		for ( int j = 0; j < MemoMain.TRIES; j++ ) {
			allMemos[j] = new ActiveMemo(this, j);
		}
		currentMemo = allMemos[0];
        dragTick = null;
    }

    private void Up() {
		currentColor = currentMemo.Up(currentColor);
        render(getGraphics());
    }

    private void Down() {
		currentColor = currentMemo.Down(currentColor);
        render(getGraphics());
    }

    private void Left() {
		currentMemo.Left();
        render(getGraphics());
    }

    private void Right() {
		currentMemo.Right();
        render(getGraphics());
    }

    private void Fire() {
    	try {
            // At game end, a qualifying score stops the loop and hands off to name entry. A
            // failing score check is only logged, and Fire goes on to the animation branch.
            if ( endOfGame && score.isHighScore(myscore) ) {
                stop();
                midlet.enterHighScoreScreenShow(myscore);
                return;
            }
        } catch ( Exception ex ) {
                System.out.println("GameScreen::run::"+ex);
        }
        if ( endOfGame ) {
            animate();
            return;
        } else if ( currentMemo.Valid() ) {
			int currentPosition = currentMemo.GetPosition();
			currentMemo = new PinnedMemo(this, currentMemo, hiddenMemo);
			allMemos[currentTry] = currentMemo;
            // A positive Wins ends the game and reveals the hidden row. Otherwise the cursor
            // column carries over to the next try.
            myscore = currentMemo.Wins();
            if ( myscore > 0 ) {
                endOfGame = true;
				hiddenMemo.SetVisible();
            } else {
            	currentTry++;
				currentMemo = allMemos[currentTry];
				currentMemo.SetPosition(currentPosition);
            }
        }
        render(getGraphics());
    }

    /**
     * Game loop: poll the keys and redraw until the game thread is stopped
     */
	public void run()
	{
		Thread thisThread = Thread.currentThread();
		int lastKeyStates = 0; // keys reported down at the last poll
		while (thisThread == gameThread) {
			int keyStates = super.getKeyStates();
			int keyState = keyStates & ~lastKeyStates; // one step a press, however long the key is held
			lastKeyStates = keyStates;
            // Once the game has ended, only Fire is handled: it leads to name entry or replays the
            // animation.
            if ( endOfGame ) {
                if (( keyState & FIRE_PRESSED ) != 0 )
                    this.Fire();
            } else {
                // One action per poll, checked in the order up, down, left, right, fire. With none
                // pressed the board is still redrawn, so pointer drags show up.
                if (( keyState & UP_PRESSED ) != 0 )
                    this.Up();
                else if (( keyState & DOWN_PRESSED ) != 0 )
                    this.Down();
                else if (( keyState & LEFT_PRESSED ) != 0 )
                    this.Left();
                else if (( keyState & RIGHT_PRESSED ) != 0 )
                    this.Right();
                else if (( keyState & FIRE_PRESSED ) != 0 )
                    this.Fire();
                else
                    render(getGraphics());
            }

			try {
				// Polling every 150 ms also sets the redraw rate.
				Thread.sleep(150);
			} catch (Exception ex) {
				System.out.println("GameScreen::run::"+ex);
			}
		}
	}

    /**
     * Monitor the positions of the tabbing pointer (stylus), and post
     * differing (game) commands depending
     */
	public void pointerPressed(int x, int y) {
        // Pointer press over the active memo, or over combinations to copy/paste.
        int ey = GetY(currentTry);
        int exl = xoffset;
        int exr = width - xoffset;
        if (( ey+circleWidth >= y ) && ( x >= exl ) && (x <= exr )) {
            if ( currentMemo.pointerPressed(x,y) != null ) {
                // A hit on the active row then steps the selected tick's color via Down.
                this.Down();
                eventPointerState = EVENT_POINTER_STATE_SELECTION;
                return;
            }

            // Check positions of previous non-active tries to copy
            for ( int i = 0; i < currentTry ; i++ ) {
                // Shifting by half a circle moves the point to a tick's top-left corner, which is
                // how ticks are positioned.
                dragTick = allMemos[i].ProximityCopy(x-circleHalf,y-circleHalf);
                if ( dragTick != null ) return; // copy tick to drag
            }
            return;
        }
        // Complete double touch recognition
        if ( eventPointerState == EVENT_POINTER_STATE_FIRE1st) { 
            eventPointerState = EVENT_POINTER_STATE_FIRE2nd;
        }
        // Double touch recognition will create 2 events: press & release
        if ( eventPointerState == EVENT_POINTER_STATE_NONE) {
            eventPointerState = EVENT_POINTER_STATE_FIRE1st;
        }
	}

    /**
     * Monitor the positions of the tabbing pointer (stylus), and post
     * differing (game) commands depending
     */
	public void pointerReleased(int x, int y) {
        // The first tap's release leaves FIRE1st set, so only the second tap's release fires.
        // There is no time limit between the two taps.
        if ( eventPointerState == EVENT_POINTER_STATE_FIRE2nd) {
            eventPointerState = EVENT_POINTER_STATE_NONE;
            this.Fire();
        } else if ( eventPointerState == EVENT_POINTER_STATE_SELECTION ) {
            // Release pointer over active combination, after color changing
            eventPointerState = EVENT_POINTER_STATE_NONE;
        } else if ( dragTick != null ) { // for drag'n'copy
            // The copied tick is dropped at the release point, and dragTick is cleared afterwards
            // in every case.
            currentMemo.ProximityPaste(x-circleHalf,y-circleHalf, dragTick);
            dragTick = null;
        }
	}

    /**
     * Monitor the positions of the tabbing pointer (stylus), and post
     * differing (game) commands depending
     */
	public void pointerDragged(int x, int y)
	{
        // Only the position changes here. The loop's next render draws the tick.
        if ( dragTick != null ) {
            dragTick.SetX(x-circleHalf);
            dragTick.SetY(y-circleHalf);
        }

	}


    /**
     * Start playing the game
     */
	public void start() {
		gameThread = new Thread(this);
		// reset runs before start, so the loop never sees the previous board.
		reset();
		gameThread.start();
	}

    /**
     * Terminate the game thread
     */
	public void stop() {
		// run's loop exits at its next check, after the current poll and sleep.
		gameThread = null;
	}

    /**
     * Process command events 
     */
    public void commandAction(Command cmd, Displayable disp) {
        if (cmd == backCommand) {
            this.stop();
            midlet.mainMenuScreenShow(null);
        } else if (cmd == newGameCommand) {
            // A new game resets the board while the loop keeps running.
            this.reset();
        }
    }

    public int GetX( int position ) {
        // E.g. xoffset 0, circleWidth 24, circleSpace 12: position 2 is at 12 + 2*36 = 84.
        return (xoffset+circleSpace + position*(circleWidth+circleSpace));
    }

    public int GetY( int tri ) {
        return (circleSpace + tri*(circleWidth+circleSpace));
    }

    public int GetCircleWidth() {
        return circleWidth;
    }

    public int GetCircleSpace() {
        return circleSpace;
    }


    /**
     * This is what we want to see
     */
    private void render(Graphics g)
	{
		// Background color
        g.setColor(MemoMain.BACKGROUND_COLOR);
        g.fillRect(0,0, width, height);

        // Draw interface components
        g.setColor(0);
        renderTries(g);
        // The dragged copy is drawn last so it appears over the board.
        if ( dragTick != null ) dragTick.render(g);

        flushGraphics();
	}

    /**
     * Render all the previous tries
     */
	private void renderTries(Graphics g) {
        // Only rows up to the current try are drawn. The hidden row is always drawn.
        for ( int i = 0; i <= currentTry; i++ ) {
            allMemos[i].render(g);
        }
        hiddenMemo.render(g);
    }
	
    /**
     * animation
     * Show the final combination's colors being placed in the initially
     * hidden memo combination
     */
	private void animate() 
	{
		Graphics g = getGraphics();
		// Reached only after the game has ended, and each Fire replays it.
		currentMemo.animate(g, this, midlet);
		flushGraphics();
	}
}
