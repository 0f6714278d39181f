/*
 * Starts the dictionary MIDlet. On first start it records itself as the shared instance, loads the
 * language and menu texts, stores the MIDlet name, hands the Display to the screen switcher,
 * starts the search thread and shows the main form. Destroying the MIDlet stops that thread.
 */
package dict;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import dict.gui.ScreenSwitcher;
import dict.search.SearchThread;
import dict.util.MenuText;
import dict.util.StringPair;

/**
 * Uygulamanın MIDlet sınıfı; menü metinlerini yükler, arama thread'ini
 * başlatır ve ana formu gösterir.
 */
public final class MobiDict extends MIDlet {

	// örnek
	private static MobiDict instance;

	/**
	 * Gives the MIDlet set by startApp, or null before the first start.
	 */
	public static MobiDict getInstance() {
		return instance;
	}

	protected final void startApp() throws MIDletStateChangeException {
		// pauseApp'ten dönüldüyse her şey zaten hazır
		if (instance == this) {
			return;
		}
		instance = this;
		try {
			MenuText.loadLanguages();
			MenuText.loadMenu();
		} catch (IOException e) {
			// A failed text load becomes a state change exception, so the platform is told the
			// MIDlet cannot start.
			throw new MIDletStateChangeException(e.toString());
		}
		StringPair.first = getAppProperty("MIDlet-Name");
		ScreenSwitcher.setDisplay(Display.getDisplay(this));
		SearchThread.startThread();
		ScreenSwitcher.showMain(true);
	}

	protected final void pauseApp() {
	}

	protected final void destroyApp(boolean unconditional) {
		SearchThread.stopThread();
	}

}
