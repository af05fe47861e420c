package torralio.games.memo;

import java.lang.reflect.Field;
import java.util.Enumeration;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Test helper: starts the real MemoMain in MicroEmulator's Headless phone, in this JVM
 * (each test class runs in a JVM of its own), and drives it as the phone does.
 */
class Phone {

    static MemoMain midlet;

    /** Starts the phone with this locale, as microedition.locale gives it to a MIDlet on the system class loader */
    static MemoMain start(String locale) throws Exception {
        System.setProperty("microedition.locale", locale);
        // --usesystemclassloader loads MemoMain with the tests' own classes, so the instanceof
        // check and the casts on its objects hold.
        Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", "Memo.jad", MemoMain.class.getName()});
        // Waits up to 5 seconds for the MIDlet to start.
        for (int i = 0; i < 50 && !(MIDletBridge.getCurrentMIDlet() instanceof MemoMain); i++) {
            Thread.sleep(100);
        }
        midlet = (MemoMain) MIDletBridge.getCurrentMIDlet();
        return midlet;
    }

    static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    static Displayable current() {
        return midlet.display.getCurrent();
    }

    /** Waits up to 5 seconds for a screen of the given type */
    static Displayable waitFor(Class type) throws InterruptedException {
        for (int i = 0; i < 100 && !type.isInstance(current()); i++) {
            Thread.sleep(50);
        }
        assertTrue("expected " + type.getName() + ", shown " + current(), type.isInstance(current()));
        return current();
    }

    /** The shown screen's command with this label, as the phone's soft key gives it */
    static void command(String label) throws InterruptedException {
        // Commands are found by their shown label, so tests under another locale pass that
        // locale's words.
        for (Enumeration e = access().getCurrentUI().getCommandsUI().elements(); e.hasMoreElements();) {
            Command cmd = ((CommandUI) e.nextElement()).getCommand();
            if (cmd.getLabel().equals(label)) {
                access().commandAction(cmd, current());
                Thread.sleep(200);
                return;
            }
        }
        fail("no command " + label + " on " + current());
    }

    /** Picks a main menu entry with its Select command */
    static void menu(int index) throws InterruptedException {
        ((List) waitFor(MainMenuScreen.class)).setSelectedIndex(index, true);
        // The Select label comes from the MIDlet's own messages, so this works in any locale.
        command(midlet.GetMessage("ID_COMMAND_SELECT"));
    }

    /** A player's press of a game key, held over a round of the game loop (150 ms), then time to take it */
    static void key(int gameAction) throws InterruptedException {
        int code = ((Canvas) current()).getKeyCode(gameAction);
        access().keyPressed(code);
        // Held for 200 ms, longer than one 150 ms round of the game loop, so the loop sees the key
        // down.
        Thread.sleep(200);
        access().keyReleased(code);
        Thread.sleep(250);
    }

    /** A press, and its release, of the pointer at (x, y) */
    static void tap(int x, int y) throws InterruptedException {
        access().pointerPressed(x, y);
        access().pointerReleased(x, y);
        Thread.sleep(200);
    }

    /** What the game holds and does not show but as pixels: its board, its score */
    static Object field(Object o, String name) throws Exception {
        // getDeclaredField finds only fields declared by the object's own class, not inherited
        // ones.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
