package torralio.games.memo;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class HelpScreen extends Form implements CommandListener {

	private MemoMain midlet;
	private Command backCommand = new Command("Back",Command.BACK,1);

	public HelpScreen(MemoMain mid) {
		super(mid.GetMessage("ID_HELP"));
		midlet = mid;
		StringItem field = new StringItem(null, midlet.GetMessage("ID_HELPTEXT"));
		append(field);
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
