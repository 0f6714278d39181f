package dict.search;

import javax.microedition.lcdui.Alert;

/**
 * Ana formun sahip olduðu arama arayüzleriyle
 * etkileþim iþlemlerini yerine getiren arayüz
 */
public interface SearchListener {

	/**
	 * Callbacks the search code uses to reach the form that started it.
	 */
	public void hideTicker();

	public void showAlert(Alert alert);

}
