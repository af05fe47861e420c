/*
 * Scores one guessed row against the hidden code and shows the result as two counting pins to the
 * right of the row. The constructor adopts the guess row's ticks, then Match counts exact hits
 * (black) and right-colour, wrong-place hits (white). Wins turns the black count and the try index
 * into the game outcome.
 */
package torralio.games.memo;

import javax.microedition.lcdui.Graphics;

public class PinnedMemo extends Memo {
    /**
     * Field initialisers run after the Memo constructor, so GetX, y and circleWidth are already
     * set; the pins take the two columns just past the last colour position, with flag 0 for black
     * and 1 for white.
     */
    Tick black = new PinTick(GetX(MemoMain.POSITIONS), y, circleWidth, 0, 0);
    Tick white = new PinTick(GetX(MemoMain.POSITIONS+1), y, circleWidth, 0, 1);

    /**
     * super builds its own fresh ticks, which SetCombination then replaces with the guess row's
     * array. Match must follow, since it reads that array.
     */
    public PinnedMemo(GameScreen gameScreen, Memo memo, Memo hidden) {
        super(gameScreen, memo.GetTry());
        SetCombination(memo.GetCombination());
        Match(hidden);
    }

    /**
     * All positions exact returns tri+1, the number of tries used (try index 2 gives 3). Failing
     * on the last row returns tri+2, which is TRIES+1. While neither holds it returns 0.
     */
    public int Wins() {
        int ret = 0;

        if (black.GetCount() == MemoMain.POSITIONS) {
            ret = tri+1;
        } else if (tri == MemoMain.TRIES-1) {
            ret = tri+2;
        }
        return ret;
    }

    /**
     * Counts add to the pins, so the result is correct for a single call. Exact matches are marked
     * first. Each remaining guess tick then takes the first unmarked hidden tick of its colour, so
     * no hidden tick counts twice. Example: hidden R,R,G,B against guess R,G,R,Y gives one black
     * (position 0) and two whites (G with hidden 2, R with hidden 1).
     */
    public void Match(Memo hiddenMemo) {
        Tick[] hidden = hiddenMemo.GetCombination();
        boolean[] guessTaken = new boolean[MemoMain.POSITIONS];
        boolean[] hiddenTaken = new boolean[MemoMain.POSITIONS];
        for (int i = 0; i < guessTaken.length; i++) {
            guessTaken[i] = false;
            hiddenTaken[i] = false;
        }
        for (int i = 0; i < MemoMain.POSITIONS; i++) {
            if (combination[i].GetColor() == hidden[i].GetColor()) {
                this.black.IncrCount();
                guessTaken[i] = true;
                hiddenTaken[i] = true;
            }
        }
        for (int i = 0; i < MemoMain.POSITIONS; i++) {
            for (int j = 0; j < MemoMain.POSITIONS; j++) {
                // Same-position pairs were settled in the exact pass: equal colours are already
                // black, and unequal ones cannot match.
                if (i == j) {
                    continue; // We already tested matching ones
                }
                if (combination[i].GetColor() == hidden[j].GetColor() && !guessTaken[i] && !hiddenTaken[j]) {
                    white.IncrCount();
                    guessTaken[i] = true;
                    hiddenTaken[j] = true;
                    break;
                }
            }
        }
    }

    /**
     * Draws the pins after the row so they appear to its right in the same pass.
     */
    public void render(Graphics g) {
        super.render(g);
        black.render(g);
        white.render(g);
    }
}
