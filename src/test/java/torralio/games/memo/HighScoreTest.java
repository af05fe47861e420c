package torralio.games.memo;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Runs in name order: b reads the table that a stored under "MemoScore", and c keeps a store of
 * its own.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HighScoreTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start("en-US");
    }

    /** Plays a game from the main menu that is won in the given row, then presses Fire once more */
    static void winInRow(int rows) throws Exception {
        Phone.menu(0);
        GameScreen game = (GameScreen) Phone.waitFor(GameScreen.class);
        Memo hidden = (Memo) Phone.field(game, "hiddenMemo");
        for (int tri = 1; tri <= rows; tri++) {
            Memo row = (Memo) Phone.field(game, "currentMemo");
            for (int i = 0; i < MemoMain.POSITIONS; i++) {
                // Rows before the last get 5 minus the secret colour, never equal to it since 5 is
                // odd, so they earn no black and cannot win early: GREEN 0 becomes ORANGE 5.
                row.GetCombination()[i].SetColor(tri < rows ? 5 - hidden.GetCombination()[i].GetColor() : hidden.GetCombination()[i].GetColor());
            }
            Phone.key(Canvas.FIRE);
        }
        // a short press, up again before the game loop takes it: MicroEmulator gives the release of a key
        // to the screen shown at that time, so a Fire held until the form shows stays down in the game
        int fire = game.getKeyCode(Canvas.FIRE);
        Phone.access().keyPressed(fire);
        Phone.access().keyReleased(fire);
    }

    static void assertList(String[] lines) throws Exception {
        Form list = (Form) Phone.waitFor(HighScoreScreen.class);
        assertEquals(lines.length, list.size());
        for (int i = 0; i < lines.length; i++) {
            // Each entry is a StringItem ending in a newline.
            assertEquals(lines[i] + "\n", ((StringItem) list.get(i)).getText());
        }
    }

    @Test
    public void a_newHighScoreIsNamedAndStoredOrLeftWithExit() throws Exception {
        winInRow(3);
        Form form = (Form) Phone.waitFor(EnterHighScoreScreen.class);
        ((TextField) form.get(0)).setString("Ann");
        Phone.command("Submit");
        assertList(new String[] {"1. Ann  3"});
        Phone.command("Back");

        winInRow(2);
        ((TextField) ((Form) Phone.waitFor(EnterHighScoreScreen.class)).get(0)).setString("Bob");
        Phone.command("Submit");
        // Fewer rows rank first.
        assertList(new String[] {"1. Bob  2", "2. Ann  3"});
        Phone.command("Back");

        winInRow(1);
        Phone.waitFor(EnterHighScoreScreen.class);
        // Exit stores nothing, as b still finds two entries, and opens a fresh game with its
        // thread running.
        Phone.command("Exit");
        GameScreen game = (GameScreen) Phone.waitFor(GameScreen.class);
        assertEquals(0, ((Memo) Phone.field(game, "currentMemo")).GetTry());
        assertTrue(((Thread) Phone.field(game, "gameThread")).isAlive());
        Phone.command("Back");
    }

    @Test
    public void b_highScoresListTheStoredTableBestFirst() throws Exception {
        Phone.menu(1);
        assertList(new String[] {"1. Bob  2", "2. Ann  3"});
        Phone.command("Back");
        Phone.waitFor(MainMenuScreen.class);
        // what the phone reads at its next start
        Score stored = new Score("MemoScore");
        stored.loadScores();
        assertEquals(2, stored.GetCount());
        assertEquals("Bob", stored.GetName(0));
        assertEquals(3, stored.GetScore(1));
    }

    @Test
    public void c_theTableKeepsTheBestInOrderAndDropsTheLast() throws Exception {
        Score score = new Score("Rules");
        int[] scores = {7, 3, 5, 3, 1};
        for (int i = 0; i < scores.length; i++) {
            assertTrue(score.isHighScore(scores[i])); // a table with room takes any game, a loss too
            score.updateScores(scores[i], "p" + i);
        }
        assertFalse(score.isHighScore(7)); // full: no better than the last
        assertTrue(score.isHighScore(6));
        // Ties keep their entry order, p1 before p3; adding 2 to the full table drops p0's 7,
        // leaving p4, new, p1, p3, p2.
        score.updateScores(2, "new");
        String[] names = {"p4", "new", "p1", "p3", "p2"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], score.GetName(i));
        }
        // Reloading shows the store holds the same five, ending with p2's 5.
        Score stored = new Score("Rules");
        stored.loadScores();
        assertEquals(Score.MAX_SCORES, stored.GetCount());
        assertEquals("p2", stored.GetName(4));
        assertEquals(5, stored.GetScore(4));
    }
}
