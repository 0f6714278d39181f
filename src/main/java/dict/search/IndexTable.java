package dict.search;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import dict.util.ResourceReader;

/**
 * Kelimelere karþý gelen deyim dosyalarýný bulmak için kullanýlan sýnýf.
 */
public final class IndexTable {

	// aralýklarýn alt sýnýrlarý
	private String[] lows;

	// aralýklarýn üst sýnýrlarý
	private String[] highs;

	// aralýklara karþý gelen dosyalar
	private String[] files;

	// en son kullanýlan indeks
	private int currentIndex;

	/*
	 * Bir index.dat dosyasý açýp satýrlarý lows, highs ve files adlý
	 * deðiþkenlere böler ve bellekte tutar.
	 */
	public IndexTable() {
		try {
			// dosyayý aç
			InputStreamReader reader = ResourceReader.openResource("/index.dat");
						
			// satýrlarý vektörde tutacak
			Vector v1 = new Vector();
			Vector v2 = new Vector();
			Vector v3 = new Vector();
			
			// satýrlar
			String line;
			
			// tüm satýrlarý oku
			while ((line = ResourceReader.readLine(reader)) != null) {
				// [low]:[high]-[file]
				int index = line.indexOf(':');
				String low = line.substring(0, index);
				String rest = line.substring(index + 1);
				int dashIndex = rest.indexOf('-');
				String high = rest.substring(0, dashIndex);
				String file = rest.substring(dashIndex + 1);
				v1.addElement(low);
				v2.addElement(high);
				v3.addElement(file);
			}
			// dosyayý kapa
			reader.close();
			
			// The three arrays stay parallel: entry i of lows, highs and files describes one line.
			int size = v1.size();
			
			// vektörleri dizilere kopyala
			lows = new String[size];
			highs = new String[size];
			files = new String[size];
			v1.copyInto(lows);
			v2.copyInto(highs);
			v3.copyInto(files);
			
		} catch (IOException e) {
			// After a read error the arrays are not assigned.
			e.printStackTrace();
			// nasýl olsa kullanýcýya hiç bir mesaj
			// gitmeyeceði için sadece üzerine basýyoruz
		}
	}

	
	/*
	 * Bellekteki lows, highs ve files dizilerini gezerek verilen anahtar
	 * kelime için karþýlýk gelen deyim dosyasýnýn adýný döndürür.
	 * Bulunamazsa null döndürür.
	 */
	public final String find(String word) {
		// önce en son bulunan aralýðý dene
		if (inRange(word, lows[currentIndex], highs[currentIndex])) {
			return files[currentIndex];
		}
		// yok uyuþmuyor, aramaya devam
		for (int i = 0; i < lows.length; i++) {
			if (inRange(word, lows[i], highs[i])) {
				// yakalandý
				currentIndex = i;
				return files[i];
			}
		}
		
		return null;
	}

	/*
	 * index.dat dosyasýnda adý geçen deyim dosyalarýný döndürür.
	 */
	public final String[] getFiles() {
		return files;
	}

	/*
	 * Kelimenin verilen alt ve üst sýnýrýn arasýnda (sözlük sýrasýyla)
	 * kalýp kalmadýðýný döndürür.
	 */
	private static boolean inRange(String word, String low, String high) {
		// kelime alt sýnýrdan kücük mü?
		int minLength = Math.min(word.length(), low.length());
		// Compares only up to the shorter length, so bounds act as prefixes. Example: with low
		// "ab", word "a" is not below it. smaller stays true unless the word is below low.
		boolean smaller = true;
		for (int i = 0; i < minLength; i++) {
			if (word.charAt(i) < low.charAt(i)) {
				smaller = false;
				break;
			}
			if (word.charAt(i) > low.charAt(i)) {
				// alt sýnýrdan büyük, sonraki karakterlere bakma
				break;
			}
		}
		
		if (!smaller) {
			// alt sýnýrýn altýnda
			return false;
		}
		
		// kelime üst sýnýrdan büyük mü?
		minLength = Math.min(word.length(), high.length());
		// Likewise, a word that extends high is in range. Example: "adz" is within the high bound
		// "ad".
		for (int i = 0; i < minLength; i++) {
			if (word.charAt(i) > high.charAt(i)) {
				// kelimenin dosyasý diðeri
				return false;
			}
			if (word.charAt(i) < high.charAt(i)) {
				// üst sýnýrdan küçük
				break;
			}
		}
		
		return true;
	}
}
