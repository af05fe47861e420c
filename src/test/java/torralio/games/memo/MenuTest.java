/*
 * Checks the start-up screens and the main menu against the running MIDlet in English. Tests run
 * in name order because they share one phone: the splash must be seen first, each later test
 * starts from the main menu, and exiting the MIDlet must come last.
 */
package torralio.games.memo;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start("en-US");
    }

    @Test
    public void a_splashForThreeSecondsThenMainMenu() throws Exception {
        Phone.waitFor(SplashScreen.class);
        // Still on the splash at two seconds; waitFor then allows up to five more for the menu.
        Thread.sleep(2000);
        assertTrue(Phone.current() instanceof SplashScreen);
        List menu = (List) Phone.waitFor(MainMenuScreen.class);
        assertEquals("Memo", menu.getTitle());
        // This order fixes the indexes that Phone.menu is given in every test.
        String[] entries = {"New Game", "High Scores", "Help", "About"};
        assertEquals(entries.length, menu.size());
        for (int i = 0; i < entries.length; i++) {
            assertEquals(entries[i], menu.getString(i));
        }
    }

    @Test
    public void b_helpAndBack() throws Exception {
        Phone.menu(2);
        Form help = (Form) Phone.waitFor(HelpScreen.class);
        assertTrue(((StringItem) help.get(0)).getText().startsWith("Try figure out the combination."));
        Phone.command("Back");
        Phone.waitFor(MainMenuScreen.class);
    }

    @Test
    public void c_aboutShowsDescriptorAndBack() throws Exception {
        Phone.menu(3);
        Form about = (Form) Phone.waitFor(AboutScreen.class);
        // The lines are joined with CRLF.
        assertEquals("Memo\r\nVersion 1.0.0\r\nBy Torralio\r\nsupport@memo.example", ((StringItem) about.get(0)).getText());
        Phone.command("Back");
        Phone.waitFor(MainMenuScreen.class);
    }

    @Test
    public void z_exitEndsTheMIDlet() throws Exception {
        Phone.waitFor(MainMenuScreen.class);
        // Exit must end the MIDlet, so the bridge no longer reports it as current.
        assertSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
        Phone.command("Exit");
        assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
