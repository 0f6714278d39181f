package dict.search;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.Ticker;

import dict.util.MenuText;
import dict.util.ResourceReader;
import dict.util.Settings;

/**
 * Arama dialogunda anahtar kelimeyi tüm kelime dosyalarındaki kelimelerde
 * (mod 0) ya da anlamlarda (mod 1) arayan iş.
 */
public final class SearchTask implements Runnable {

	// aranacak kelime
	private final String keyword;

	// sonuç
	private final StringItem resultItem;

	// arama modu
	private final int mode;

	// arayüze erişmek için listener
	private final SearchListener listener;

	// arama iptal edildiyse true
	private volatile boolean cancelled;

	/*
	 * Ticker'ı SearchForm gösterir; arama bitince listener.hideTicker() ile
	 * kaldırılır.
	 */
	public SearchTask(String keyword, Ticker ticker, StringItem resultItem,
			int mode, SearchListener listener) {
		this.keyword = keyword;
		this.resultItem = resultItem;
		this.mode = mode;
		this.listener = listener;
	}

	/*
	 * index.dat dosyasındaki her kelime dosyasını bir kez okur ve anahtar
	 * kelimeyi büyük/küçük harfe bakmadan içeren kelimeleri ya da anlamları
	 * en fazla ayarlardaki sonuç sayısı kadar toplayıp gösterir.
	 */
	public final void run() {
		try {
			String w = keyword.toLowerCase();
			int maxResults = Settings.getInstance().getResultCount();
			String[] files = new IndexTable().getFiles();
			Vector readFiles = new Vector();
			StringBuffer sb = new StringBuffer();
			int count = 0;
			// The result limit counts across all files, not per file, and a cancel stops between
			// lines.
			for (int i = 0; i < files.length && count < maxResults
					&& !cancelled; i++) {
				// aynı dosyayı iki kez okuma
				if (readFiles.contains(files[i])) {
					continue;
				}
				readFiles.addElement(files[i]);
				InputStreamReader reader = ResourceReader
						.openResource('/' + files[i]);
				// Each word file starts with its entry count, followed by one "word|meaning" line
				// per entry.
				int len = Integer.parseInt(ResourceReader.readLine(reader));
				for (int j = 0; j < len && count < maxResults && !cancelled; j++) {
					String s = ResourceReader.readLine(reader);
					// The word is the part before the first '|', the meaning the part after it.
					int endIndex = s.indexOf('|');
					String text = mode == 0 ? s.substring(0, endIndex) : s
							.substring(endIndex + 1);
					// Case-insensitive substring match: keyword "House" matches the meaning
					// "houseboat".
					if (text.toLowerCase().indexOf(w) >= 0) {
						sb.append(s.substring(0, endIndex));
						sb.append(" - ");
						sb.append(s.substring(endIndex + 1));
						sb.append('\n');
						count++;
					}
				}
				reader.close();
			}
			// A cancelled search leaves the result item and the ticker as they were.
			if (cancelled) {
				return;
			}
			// The not-found text puts a space between the message and the keyword, with no line
			// break.
			if (count == 0) {
				resultItem.setText(MenuText.menuItem12 + ' ' + keyword);
			} else {
				resultItem.setText(sb.toString());
			}
			listener.hideTicker();
		} catch (IOException e) {
			listener.showAlert(new Alert(MenuText.menuItem24, e.toString(),
					null, AlertType.ERROR));
		}
	}

	/*
	 * Aramayı durdurur; iptal edilen arama hiçbir şey göstermez.
	 */
	public final void cancel() {
		cancelled = true;
	}

}
