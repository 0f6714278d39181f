/*
 * Shows the help text from the loaded menu texts under the menu title, with a single back command.
 */
package dict.gui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import dict.util.MenuText;

/**
 * Menü dosyasındaki yardım metnini gösteren form.
 */
public final class HelpForm extends Form implements CommandListener {

	public HelpForm() {
		super(MenuText.menuTitle);
		append(MenuText.menuItem1);
		addCommand(new Command(MenuText.menuItem3, Command.BACK, 1));
		setCommandListener(this);
	}

	/**
	 * The command is not checked, since it is the only one added; false is passed so the main form
	 * comes back with its input.
	 */
	public final void commandAction(Command c, Displayable d) {
		// ana forma girdisiyle birlikte dön
		ScreenSwitcher.showMain(false);
	}

}
