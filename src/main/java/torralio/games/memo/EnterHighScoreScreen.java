/*
 * Collects a player name in a text field and, on Submit, records it with the score set by
 * setScore, then switches to the high score list. Exit goes back to the game screen.
 */
package torralio.games.memo;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Ask the player for a name to store with a new high score
 */
public class EnterHighScoreScreen extends Form implements CommandListener {

	private MemoMain midlet;
    private int myscore;
    private Score score;
    private Command submit;
    private Command exit;
    private TextField textfield;

	public EnterHighScoreScreen(MemoMain mid,Score sc)
	{
		super(mid.GetMessage("ID_NEWHIGH"));
		midlet = mid;
        score = sc;
        submit = new Command(mid.GetMessage("ID_COMMAND_SUBMIT"),Command.SCREEN,1);
        exit = new Command(mid.GetMessage("ID_COMMAND_EXIT"),Command.EXIT,1);
        textfield = new TextField(mid.GetMessage("ID_NAME")+":","",30,TextField.ANY);
        addCommand(exit);
        addCommand(submit);
        append(textfield);
        this.setCommandListener(this);
    }

    /**
     * Must be called before Submit is used, otherwise the int field still holds 0.
     */
    public void setScore(int score) {
        myscore = score;
    }


   public void commandAction(Command cmd, Displayable disp)
    {
        if ( cmd == submit ) {
            try {
                // The highScoreScreenShow call below runs whether or not updateScores throws,
                // since the catch does not return.
                score.updateScores(myscore, textfield.getString());
            } catch ( Exception ex) {
                    midlet.mainMenuScreenShow(null);
            }
            midlet.highScoreScreenShow();
        } else if ( cmd == exit ) {
                midlet.gameScreenShow();
        }
    }
}
