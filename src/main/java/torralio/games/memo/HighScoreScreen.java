/*
 * Lists the entries of a Score object on a form as numbered lines of rank, name and score, and its
 * back command returns to the main menu through the midlet. The form does not track score changes,
 * so init has to run again to show a new table.
 */
package torralio.games.memo;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * High score table screen, best first
 */
public class HighScoreScreen extends Form implements CommandListener {

	private MemoMain midlet;
	private Score score;
	private Command backCommand;

	public HighScoreScreen(MemoMain mid, Score sc) {
		super(mid.GetMessage("ID_HIGHSCORE"));
		midlet = mid;
		score = sc;
		backCommand = new Command(mid.GetMessage("ID_COMMAND_BACK"), Command.BACK, 1);
		addCommand(backCommand);
		this.setCommandListener(this);
	}

	public void init() {
		// Clearing first lets init be called each time the screen is shown without the rows piling
		// up.
		deleteAll();
		for (int i = 0; i < score.GetCount(); i++) {
			append(new StringItem(null, (i + 1) + ". " + score.GetName(i) + "  " + score.GetScore(i) + "\n"));
		}
	}

    public void commandAction(Command cmd, Displayable disp) {
        if (cmd == backCommand) {
            midlet.mainMenuScreenShow(null);
        }
    }

}
