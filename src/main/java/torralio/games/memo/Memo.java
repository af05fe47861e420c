/*
 * Represents one row of coloured ticks, either a guess or the hidden code, at the screen position
 * that the game screen gives for the row's try index. Tick-level work is handed to each tick in
 * turn: drag-and-drop copy and paste, validity checks, visibility and drawing. Several methods are
 * default hooks that return a fixed value or do nothing, and subclasses such as PinnedMemo
 * override them. The row can also play an end-of-game animation. It grows the tick at a randomly
 * chosen position into a circle centred on the screen, then draws text inside it. The text is a
 * New Year greeting inside a date window, or otherwise a cached random quote wrapped to 27
 * characters.
 */
package torralio.games.memo;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class Memo {
    /**
     * One generator is shared by every row; Math.abs(nextInt()) % n turns its output into an index
     * from 0 to n-1.
     */
    public static Random random = new Random();

    /**
     * Holds POSITIONS ticks; SetCombination swaps in another row's array by reference, so both
     * rows then share the same tick objects.
     */
    protected Tick[] combination;

    /**
     * Top-left pixel of the first tick; every other tick is offset from it by GetX.
     */
    protected int x, y;

    /**
     * Zero-based try (row) index; PinnedMemo.Wins adds one or two to it to report a result.
     */
    protected int tri;

    protected int circleWidth;
    protected int circleSpace;

    public GameScreen gameScreen;

    /**
     * Counts animation frames drawn so far; zero means the start and end ticks have not been set
     * up yet.
     */
    private int animationStep;
    /**
     * Caches the chosen quote so later frames and the size calculation all use the same text.
     */
    private String animationString;
    /**
     * Index of the tick that animate grows, fixed once per row, e.g. 0 to 3 when POSITIONS is 4.
     */
    int aniPos;
    private Font font;

    Tick animationStartTick;

    Tick animationEndTick;
    
    public Memo(GameScreen gameScreen, int tri) {
        this(gameScreen, tri, true);
    }

    /**
     * With visible false the row is filled with HiddenTicks, as for the secret code; otherwise
     * with ColorTicks.
     */
    public Memo(GameScreen gameScreen, int tri, boolean visible) {
        this.gameScreen = gameScreen;
        this.x = gameScreen.GetX(0);
        this.y = gameScreen.GetY(tri);
        this.circleWidth = gameScreen.GetCircleWidth();
        this.circleSpace = gameScreen.GetCircleSpace();
        this.tri = tri;

        animationStep = 0;
        animationString = null;
        animationStartTick = null;
        animationEndTick = null;
        
        aniPos = Math.abs(random.nextInt()) % MemoMain.POSITIONS;

        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

        // Runs last because GetX, y and circleWidth must already be set when the ticks are
        // created.
        InitCombination(visible);
    }
    /**
     * Always replaces the whole array with fresh ticks, each created with colour argument -1 until
     * Randomize or the player sets a colour.
     */
    public void InitCombination(boolean visible) {
        if (visible) {
            combination = new ColorTick[MemoMain.POSITIONS];
            for (int i = 0; i < combination.length; i++) {
                combination[i] = new ColorTick(GetX(i), y, circleWidth, -1);
            }
        }
        else {
            combination = new HiddenTick[MemoMain.POSITIONS];
            for (int i = 0; i < combination.length; i++) {
                combination[i] = new HiddenTick(GetX(i), y, circleWidth, -1);
            }
        }
    }
    
    public int GetTry() {
        return tri;
    }

    /**
     * The base row reports 0; PinnedMemo returns a nonzero value once the game ends.
     */
    public int Wins() {
        return 0;
    }

    /**
     * Each column is one tick width plus one gap from the previous one, e.g. x 10, width 20, space
     * 5, position 2 gives 10 + 2*25 = 60; PinnedMemo also asks for columns POSITIONS and
     * POSITIONS+1 to place its pins.
     */
    public int GetX(int position) {
        return x + position * (circleWidth+circleSpace);
    }

    /**
     * Each tick gets an index into ALLCOLORS rather than an RGB value, and repeats are allowed, so
     * two positions can share a colour.
     */
    public void Randomize() {
        for (int i = 0; i < combination.length; i++) {
            int position = Math.abs(random.nextInt()) % MemoMain.ALLCOLORS.length;
            combination[i].SetColor(position);
        }
    }

    public Tick[] GetCombination() {
        return combination;
    }
    
    public void SetCombination(Tick[] combination) {
        this.combination = combination;
    }

    public void SetPosition(int position) {
    }

    public int GetPosition() {
        return 0;
    }

    /**
     * The first tick, from left to right, that reports a hit wins; null when no tick is near the
     * point.
     */
    public Tick ProximityCopy(int x, int y) {
        for (int i = 0; i < combination.length; i++) {
            Tick tick = combination[i].ProximityCopy(x, y);
            if (tick != null) {
                return tick;
            }
        }
        return null;
    }

    public Tick ProximityPaste(int x, int y, Tick dragTick) {
        for (int i = 0; i < combination.length; i++) {
            Tick tick = combination[i].ProximityPaste(x, y, dragTick);
            if (tick != null) {
                return tick;
            }
        }
        return null;
    }

    /**
     * True only when every tick reports valid, so one unfilled position blocks the whole row.
     */
    public boolean Valid() {
        for (int i = 0; i < combination.length; i++) {
            if (!combination[i].Valid()) {
                return false;
            }
        }
        return true;
    }

    /**
     * In the base row Up and Down hand the given colour back unchanged.
     */
    public int Up(int defaultColor) {
        return defaultColor;
    }

    public int Down(int defaultColor) {
        return defaultColor;
    }

    public void Left() {
    }

    public void Right() {
    }

    /**
     * Scans back from pos across the previous lineLength characters for the highest space and line
     * feed. When the window holds a line feed, no break is inserted. Otherwise a "\n" goes right
     * after the space, or at pos itself, cutting a word when there is no space. Example with
     * lineLength 5: "aaa bbb ccc" finds the space at 3 and becomes "aaa \nbbb ccc". The next
     * window finds the space at 8, and the result is "aaa \nbbb \nccc".
     */
    public static String wordwrap(String base, int lineLength) {
        String result = base;

        //Lets insert linefeeds
        boolean gotspace = false;
        boolean gotfeed = false;
        // pos is the candidate break index; each pass moves it one line plus the inserted
        // character past the last break.
        int pos = lineLength;

        while (pos < result.length()) {

            int ws = pos - lineLength;
            gotspace = false;
            gotfeed = false;
            for (int i = pos; i > ws; i--) {
                if (String.valueOf(result.charAt(i)).equals(" ") && gotspace == false) {
                    gotspace = true;
                    pos = i;
                } else if (String.valueOf(result.charAt(i)).equals("\n") && gotfeed == false) {
                    pos = i;
                    gotfeed = true;
                }
            }
            //This inserts the linebreak
            if (gotfeed == false) {
                if (gotspace == false) {
                    result = new StringBuffer(result).insert(pos, "\n").toString();
                } else {
                    result = new StringBuffer(result).insert(pos + 1, "\n").toString();
                }
            }
            //Lets get a new line position
            pos = pos + lineLength + 1;
        }

        return result;
    }


    /**
     * Every character in delimiter acts as a separator, and runs of separators yield no empty
     * tokens. The returned array has one extra last slot holding signatureStr, or "" when it is
     * null. Example: Split("a\n\nb", "\n", "X") gives {"a", "b", "X"}; an empty input gives just
     * {sign}.
     */
    public static String[] Split(String splitStr, String delimiter, String signatureStr) {
        StringBuffer token = new StringBuffer();
        Vector tokens = new Vector();

        String sign = "";
        if (signatureStr != null) {
            sign = signatureStr;
        }

        // split
        char[] chars = splitStr.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (delimiter.indexOf(chars[i]) != -1) {
                if (token.length() > 0) {
                    tokens.addElement(token.toString());
                    token.setLength(0);
                }
            } else {
                token.append(chars[i]);
            }
        }

        // don't forget the "tail"...
        if (token.length() > 0) {
            tokens.addElement(token.toString());
        }

        // convert the vector into an array
        String[] splitArray = new String[tokens.size() + 1];
        for (int i = 0; i < tokens.size(); i++) {
            splitArray[i] = (String) tokens.elementAt(i);
        }

        // add signature
        splitArray[tokens.size()] = sign;

        return splitArray;
    }


    /**
     * The quote is picked only on the first call and cached in animationString, but every call
     * wraps and splits it again. The result is lines of about 27 characters with an attribution
     * line appended.
     */
    private String[] GetRandomDouglasAdamsQuote() {
        if (animationString == null) {
            String[] quotes = new String[]{"He attacked everything in life with a mix of extraordinary genius and naive incompetence, and it was often difficult to tell which was which.",
                    "He hoped and prayed that there wasn't an afterlife. Then he realized there was a contradiction involved here and merely hoped that there wasn't an afterlife.",
                    "Humans are not proud of their ancestors, and rarely invite them round to dinner.",
                    "I love deadlines. I like the whooshing sound they make as they fly by.",
                    "I may not have gone where I intended to go, but I think I have ended up where I needed to be.",
                    "In the beginning the Universe was created. This has made a lot of people very angry and has been widely regarded as a bad move.",
                    "In those days spirits were brave, the stakes were high, men were real men, women were real women and small furry creatures from Alpha Centauri were real small furry creatures from Alpha Centauri.",
                    "It is a mistake to think you can solve any major problems just with potatoes.",
                    "It is no coincidence that in no known language does the phrase 'As pretty as an Airport' appear.",
                    "Life... is like a grapefruit. It's orange and squishy, and has a few pips in it, and some folks have half a one for breakfast.",
                    "The ships hung in the sky in much the same way that bricks don't.",
                    "There is a theory which states that if ever anybody discovers exactly what the Universe is for and why it is here, it will instantly disappear and be replaced by something even more bizarre and inexplicable. There is another theory which states that this has already happened.",
                    "Time is an illusion. Lunchtime doubly so.",
                    "You live and learn. At any rate, you live.",
                    "Human beings, who are almost unique in having the ability to learn from the experience of others, are also remarkable for their apparent disinclination to do so.",
                    "The last time anybody made a list of the top hundred character attributes of New Yorkers, common sense snuck in at number 79.",
                    "He felt that his whole life was some kind of dream and he sometimes wondered whose it was and whether they were enjoying it.",
                    "Nothing travels faster than the speed of light with the possible exception of bad news, which obeys its own special laws.",
                    "Ah, this is obviously some strange usage of the word 'safe' that I wasn't previously aware of.",
                    "The major difference between a thing that might go wrong and a thing that cannot possibly go wrong is that when a thing that cannot possibly go wrong goes wrong it usually turns out to be impossible to get at or repair.",
                    "Anyone who is capable of getting themselves made President should on no account be allowed to do the job.",
                    "Space is big. You just won't believe how vastly, hugely, mind- bogglingly big it is. I mean, you may think it's a long way down the road to the chemist's, but that's just peanuts to space.",
                    "Even he, to whom most things that most people would think were pretty smart were pretty dumb, thought it was pretty smart."};
            int quotepos = Math.abs(random.nextInt()) % quotes.length;
            animationString = quotes[quotepos];
        }        
        return Split(wordwrap(animationString, 27), "\n", "Douglas Adams");
    }

    /**
     * Reads the device clock. From the 23rd of December it returns the greeting with the coming
     * year, and through the 4th of January with the current year. On any other day it returns
     * null.
     */
    private static String GetNYString(MemoMain midlet) {
        String greet = null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int year = calendar.get(Calendar.YEAR);
        // The greeting prefix is built before the date test and is simply dropped to null outside
        // the window.
        greet = new StringBuffer().append(midlet.GetMessage("ID_NY")).append(" ").toString();
        if (month == Calendar.DECEMBER) {
            if (day >= 23) {
                greet += (year + 1);
            } else {
                greet = null;
            }
        } else if (month == Calendar.JANUARY) {
            if (day >= 5) {
                greet = null;
            } else {
                greet += year;
            }
        } else {
            greet = null;
        }
        return greet;
    }

    /**
     * Text is centred horizontally on the end circle, with the first baseline a quarter of its
     * width below its top (width*50/200). Each further line sits getLineHeight pixels lower.
     */
    private void animatePosition(Graphics g, int position, int animationStep, MemoMain midlet) {
        int x = animationEndTick.GetX() + animationEndTick.GetWidth() / 2;
        int y = animationEndTick.GetY() + (animationEndTick.GetWidth() * 50 / 200);
        g.setColor(0x000000);
        g.setFont(font);
        String[] strings = getAnimationString(midlet);
        for (int i = 0; i < strings.length; i++) {
            g.drawString(strings[i], x, y+i*getLineHeight(), Graphics.HCENTER | Graphics.BASELINE);
        }
    }

    /**
     * The greeting outranks the quote; its two empty leading lines push it to the third line,
     * which also counts in the circle size in calcStartStopTick.
     */
    public String[] getAnimationString(MemoMain midlet) {
        String ny = GetNYString(midlet);
        if (ny != null) {
            return new String[] { "", "", ny };
        }
        return GetRandomDouglasAdamsQuote();
    }
    
    public void render(Graphics g) {
        for (int i = 0; i < combination.length; i++) {
            combination[i].render(g);
        }
    }

    /**
     * Each call either plays up to five more frames of the tick's growth or, once the step count
     * is reached, redraws the final state with the text over it.
     */
    public void animate(Graphics g, GameCanvas gameCanvas, MemoMain midlet) {
        int limit = 20;
        // Five frames per call with 1000/5 = 200 ms between them, so one call blocks for about a
        // second.
        int steps = 5;
        Tick animationTick = combination[aniPos];
        // Set-up happens only on the first call, so the start clone is taken from the tick before
        // it has moved.
        if (animationStep == 0) {
            calcStartStopTick(g, midlet, aniPos);

            animationTick.setAnimation(limit, animationStartTick, animationEndTick);
        }

        // The bound is checked once per call, so the inner loop always plays all five frames even
        // if fewer remain.
        if (animationStep < animationTick.getAnimationSteps()) {
            for (int i = 0; i < steps; i++) {
                animationTick.animate(g, animationStep, gameCanvas);
                gameCanvas.flushGraphics();
                // Pause between animation frames
                try {
                    Thread.sleep(1000 / steps);
                } catch (Exception ex) {
                    System.out.println("GameScreen::run::" + ex);
                }
                animationStep++;
            }
        } else {
            // The final state is drawn at step limit (20), the same value given to setAnimation,
            // and the text is drawn on top.
            animationTick.animate(g, limit, gameCanvas);
            animatePosition(g, aniPos, limit, midlet);
     	    animationTick.IncrColor(0);
        }
    }
    /**
     * Adds 4 pixels of spacing to the font height.
     */
    private int getLineHeight() {
        return font.getHeight() + 4;
    }

    private void calcStartStopTick(Graphics g, MemoMain midlet, int aniPos) {
        animationStartTick = combination[aniPos].CloneMe();

        //First calculate string width (and height)
        String[] strings = getAnimationString(midlet);
        int maxWidth = 0;
        for (int i = 0; i < strings.length; i++) {
            String str = strings[i];
            int textWidth = font.charsWidth(str.toCharArray(), 0, str.length());
            if (textWidth > maxWidth) {
                maxWidth = textWidth;
            }
            if ((i+1)*getLineHeight() > maxWidth) {
                maxWidth = (i+1)*getLineHeight();
            }
        }
        // Enlarge the larger of text width and text height by 40 %
        int circleWidth = maxWidth * 140 / 100;
        // Shifts by half the diameter so the circle, not its corner, sits at the screen centre.
        Point wpt = new Point(-circleWidth / 2, -circleWidth / 2);
        Point center = new Point(gameScreen.getMyWidth() / 2, gameScreen.getMyHeight() / 2);
        center.add(wpt);
        animationEndTick = new Tick(center, circleWidth);
    }

    /**
     * The point must lie within the row's vertical band and strictly inside one tick's column.
     * Columns are tested left to right, and a point left of the current column, in a gap or before
     * the row, returns null at once. Example: x 10, width 20, space 5: a press at x 40 misses
     * column 0 (10 to 30), hits column 1 (35 to 55), and calls SetPosition(1).
     */
    public Memo pointerPressed(int x, int y) {
        if (this.y > y) {
            return null;
        }
        if (this.y+circleWidth < y) {
            return null;
        }
        for (int i = 0; i < MemoMain.POSITIONS; i++) {
            int x_ = GetX(i);
            if (x < x_) {
                return null;
            }
            if (x > x_ && x < x_+circleWidth) {
                SetPosition(i);
                return this;
            }
        }
        return null;
    }

    /**
     * Reveals every tick, e.g. when the hidden row is to be shown.
     */
    public void SetVisible() {
        for (int i = 0; i < combination.length; i++) {
            combination[i].SetVisible(true);
        }
    }
    
}
