package dict.gui;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import dict.util.MenuText;
import dict.util.Settings;

/**
 * Kullanýcý ayarlarýnýn gösterildiði ve deðiþtirildiði dialog.
 */
public final class SettingsForm extends Form implements CommandListener {

	// sonuç sayýsý
	private final TextField valueField;

	// yeni ayarlarý uygula ve geri dön
	private final Command saveCommand;

	// deðiþiklik yapmadan geri dön
	private final Command cancelCommand;

	// deyim dilleri
	private final ChoiceGroup modeGroup;

	// unlaut aktif/pasif
	private final ChoiceGroup flagGroup;

	public SettingsForm() {
		super(MenuText.menuItem7);

		Settings s = Settings.getInstance();

		// gösterilecek sonuç sayýsý
		int value = s.getResultCount();
		valueField = new TextField(MenuText.menuItem9, value + "",
				2, TextField.NUMERIC);
		append(valueField);

		append(" \n");

		// deyim dili
		modeGroup = new ChoiceGroup(MenuText.menuItem10, Choice.EXCLUSIVE,
				MenuText.getLanguages(), null);
		modeGroup.setSelectedIndex(s.getLanguageIndex(), true);
		append(modeGroup);

		// unlaut
		flagGroup = new ChoiceGroup("", Choice.MULTIPLE);
		flagGroup.append(MenuText.menuItem27, null);
		flagGroup.setSelectedIndex(0, s.isUmlautsEnabled());
		append(flagGroup);

		saveCommand = new Command(MenuText.menuItem8, Command.OK, 1);
		cancelCommand = new Command(MenuText.menuItem3, Command.BACK, 1);
		addCommand(saveCommand);
		addCommand(cancelCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command c, Displayable d) {
		if (c == saveCommand) {
			String s = valueField.getString();
			if (s.length() > 0) {
				// gösterilecek yeni deðer
				byte v = Byte.parseByte(s);

				// dil
				byte count = (byte) modeGroup.getSelectedIndex();
				Settings settings = Settings.getInstance();
				int prevCount = settings.getLanguageIndex();

				// ayarlarý güncelle
				settings.setSettings(v, count, flagGroup
						.getSelectedFlags(new boolean[1]) == 1);

				if (count != prevCount) {
					try {
						// ayarlar deðiþti, menü öðelerini tekrar yükle
						MenuText.loadMenu();
					} catch (IOException e) {
						Alert a = new Alert("Error", e.toString(), null,
								AlertType.ERROR);
						ScreenSwitcher.show(a);
						return;
					}
				}

				ScreenSwitcher.showMain(true);
			}
		} else if (c == cancelCommand) {
			ScreenSwitcher.showMain(false);
		}
	}

}
