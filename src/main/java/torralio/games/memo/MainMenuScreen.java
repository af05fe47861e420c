/*
 * Lists four menu entries and routes a selection to the midlet's screen for a new game, high
 * scores, help or about. Exit asks the midlet to quit.
 */
package torralio.games.memo;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Display the menu
 */
public class MainMenuScreen extends List implements CommandListener {

    private MemoMain midlet;
    private Command selectCommand;
    private Command exitCommand;

    public MainMenuScreen(MemoMain mid)
    {
        super(mid.GetMessage("ID_MEMO"),List.IMPLICIT);
        midlet = mid;
        // The order of these appends fixes the indices 0 to 3 that processMenu switches on, so
        // both must change together.
        append(mid.GetMessage("ID_NEWGAME"),null);
        append(mid.GetMessage("ID_HIGHSCORE"),null);
        append(mid.GetMessage("ID_HELP"),null);
        append(mid.GetMessage("ID_ABOUT"),null);
        selectCommand = new Command(mid.GetMessage("ID_COMMAND_SELECT"),Command.ITEM,1);
        exitCommand = new Command(mid.GetMessage("ID_COMMAND_EXIT"),Command.EXIT,1);
        addCommand(exitCommand);
        addCommand(selectCommand);
        this.setCommandListener(this);
    }

    /**
     * For an IMPLICIT list, choosing an entry delivers List.SELECT_COMMAND, which lands in the
     * last branch. Both that branch and Select run processMenu.
     */
    public void commandAction(Command cmd, Displayable disp)
    {
        if ( cmd == exitCommand ) {
            midlet.mainMenuScreenQuit();
        } else if ( cmd == selectCommand ) {
            processMenu();
        } else {
            processMenu();
        }
    }

    private void processMenu()
    {
        try {
            // The index is read from whatever the display currently shows, cast to List. A cast or
            // other failure is printed, and no screen change follows.
            List menu = (List)midlet.display.getCurrent();
            switch (menu.getSelectedIndex()) {
                case 0:
                    this.scnNewGame();
                    break;
                case 1:
                    this.scnHighScore();
                    break;
                case 2:
                    this.scnHelp();
                    break;
                case 3:
                    this.scnAbout();
                    break;
                // getSelectedIndex gives -1 when nothing is selected, which falls here and does
                // nothing.
                default:
                    break;
            }
        } catch ( Exception ex ) {
            System.out.println("processMenu::"+ex);
            ex.printStackTrace();
        }
    }

    private void scnNewGame()
    {
		midlet.gameScreenShow();
    }

    private void scnHighScore()
    {
        midlet.highScoreScreenShow();
    }

    private void scnHelp()
    {
		midlet.helpScreenShow();
    }

    private void scnAbout()
    {
		midlet.aboutScreenShow();
    }

}
