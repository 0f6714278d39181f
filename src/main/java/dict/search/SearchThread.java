package dict.search;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.StringItem;

import dict.util.MenuText;
import dict.util.Settings;

/**
 * Arka planda sorgularý bekleyip arayan thread.
 */
public final class SearchThread extends Thread {

	//örnek
	private static SearchThread instance;

	// aranacak kelime
	private volatile String query = "";

	// sonuç
	private volatile StringItem resultItem;

	// sorgunun ve durumun gösterildiði alan
	private volatile StringItem statusItem;

	// arayüze eriþmek için listener
	private static SearchListener listener;

	// uygulama çalýþýyorsa true, kapandýysa false
	private static boolean running;

	/**
	 * Null until startThread runs.
	 */
	public static SearchThread getInstance() {
		return instance;
	}

	public static void setListener(SearchListener l) {
		listener = l;
	}

	private SearchThread() {
	}

	/*
	 * Bir sorguyu sürekli olarak bekler ve geldiði zaman onu aratýr. Herhangi
	 * bir hatada (throw exception) kullanýcýya bir hata penceresi gösterir.
	 * 
	 * @see javax.microedition.lcdui.Alert
	 */
	public final void run() {
		// son arama yapýlan kelime
		String lastQuery = "";
		// son sonuçlarýn gösterildiði alan
		StringItem lastItem = null;
		// sürekli olarak
		while (running) {
			try {
				// en son aradýðý kelimeyi tekrar arama
				if (query.equals(lastQuery) && resultItem == lastItem) {
					// bekle
					waitForQuery(lastQuery, lastItem);
				} else {
					// yeni kelimeyi aramaya baþla
					lastQuery = query;
					// Takes a snapshot of query and target item. A later search() call is noticed
					// by comparing against these values.
					lastItem = resultItem;
					Vector results = WordIndex.getInstance().lookup(lastQuery,
							Settings.getInstance().getResultCount());

					// kullanýcýnýn sorgusu arama sýrasýnda deðiþti mi?
					if (!lastQuery.equals(query)) {
						// hýzlý yazmýþ, yeter ki...
						continue;
					}

					// Reached only if the query did not change during the lookup. Stale results
					// are dropped and the loop searches again.
					if (results == null) {
						statusItem.setText(MenuText.menuItem12 + ' '
								+ lastQuery + '\n');
					} else {
						showResults(results);
					}

				}
			} catch (Throwable e) {
				// alerti hazýrla
				e.printStackTrace();
				// Any Throwable becomes an alert and the loop keeps running, so a listener must
				// already be set.
				Alert a = new Alert(MenuText.menuItem24, e.toString(), null,
						AlertType.ERROR);
				// ekranda göster
				listener.showAlert(a);
			}
		}
	}

	/*
	 * Yakalanan kelimeleri ekrandaki özel alanda göstermesi için kullanýlan
	 * metot.
	 */
	private void showResults(Vector newResults) {
		// The vector alternates word and meaning. Example: 6 elements give 3 lines, and an odd
		// last element is ignored.
		statusItem.setText("");
		int len = newResults.size() / 2;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < len; i++) {
			sb.append(newResults.elementAt(2 * i));
			sb.append(" - ");
			sb.append(newResults.elementAt(2 * i + 1));
			sb.append('\n');
		}
		resultItem.setText(sb.toString());
	}

	/*
	 * Yeni bir sorgu gelinceye kadar bekler.
	 */
	private synchronized void waitForQuery(String lastQuery,
			StringItem lastItem) {
		try {
			// bu arada yeni sorgu gelmediyse
			if (query.equals(lastQuery) && resultItem == lastItem) {
				wait();
			}
		} catch (InterruptedException e) {
			// işe yaramaz
		}
	}

	/*
	 * Yeni sorguyu ve sonuç alanlarýný ayarlar ve bekleyen thread'i uyandýrýr.
	 * Eðer sorgu boþsa herhangi bir þey yapmaz.
	 */
	public final void search(String word, StringItem result, StringItem status) {
		// An empty word leaves the current query and items unchanged and wakes nothing.
		if (!word.equals("")) {
			query = word;
			resultItem = result;
			statusItem = status;
			synchronized (this) {
				notifyAll();
			}
		}
	}

	/*
	 * Thread'in döngüden çýkmasý için running deðiþkenini false yapar.
	 */
	public static void stopThread() {
		// Only clears the flag. A thread blocked in wait leaves the loop after its next wake-up.
		running = false;
	}

	/*
	 * Yeni bir örnek yaratýr ve thread'i baþlatýr.
	 */
	public static void startThread() {
		// Replaces the instance, so later getInstance calls reach the new thread.
		instance = new SearchThread();
		running = true;
		instance.start();
	}

}
