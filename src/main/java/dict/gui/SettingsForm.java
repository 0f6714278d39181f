/*
 * Shows the current result count, language and umlaut option, and writes them back to Settings
 * when saved. If the language index changed, menu texts are reloaded before the main form is
 * rebuilt, because MainForm reads its labels in its constructor. A load failure shows an error
 * alert and leaves the main form as it was. Cancel returns to the main form without rebuilding it.
 */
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
	private final ChoiceGroup languageGroup;

	// unlaut aktif/pasif
	private final ChoiceGroup umlautGroup;

	public SettingsForm() {
		super(MenuText.menuItem7);

		Settings s = Settings.getInstance();

		// gösterilecek sonuç sayýsý
		int value = s.getResultCount();
		// A two-digit numeric field keeps the value within 0 to 99, which Byte.parseByte can hold.
		valueField = new TextField(MenuText.menuItem9, value + "",
				2, TextField.NUMERIC);
		append(valueField);

		append(" \n");

		// deyim dili
		languageGroup = new ChoiceGroup(MenuText.menuItem10, Choice.EXCLUSIVE,
				MenuText.getLanguages(), null);
		languageGroup.setSelectedIndex(s.getLanguageIndex(), true);
		append(languageGroup);

		// unlaut
		umlautGroup = new ChoiceGroup("", Choice.MULTIPLE);
		umlautGroup.append(MenuText.menuItem27, null);
		umlautGroup.setSelectedIndex(0, s.isUmlautsEnabled());
		append(umlautGroup);

		saveCommand = new Command(MenuText.menuItem8, Command.OK, 1);
		cancelCommand = new Command(MenuText.menuItem3, Command.BACK, 1);
		addCommand(saveCommand);
		addCommand(cancelCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command c, Displayable d) {
		if (c == saveCommand) {
			String s = valueField.getString();
			// An empty count field makes save do nothing, and the form stays open.
			if (s.length() > 0) {
				// gösterilecek yeni deðer
				byte v = Byte.parseByte(s);

				// dil
				byte languageIndex = (byte) languageGroup.getSelectedIndex();
				Settings settings = Settings.getInstance();
				int prevLanguageIndex = settings.getLanguageIndex();

				// ayarlarý güncelle
				settings.setSettings(v, languageIndex, umlautGroup
						.getSelectedFlags(new boolean[1]) == 1);

				if (languageIndex != prevLanguageIndex) {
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

				// Passing true builds a new MainForm with the current labels and makes it the
				// search listener; the old query and results are dropped.
				ScreenSwitcher.showMain(true);
			}
		} else if (c == cancelCommand) {
			ScreenSwitcher.showMain(false);
		}
	}

}
