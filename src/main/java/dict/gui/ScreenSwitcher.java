package dict.gui;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import dict.search.SearchThread;

/**
 * Uygulamanýn ekranlarý arasýnda geçiþ yapan sýnýf.
 */
public final class ScreenSwitcher {

	// ekran
	private static Display display;

	// ana form (sonucu yeniden kullanmak için)
	private static MainForm mainForm;

	public static void setDisplay(Display d) {
		display = d;
	}

	/**
	 * false reuses the previous form and keeps its results, so a form must already exist from an
	 * earlier true call. true builds a new form and points SearchThread's alerts at it. setDisplay
	 * must come first.
	 */
	public static void showMain(boolean newForm) {
		if (newForm) {
			mainForm = new MainForm();
			SearchThread.setListener(mainForm);
		}
		display.setCurrent(mainForm);
	}

	public static void show(Displayable d) {
		display.setCurrent(d);
	}

}
