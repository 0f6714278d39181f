package dict.gui;

import dict.MobiDict;
import dict.search.SearchListener;
import dict.search.SearchThread;
import dict.util.MenuText;
import dict.util.Settings;
import dict.util.StringPair;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * Uygulamanýn ana formu. Kullanýcýnýn bu formda anahtar kelimeyi yazdýðý
 * giriþ alaný ve sonuç alanlarý bulunmaktadýr.
 */
public final class MainForm extends Form implements ItemStateListener,
		CommandListener, SearchListener {

	// kullanýcýnýn anahtar kelimeyi yazdýðý giriþ alaný
	private final TextField inputField;

	// sonuç
	private final StringItem resultItem;

	// sorgunun ve durumun gösterildiði alan
	private final StringItem queryItem;

	// en son yapýlan sorgu
	private String lastQuery = "";

	// ayarlar menüsü
	private final Command settingsCommand;

	// arama formunu açmak için komut
	private final Command searchCommand;

	/**
	 * Builds the form once; ScreenSwitcher.showMain(true) replaces the whole instance, so labels
	 * pick up menu text reloaded after a language change.
	 */
	public MainForm() {
		super(StringPair.first);
		settingsCommand = new Command(MenuText.menuItem7, Command.SCREEN, 2);
		// Priority 1 against 2 for settings, so the search command is listed before settings when
		// both share the SCREEN type.
		searchCommand = new Command(MenuText.menuItem16, Command.SCREEN, 1);
		// sorgu giriþ alanýný ekle
		inputField = new TextField(MenuText.menuItem5, "", 100, TextField.ANY);
		append(inputField);
		// sorgunun gösterileceði yeri ekle
		queryItem = new StringItem("", "");
		append(queryItem);
		// sonucun gösterileceði yeri ekle
		resultItem = new StringItem("", "");
		append(resultItem);
		// komutlarý ekle
		addCommand(new Command(MenuText.menuTitle, Command.HELP, 1));
		addCommand(new Command(MenuText.menuItem4, Command.EXIT, 1));
		addCommand(settingsCommand);
		addCommand(searchCommand);
		setItemStateListener(this);
		setCommandListener(this);
	}

	/**
	 * Kelime giriþ alanýnda metin deðiþiklik yapýldýðýnda çaðrýlan metot.
	 */
	public final void itemStateChanged(Item item) {
		// aranacak kelime (unlaut varsa dönüþtürülür)
		String query = inputField.getString();
		// Conversion happens before the prefix test, so lastQuery always holds the converted text.
		if (Settings.getInstance().isUmlautsEnabled()) {
			query = MenuText.applyUmlauts(query);
		}

		// önceki sorgu bu sorguyla baþlýyorsa (ör. karakter silindiyse)
		// tekrar arama yapýlmaz
		if (!lastQuery.startsWith(query)) {
			// A search starts only when the new text is not a prefix of the previous one. Deleting
			// characters keeps the current results, and an empty field never starts a search.
			queryItem.setText(MenuText.menuItem28 + ' ' + query + '\n');
			SearchThread.getInstance().search(query, resultItem, queryItem);
		}

		// gelecek kez için lastQuery deðiþkenine bu kelimeyi ata
		lastQuery = query;
	}

	/**
	 * HELP and EXIT are told apart by type, but both SCREEN commands share a type and are matched
	 * by identity. Any other command does nothing.
	 */
	public final void commandAction(Command c, Displayable d) {
		Displayable next;
		switch (c.getCommandType()) {
		case Command.HELP:
			next = new HelpForm();
			break;
		case Command.EXIT:
			MobiDict.getInstance().notifyDestroyed();
			return;
		case Command.SCREEN:
			if (c == settingsCommand) {
				next = new SettingsForm();
			} else if (c == searchCommand) {
				// Passes the raw field text, without umlaut conversion.
				next = new SearchForm(inputField.getString());
			} else {
				return;
			}
			break;
		default:
			return;
		}
		ScreenSwitcher.show(next);
	}

	/**
	 * This form never sets a ticker, so there is nothing to hide.
	 */
	public final void hideTicker() {
		// ana pencere için gerekli deðil
	}

	public final void showAlert(Alert alert) {
		ScreenSwitcher.show(alert);
	}

}
