/*
 * Runs dictionary searches on their own threads from a form holding a keyword field, a result area
 * and a two-option search-mode choice. The OK command calls cancel on the last task, then starts a
 * new SearchTask that writes into this form's result item and calls back through hideTicker and
 * showAlert. Any other command also calls cancel on the task, then returns to the main form. The
 * task and its ticker are static, so opening a new form and pressing any command calls cancel on a
 * task started from an earlier form.
 */
package dict.gui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;

import dict.search.SearchListener;
import dict.search.SearchTask;
import dict.util.MenuText;
import dict.util.Settings;
import dict.util.StringPair;

/**
 * Kullanýcýnýn arama yapmak için kullandýðý dialog.
 * */
public final class SearchForm extends Form implements CommandListener,
		ItemStateListener, SearchListener {

	// kullanýcýnýn anahtar kelimeyi yazdýðý giriþ alaný
	private final TextField inputField;

	// sonuç
	private final StringItem resultItem;

	// arama modu seçimi
	private final ChoiceGroup modeGroup;

	// bir arama yapýlýyorsa, gösterilecek arayüz öðesi
	private static Ticker ticker;

	// son yapýlan arama
	private static SearchTask searchTask;

	public SearchForm(String keyword) {
		super(StringPair.first);
		addCommand(new Command(MenuText.menuItem3, Command.BACK, 1));
		addCommand(new Command(MenuText.menuItem22, Command.OK, 1));
		inputField = new TextField(MenuText.menuItem16, keyword, 100,
				TextField.ANY);
		append(inputField);
		resultItem = new StringItem("", "");
		append(resultItem);
		modeGroup = new ChoiceGroup("", Choice.EXCLUSIVE);
		modeGroup.append(MenuText.menuItem17, null);
		modeGroup.append(MenuText.menuItem18, null);
		Settings settings = Settings.getInstance();
		// The saved mode picks the initial option, so the choice made on an earlier form carries
		// over; the stored value must be 0 or 1 to match the two entries.
		modeGroup.setSelectedIndex(settings.getSearchMode(), true);
		append(modeGroup);
		setCommandListener(this);
		setItemStateListener(this);
	}

	public final void commandAction(Command c, Displayable d) {
		// önceki arama sürüyorsa durdur
		if (searchTask != null) {
			searchTask.cancel();
		}
		if (c.getCommandType() == Command.OK) {
			// gösterilecek arayüz öðesi
			ticker = new Ticker(MenuText.menuItem6);
			// arama moduna göre bir arama yap
			int mode = modeGroup.getSelectedIndex();
			// The mode is the selected option index, 0 for the first entry and 1 for the second.
			searchTask = new SearchTask(inputField.getString(), ticker,
					resultItem, mode, this);
			// arama yapýlýyorsa bir arayüz öðesi göster
			setTicker(ticker);
			Thread t = new Thread(searchTask);
			t.start();
		} else {
			// Passing false shows the existing main form rather than building a new one, so its
			// typed query and results stay.
			ScreenSwitcher.showMain(false);
		}
	}

	public final void itemStateChanged(Item item) {
		// This form has no per-item check, so a keyword edit also rewrites the mode, with the same
		// value.
		byte searchMode = (byte) modeGroup.getSelectedIndex();
		Settings.getInstance().setSearchMode(searchMode);
	}

	public final void hideTicker() {
		setTicker(null);
	}

	public final void showAlert(Alert alert) {
		ScreenSwitcher.show(alert);
	}

}
