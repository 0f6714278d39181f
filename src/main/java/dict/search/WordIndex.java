package dict.search;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import dict.util.ResourceReader;

/**
 * Belli bir kelimeye karþý gelen deyimin gerçek yerini bulmak için kullanýlan
 * sýnýf.
 */
public final class WordIndex {

	// örnek
	private static WordIndex instance;

	// aranan kelimelerin listesi
	private String[] words = {};

	// kelimelere karþý gelen deyimler
	private String[] meanings = {};

	// son olarak okunan kelime dosyasýnýn adý
	private String loadedFile;

	// kelime dosyalarý için olan indeks
	private final IndexTable index;

	public static WordIndex getInstance() {
		if (instance == null) {
			instance = new WordIndex();
		}
		return instance;
	}

	/*
	 * Verilen kelime dosyasýný açar, içindeki kelimeleri ve deyimleri
	 * bellekte tutar. Okunan son dosyanýn adý loadedFile deðiþkeninde
	 * tutulmaktadýr. Okuma hatalarý yok sayýlýr.
	 */
	private void loadFile(String name) {
		// The first line holds the entry count, followed by that many "word|meaning" lines.
		try {
			// dosyayý açýp satýrlarý oku
			InputStreamReader reader = ResourceReader
					.openResource('/' + name);
			String s = ResourceReader.readLine(reader);
			int len = Integer.parseInt(s);
			words = new String[len];
			meanings = new String[len];
			for (int i = 0; i < len; i++) {
				s = ResourceReader.readLine(reader);
				int endIndex = s.indexOf('|');
				String word = s.substring(0, endIndex);
				String meaning = s.substring(endIndex + 1);
				words[i] = word;
				meanings[i] = meaning;
			}
			// Set only after every line is read. After an IOException the name stays unchanged and
			// the file is read again on the next lookup.
			loadedFile = name;
			// dosyayý kapa, bittiði için artýk gerekmiyor
			reader.close();
		} catch (IOException e) {
			// ignore
		}
	}

	/*
	 * Verilen anahtar kelimeyle baþlayan kelimeleri arar ve kelime/anlam
	 * çiftlerini bir vektörde döndürür. En fazla nResults kadar sonuç
	 * döndürülür; sonuç yoksa null döndürür. Kelimenin bulunduðu dosya son
	 * okunan dosya deðilse önce o dosya okunur.
	 */
	public final Vector lookup(String w, int nResults) {
		// kelimeyi küçük harfe çevir
		w = w.toLowerCase();

		// kelimenin bulunduðu dosyayý bul
		String fileName = index.find(w);
		// The key is lowercased above, so the index ranges are compared against lowercase text.
		if (fileName == null) {
			// ne olursa olsun bulunamadý
			return null;
		}

		// okunan son dosyadan farklýysa
		if (!fileName.equals(loadedFile)) {
			// dosyayý oku ve bellekte tut
			loadFile(fileName);
		}

		// aramaya baþla
		int startIndex = findStartIndex(w);
		// Scanning goes forward from an approximate start, so collectMatches finds every match as
		// long as the start is not past the first one.
		Vector newResults = collectMatches(startIndex, w, nResults);
		if (newResults.size() > 0) {
			return newResults;
		}

		return null;

	}

	/*
	 * Bellekte tutulan kelimelere baþlangýç indeksinden bakarak anahtar
	 * kelimeyle baþlayan kelimeleri yakalar. Vektörde en fazla (maxResults *
	 * 2) öðe olunca (her sonuç bir kelime ve anlamýndan oluþtuðu için) durur.
	 * Yakalanan kelime ve anlamlarý bir vektörde döndürülür.
	 */
	private Vector collectMatches(int startIndex, String w,
			int maxResults) {
		Vector newResults = new Vector();
		int wLength = w.length();
		boolean stop = false;
		// Assumes words are sorted by their lowercase form.
		for (int i = startIndex; i < words.length; i++) {
			// kelime anahtardan küçük mü?
			if (words[i].length() >= wLength) {
				// yok küçük deðil
				boolean found = true;
				for (int j = 0; j < wLength; j++) {
					// iki kelimenin büyük/küçük harfine dikkat etmeden
					// karþýlaþtýrma yap
					char a = w.charAt(j);
					// Only the stored word is lowercased, because lookup already lowercased the
					// key.
					char b = Character.toLowerCase(words[i].charAt(j));
					if (a != b) {
						// The key sorts before this word, so no later word can start with it.
						if (a < b) {
							// dur aramayý, sonrasýna da bakmaya gerek yok
							stop = true;
						}
						found = false;
						break;
					}
				}

				// kelime bulundu mu?
				if (found) {
					// evet bulundu => sonuçlara ekle
					newResults.addElement(words[i]);
					newResults.addElement(meanings[i]);
					// Each result takes two elements. Example: maxResults 5 stops at 10 elements.
					if (newResults.size() >= maxResults * 2) {
						// fazlasý da var ama yeter artýk
						break;
					}
				}

				// uygulama daha kelimelerin bulunuyor mu diye bakar mý?
				if (stop) {
					// hayýr bakmaz
					break;
				}
			}
		}

		return newResults;
	}

	/*
	 * Verilen anahtar kelime için aramaya baþlanacak indeksi en fazla 8
	 * adýmlýk bir ikili arama ile bulur.
	 */
	private int findStartIndex(String w) {
		int left = 0;
		int right = words.length - 1;
		int mid = 0;
		int comparison = 0;
		// At most 8 steps, so for large files the start may stay well before the match and be
		// scanned linearly.
		for (int i = 0; i < 8; i++) {
			// ortadakini bul
			mid = (left + right) / 2;
			// sol sýnýr yükseltilecek mi indirilecek mi diye bak
			comparison = w.compareTo(words[mid].toLowerCase());
			// The bounds move by half the gap, not to mid. Example: left 0, right 99 gives mid 49,
			// and a smaller key sets right to 99 - 49 = 50.
			if (comparison < 0) {
				// aþaðýya git
				right -= (right - left) / 2;
			} else {
				if (comparison > 0) {
					// yukarýya git
					left += (right - left) / 2;
				} else {
					// tam isabet!
					break;
				}
			}
		}

		// kelime ortadakinden büyük deðilse sol sýnýrdan baþla
		if (comparison <= 0) {
			// Starting at left, whose word is below the key or is index 0, also covers an exact
			// hit.
			mid = left;
		}
		return mid;
	}

	private WordIndex() {
		index = new IndexTable();
	}

}
