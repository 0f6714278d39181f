/*
 * Runs the MIDlet in MicroEmulator's headless mode and drives it the way a user would. The helpers
 * wait on the display's event queue, find commands by their label, type into the first field and
 * poll items or tickers until the background lookups finish. Before each test a new MIDlet is
 * started. The tests check lookups, the search dialog, help, settings and exit against the bundled
 * word files.
 */
package dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;
import org.microemu.device.ui.CommandUI;

/**
 * Drives the MIDlet as the phone does, in MicroEmulator's headless mode.
 */
public class MobiDictTest {

	/**
	 * Expected output for "haus", one line per entry written as word, " - ", meaning, with each
	 * line ending in a newline.
	 */
	private static final String HAUS = "Haus - house\nHausaufgabe - homework\n"
			+ "Hausboot - houseboat\nHausschuh - slipper\nHaustür - front door\n";

	@Before
	public void start() throws Exception {
		// Record stores are kept in memory, and the manifest supplies app properties such as
		// MIDlet-Name, which startApp reads for the title.
		Headless.main(new String[] { "--rms", "memory", "--propertiesjad",
				"target/classes/META-INF/MANIFEST.MF", "dict.MobiDict" });
	}

	private static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	// the screen shown once the phone has handled the events before
	private static Displayable shown() throws InterruptedException {
		// callSerially runs the runnable after the events already queued, so once the latch opens,
		// earlier screen changes and commands have been handled. The wait is capped at five
		// seconds and its result is ignored, so a slow display gives back whatever screen is
		// current at that point.
		final CountDownLatch handled = new CountDownLatch(1);
		display().getDisplay().callSerially(new Runnable() {
			public void run() {
				handled.countDown();
			}
		});
		handled.await(5, TimeUnit.SECONDS);
		return display().getCurrent();
	}

	private static Form current() throws InterruptedException {
		return (Form) shown();
	}

	private static void press(String label) throws InterruptedException {
		Displayable d = shown();
		// Commands are read from the UI the emulator built for the current screen, because
		// Displayable has no getter for its commands.
		Vector commands = display().getCurrentUI().getCommandsUI();
		for (int i = 0; i < commands.size(); i++) {
			Command c = ((CommandUI) commands.elementAt(i)).getCommand();
			if (c.getLabel().equals(label)) {
				// Dispatches through the display so the screen's own listener gets the press. The
				// first matching label wins.
				display().commandAction(c, d);
				return;
			}
		}
		fail("no command " + label + " on " + d.getTitle());
	}

	// edits the first field of the current form and tells its listener
	private static Form type(String text) throws InterruptedException {
		// Assumes the current screen is a form whose first item is the word field and which is its
		// own item listener. A setString made by code notifies no listener, so itemStateChanged is
		// called directly to start the lookup.
		Form form = current();
		((TextField) form.get(0)).setString(text);
		((ItemStateListener) form).itemStateChanged(form.get(0));
		return form;
	}

	private static String text(Form form, int index) {
		return ((StringItem) form.get(index)).getText();
	}

	// waits for the item of the form to hold the part, gives its text
	private static String await(Form form, int index, String part)
			throws InterruptedException {
		// Polls up to 100 times at 50 ms each, about five seconds. On timeout it still returns the
		// text, so the caller's assertEquals shows what was there.
		for (int i = 0; i < 100 && text(form, index).indexOf(part) < 0; i++) {
			Thread.sleep(50);
		}
		return text(form, index);
	}

	private static Form search(String keyword, int mode)
			throws InterruptedException {
		type(keyword);
		press("Search");
		// Item 2 is the mode choice: index 0 searches the words and index 1 searches the meanings,
		// the same as SearchTask's mode.
		Form form = current();
		((ChoiceGroup) form.get(2)).setSelectedIndex(mode, true);
		((ItemStateListener) form).itemStateChanged(form.get(2));
		press("OK");
		// SearchTask removes the ticker only when a search ends with results or the not-found
		// text, so a null ticker means the result item is filled.
		for (int i = 0; i < 100 && form.getTicker() != null; i++) {
			Thread.sleep(50);
		}
		assertNull(form.getTicker());
		return form;
	}

	@Test
	public void startShowsMainForm() throws Exception {
		Form form = current();
		assertEquals("MobiDict", form.getTitle());
		assertEquals("Word:", form.get(0).getLabel());
		// back from a pause the MIDlet keeps its screen
		MIDletBridge.getMIDletAccess().pauseApp();
		MIDletBridge.getMIDletAccess().startApp();
		assertSame(form, current());
	}

	@Test
	public void lookUpShowsEntriesBeginningWithInput() throws Exception {
		Form form = type("haus");
		assertEquals(HAUS, await(form, 2, "Haustür"));
		assertEquals("", text(form, 1));
	}

	@Test
	public void lookUpKeepsLimitAndCrossesWordFiles() throws Exception {
		// 8 words begin with h, 5 are shown
		Form form = type("h");
		// The limit is the default result count of five, and the entries come in file order.
		assertEquals("Hand - hand\nHandschuh - glove\n"
				+ "Haus - house\nHausaufgabe - homework\nHausboot - houseboat\n",
				await(form, 2, "Hausboot"));
		// Words starting with other letters, including ö, are still found, and lowercase input
		// matches the capital Ö.
		type("schön");
		assertEquals("schön - beautiful\n", await(form, 2, "schön"));
		type("öl");
		assertEquals("Öl - oil\n", await(form, 2, "Öl"));
		type("küche");
		assertEquals("Küche - kitchen\n", await(form, 2, "Küche"));
	}

	@Test
	public void lookUpOfUnknownWordShowsNotFound() throws Exception {
		Form form = type("xyz");
		// On the main form the not-found message goes to item 1 and ends with a newline.
		assertEquals("Not found: xyz\n", await(form, 1, "Not found"));
		// no word file holds words that begin with a digit
		type("1a");
		assertEquals("Not found: 1a\n", await(form, 1, "Not found"));
		// umlaut spelling is off by default
		type("schoen");
		assertEquals("Not found: schoen\n", await(form, 1, "Not found"));
	}

	@Test
	public void helpShowsTextAndBackKeepsInput() throws Exception {
		Form main = type("haus");
		press("Help");
		Form help = current();
		assertEquals("Help", help.getTitle());
		assertTrue(text(help, 0).startsWith("Type a word"));
		press("Back");
		assertSame(main, current());
		assertEquals("haus", ((TextField) main.get(0)).getString());
	}

	@Test
	public void settingsSaveKeepsThemAndShowsNewMainForm() throws Exception {
		Form main = type("haus");
		assertEquals(HAUS, await(main, 2, "Haustür"));
		press("Settings");
		Form settings = current();
		((TextField) settings.get(0)).setString("2");
		((ChoiceGroup) settings.get(2)).setSelectedIndex(1, true);
		((ChoiceGroup) settings.get(3)).setSelectedIndex(0, true);
		// This sets a count of 2, the second entry of choice 2 and the first of choice 3. Saving
		// builds a new main form, so main is fetched again below.
		press("Save");

		main = current();
		// The German label shows that the language setting took effect.
		assertEquals("Wort:", main.get(0).getLabel());
		// the word looked up last is looked up again in the new form
		type("haus");
		assertEquals("Haus - house\nHausaufgabe - homework\n",
				await(main, 2, "Hausaufgabe"));
		type("schoen");
		assertEquals("schön - beautiful\n", await(main, 2, "schön"));

		// The settings persist as record 1 of the store "settings". Byte 0 holds the result count,
		// and only bytes 0, 1 and 3 are checked.
		RecordStore store = RecordStore.openRecordStore("settings", false);
		byte[] saved = store.getRecord(1);
		store.closeRecordStore();
		assertEquals(2, saved[0]);
		assertEquals(1, saved[1]);
		assertEquals(1, saved[3]);
	}

	@Test
	public void settingsCancelAndEmptyNumberChangeNothing() throws Exception {
		Form main = current();
		press("Settings");
		Form settings = current();
		((TextField) settings.get(0)).setString("");
		// An empty count is refused, so Save leaves the settings form shown.
		press("Save");
		assertSame(settings, current());
		((ChoiceGroup) settings.get(2)).setSelectedIndex(1, true);
		// Back drops the changed choice, and reopening the form shows the default count of 5.
		press("Back");
		assertSame(main, current());
		assertEquals("Word:", main.get(0).getLabel());
		press("Settings");
		assertEquals("5", ((TextField) current().get(0)).getString());
	}

	@Test
	public void exitReturnsToLauncher() throws Exception {
		// After Exit the emulator falls back to its launcher as the current MIDlet.
		press("Exit");
		assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
	}

	@Test
	public void searchDialogLooksThroughMeanings() throws Exception {
		Form form = search("house", 1);
		// Each line is split at its first " - " to check that the keyword is in the meaning half;
		// five lines mean the default limit was reached.
		String[] lines = text(form, 1).split("\n");
		assertEquals(5, lines.length);
		for (int i = 0; i < lines.length; i++) {
			String meaning = lines[i].substring(lines[i].indexOf(" - ") + 3);
			assertTrue(lines[i], meaning.indexOf("house") >= 0);
		}
		// the dialog opens on the last mode
		press("Back");
		press("Search");
		assertEquals(1, ((ChoiceGroup) current().get(2)).getSelectedIndex());
	}

	@Test
	public void searchDialogFindsNothing() throws Exception {
		Form main = current();
		// no word holds an English meaning
		Form form = search("house", 0);
		// SearchTask builds this text from the menu text, a space and the keyword, with no
		// trailing newline, unlike the main form's message.
		assertEquals("Not found: house", text(form, 1));
		press("Back");
		assertSame(main, current());
	}
}
