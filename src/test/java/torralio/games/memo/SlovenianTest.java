/*
 * Starts a phone under locale sl, in its own JVM as each test class gets, and walks every screen
 * in one test: menu entries, the help, about and high score titles, the Back label Nazaj and the
 * New Game command on the game screen. Each command lookup fails if its label is not in Slovenian.
 */
package torralio.games.memo;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SlovenianTest {

    @Test
    public void everyScreenSpeaksSlovenianUnderLocaleSl() throws Exception {
        Phone.start("sl");
        List menu = (List) Phone.waitFor(MainMenuScreen.class);
        String[] entries = {"Nova Igra", "Naj rezultati", "Pomoc", "O"};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(entries[i], menu.getString(i));
        }
        Phone.menu(2);
        assertEquals("Pomoc", Phone.waitFor(HelpScreen.class).getTitle());
        Phone.command("Nazaj");
        Phone.menu(3);
        Form about = (Form) Phone.waitFor(AboutScreen.class);
        assertEquals("Memo\r\nVerzija 1.0.0\r\nOd Torralio\r\nsupport@memo.example", ((StringItem) about.get(0)).getText());
        Phone.command("Nazaj");
        Phone.menu(1);
        assertEquals("Naj rezultati", Phone.waitFor(HighScoreScreen.class).getTitle());
        Phone.command("Nazaj");
        Phone.menu(0);
        Phone.waitFor(GameScreen.class);
        Phone.command("Nova Igra");
        Phone.command("Nazaj");
        Phone.waitFor(MainMenuScreen.class);
    }
}
