/*
 * Shows the localized help text on a form. Its Back command returns to the main menu, and other
 * commands are ignored.
 */
package torralio.games.memo;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class HelpScreen extends Form implements CommandListener {

	private MemoMain midlet;
	private Command backCommand;

	public HelpScreen(MemoMain mid) {
		super(mid.GetMessage("ID_HELP"));
		midlet = mid;
		// The text goes in as a StringItem with no label, so only the message itself appears.
		StringItem field = new StringItem(null, midlet.GetMessage("ID_HELPTEXT"));
		append(field);
		backCommand = new Command(mid.GetMessage("ID_COMMAND_BACK"),Command.BACK,1);
		addCommand(backCommand);
		this.setCommandListener(this);
	}

   public void commandAction(Command cmd, Displayable disp)
    {
        if (cmd == backCommand) {
			midlet.mainMenuScreenShow(null);
		}
	}

}
