/*
 * Plays the real game on the headless phone that Phone starts once for the class, with the score
 * table filled first. Before each test the main menu's first entry opens a game screen, and after
 * it Back returns to the menu, so every test starts from a fresh board. Tests write the secret
 * straight into the hidden row by reflection, then press keys, tap or drag, and read the rows,
 * pins, score and game thread back through private fields.
 */
package torralio.games.memo;

import java.util.Calendar;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class GameTest {

    /**
     * Colour indices as the ticks hold them; the order matters, since stepping past either end
     * wraps between ORANGE and GREEN, and an empty position reads as -1.
     */
    static final int GREEN = 0, RED = 1, YELLOW = 2, BLUE = 3, PINK = 4, ORANGE = 5;

    GameScreen game;

    @BeforeClass
    public static void start() throws Exception {
        Phone.start("en-US");
        // A full table of one-row wins, so no game of these tests makes a high score
        Score score = (Score) Phone.field(Phone.midlet, "score");
        // Each update adds one entry with score 1, so the loop leaves MAX_SCORES entries; a full
        // table then takes only a lower score, and a game won in the first row scores 1, so no
        // test stops on the name form.
        for (int i = 0; i < Score.MAX_SCORES; i++) {
            score.updateScores(1, "Best");
        }
    }

    @Before
    public void newGame() throws Exception {
        // Entry 0 is New Game; waitFor gives the game screen up to five seconds to appear.
        Phone.menu(0);
        game = (GameScreen) Phone.waitFor(GameScreen.class);
    }

    @After
    public void back() throws Exception {
        // Back must leave the main menu shown, where the next @Before looks for it.
        Phone.command("Back");
        Phone.waitFor(MainMenuScreen.class);
    }

    Memo hidden() throws Exception {
        return (Memo) Phone.field(game, "hiddenMemo");
    }

    /**
     * Read afresh on each call, because the active row is a new object after every submitted
     * guess.
     */
    Memo row() throws Exception {
        return (Memo) Phone.field(game, "currentMemo");
    }

    /**
     * Rows are indexed by try, from 0; a submitted row is a PinnedMemo holding its black and white
     * pin counts.
     */
    PinnedMemo pinned(int tri) throws Exception {
        return (PinnedMemo) ((Memo[]) Phone.field(game, "allMemos"))[tri];
    }

    static void setColors(Memo memo, int[] colors) {
        for (int i = 0; i < colors.length; i++) {
            // Writes straight into the ticks, without keys; positions past colors.length keep what
            // they had.
            memo.GetCombination()[i].SetColor(colors[i]);
        }
    }

    static int[] colors(Memo memo) {
        // Unset positions read as -1, as the asserts on fresh rows expect.
        int[] colors = new int[MemoMain.POSITIONS];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = memo.GetCombination()[i].GetColor();
        }
        return colors;
    }

    /** Fills the active row and submits it with Fire */
    void guess(int[] colors) throws Exception {
        setColors(row(), colors);
        // Phone.key holds Fire over a round of the game loop and waits after, so the row is pinned
        // and a new one active before the caller reads them.
        Phone.key(Canvas.FIRE);
    }

    int score() throws Exception {
        // The score is a private boxed Integer; it stays 0 until the game ends.
        return ((Integer) Phone.field(game, "myscore")).intValue();
    }

    @Test
    public void keysStepColorsMoveSelectionAndSubmitFullRowsOnly() throws Exception {
        setColors(hidden(), new int[] {GREEN, RED, GREEN, BLUE});
        // On the empty first position the steps go GREEN, RED, GREEN, then below GREEN wrap round
        // to ORANGE.
        Phone.key(Canvas.UP);
        Phone.key(Canvas.UP);
        Phone.key(Canvas.DOWN);
        Phone.key(Canvas.DOWN);
        assertArrayEquals(new int[] {ORANGE, -1, -1, -1}, colors(row()));
        Phone.key(Canvas.RIGHT);
        Phone.key(Canvas.DOWN); // the colour last used
        // DOWN on the empty position gives ORANGE, the last colour set, and UP wraps it on to
        // GREEN.
        Phone.key(Canvas.UP);
        assertArrayEquals(new int[] {ORANGE, GREEN, -1, -1}, colors(row()));
        // Selection wraps: from position 1, LEFT twice goes to 0 then 3, and RIGHT from 3 goes
        // back to 0.
        Phone.key(Canvas.LEFT);
        Phone.key(Canvas.LEFT);
        assertEquals(3, row().GetPosition());
        // UP on empty position 3 gives GREEN, the colour last used, so only position 2 stays
        // empty.
        Phone.key(Canvas.UP);
        Phone.key(Canvas.RIGHT);
        assertEquals(0, row().GetPosition());

        Phone.key(Canvas.FIRE); // position 2 is empty
        // An incomplete row is not submitted: the same ActiveMemo stays on try 0.
        assertTrue(row() instanceof ActiveMemo);
        assertEquals(0, row().GetTry());

        Phone.key(Canvas.RIGHT);
        Phone.key(Canvas.RIGHT);
        Phone.key(Canvas.UP); // GREEN, the colour last used
        Phone.key(Canvas.FIRE);
        // Against GREEN, RED, GREEN, BLUE the guess ORANGE, GREEN, GREEN, GREEN has one black at
        // 2; of its other two greens only one meets the secret's GREEN at 0, so one white.
        assertArrayEquals(new int[] {ORANGE, GREEN, GREEN, GREEN}, colors(pinned(0)));
        assertEquals(1, pinned(0).black.GetCount()); // GREEN at 2
        assertEquals(1, pinned(0).white.GetCount()); // the GREEN at 0
        assertEquals(1, row().GetTry());
        // The new row keeps the selected position, 2, from the row before.
        assertEquals(2, row().GetPosition());
    }

    @Test
    public void pinsCountEachColourOnce() throws Exception {
        // Worked: RED, GREEN, GREEN, YELLOW against GREEN, GREEN, RED, RED has a black for GREEN
        // at 1; its RED and other GREEN each meet one unmatched secret peg, two whites; four
        // greens give two blacks and no white, as nothing green is left.
        setColors(hidden(), new int[] {GREEN, GREEN, RED, RED});
        int[][] guesses = {{RED, GREEN, GREEN, YELLOW}, {GREEN, GREEN, GREEN, GREEN}, {RED, RED, GREEN, GREEN}, {RED, YELLOW, RED, GREEN}};
        int[][] pins = {{1, 2}, {2, 0}, {0, 4}, {1, 2}};
        for (int i = 0; i < guesses.length; i++) {
            guess(guesses[i]);
            assertEquals("black pins of row " + i, pins[i][0], pinned(i).black.GetCount());
            assertEquals("white pins of row " + i, pins[i][1], pinned(i).white.GetCount());
        }
    }

    @Test
    public void fourBlacksWinWithTheRowsUsed() throws Exception {
        int[] secret = {PINK, BLUE, PINK, YELLOW};
        setColors(hidden(), secret);
        // The secret stays hidden while the game runs and shows once it ends.
        assertFalse(((HiddenTick) hidden().GetCombination()[0]).visible);
        guess(new int[] {BLUE, PINK, PINK, YELLOW});
        guess(secret);
        // A win scores the number of rows used, here 2.
        assertEquals(2, score());
        assertTrue(((HiddenTick) hidden().GetCombination()[0]).visible);
    }

    @Test
    public void sixRowsWithoutAWinLoseWithScoreSeven() throws Exception {
        setColors(hidden(), new int[] {RED, RED, RED, RED});
        for (int i = 0; i < MemoMain.TRIES; i++) {
            assertEquals(0, score());
            guess(new int[] {RED, RED, RED, GREEN});
        }
        // A loss scores one more than the TRIES rows, so it ranks below every win, and the secret
        // is shown to its last position.
        assertEquals(7, score());
        assertTrue(((HiddenTick) hidden().GetCombination()[3]).visible);
    }

    @Test
    public void fireAfterTheEndMovesATickToTheMiddleThenShowsAQuote() throws Exception {
        int[] secret = {GREEN, RED, YELLOW, BLUE};
        setColors(hidden(), secret);
        guess(secret);
        assertEquals(1, score()); // no high score: the table is full of ones
        Memo last = row();
        // aniPos selects the tick of the final row that the end animation moves.
        Tick tick = last.GetCombination()[last.aniPos];
        int x = tick.GetX();
        // Each of the first four presses, given time to animate, moves the tick again.
        for (int i = 0; i < 4; i++) {
            Phone.key(Canvas.FIRE);
            Thread.sleep(1000); // five frames
            assertTrue("the tick moves at press " + i, tick.GetX() != x);
            x = tick.GetX();
        }
        int color = tick.GetColor();
        // The fifth press lands the tick on animationEndTick, centred on the screen, and steps its
        // colour by one, wrapping at ALLCOLORS.length; the sixth steps it again while the game
        // screen stays shown.
        Phone.key(Canvas.FIRE);
        assertEquals(last.animationEndTick.GetX(), tick.GetX());
        assertEquals(last.animationEndTick.GetY(), tick.GetY());
        Point center = last.animationEndTick.getCenter();
        assertEquals(game.getMyWidth() / 2, center.getX());
        assertEquals(game.getMyHeight() / 2, center.getY());
        assertEquals((color + 1) % MemoMain.ALLCOLORS.length, tick.GetColor());
        Phone.key(Canvas.FIRE);
        assertEquals((color + 2) % MemoMain.ALLCOLORS.length, tick.GetColor());
        assertSame(game, Phone.current());

        // The text depends on the run date: in the year-end window tested below its third line is
        // a New Year greeting, otherwise its last line names the quote's author.
        String[] text = last.getAnimationString(Phone.midlet);
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.MONTH), day = now.get(Calendar.DAY_OF_MONTH);
        if ((month == Calendar.DECEMBER && day >= 23) || (month == Calendar.JANUARY && day < 5)) {
            assertTrue(text[2].startsWith("Happy New Year "));
        } else {
            assertEquals("Douglas Adams", text[text.length - 1]);
        }
    }

    /**
     * Centre of the circle at a position or row, GetX or GetY plus half the circle width, so taps
     * land inside it.
     */
    int centerX(int position) {
        return game.GetX(position) + game.GetCircleWidth() / 2;
    }

    int centerY(int tri) {
        return game.GetY(tri) + game.GetCircleWidth() / 2;
    }

    @Test
    public void pointerSelectsCopiesAndDoubleTapSubmits() throws Exception {
        setColors(hidden(), new int[] {YELLOW, YELLOW, YELLOW, YELLOW});
        // A tap on the empty position 2 of the active row selects it and gives GREEN; a second tap
        // on it gives ORANGE.
        Phone.tap(centerX(2), centerY(0));
        assertEquals(2, row().GetPosition());
        assertEquals(GREEN, colors(row())[2]);
        Phone.tap(centerX(2), centerY(0));
        assertEquals(ORANGE, colors(row())[2]);
        setColors(row(), new int[] {RED, BLUE, ORANGE, PINK});

        Phone.tap(centerX(1), centerY(MemoMain.TRIES)); // one tap below the rows does not submit
        assertEquals(0, row().GetTry());
        // A second tap below the rows soon after the first submits the full row.
        Phone.tap(centerX(1), centerY(MemoMain.TRIES));
        assertEquals(1, row().GetTry());

        // drag the BLUE tick of the first row onto position 3 of the second
        Phone.access().pointerPressed(centerX(1) + 3, centerY(0) - 3);
        // The press and release sit a few pixels off the circle centres yet still hit those
        // circles.
        Phone.access().pointerDragged(centerX(2), centerY(1));
        Phone.access().pointerDragged(centerX(3), centerY(1));
        Phone.access().pointerReleased(centerX(3) - 2, centerY(1) + 2);
        // Gives the game time to take the drop before the row is read.
        Thread.sleep(200);
        // Only position 3 of the new row gets the dragged colour.
        assertArrayEquals(new int[] {-1, -1, -1, BLUE}, colors(row()));
    }

    @Test
    public void newGameGivesAFreshBoardAndBackStopsTheGame() throws Exception {
        Memo firstHidden = hidden();
        guess(new int[] {RED, RED, BLUE, BLUE});
        Phone.command("New Game");
        // New Game replaces the hidden row with a new object and restarts on an empty row at try
        // 0.
        assertNotSame(firstHidden, hidden());
        assertEquals(0, row().GetTry());
        assertArrayEquals(new int[] {-1, -1, -1, -1}, colors(row()));

        Thread thread = (Thread) Phone.field(game, "gameThread");
        assertTrue(thread.isAlive());
        // Back ends the game thread within a second and clears the field.
        back();
        thread.join(1000);
        assertFalse(thread.isAlive());
        assertNull(Phone.field(game, "gameThread"));
        newGame(); // and again, for @After
        assertTrue(((Thread) Phone.field(game, "gameThread")).isAlive());
    }
}
