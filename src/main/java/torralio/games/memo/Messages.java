/*
 * Builds two fixed string catalogues when constructed, English and Slovenian, keyed by message ids
 * such as ID_NEWGAME. The MIDlet's name, version and vendor are read from its application
 * properties first, because several texts embed them at build time. The Slovenian table is
 * registered under both a full and a language-only locale key. The catalogue whose key exactly
 * matches the given locale becomes active, and the default one is used otherwise. GetMessage looks
 * ids up in the active table only.
 */
package torralio.games.memo;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class Messages {
    /**
     * messages is the active catalogue; allmessages maps locale keys to catalogues.
     */
    Hashtable messages = new Hashtable();
    Hashtable allmessages = new Hashtable();
    String name;
    String version;
    String vendor;
    String email;

    /**
     * Must run before Init and InitslSI, whose strings copy these values when built.
     */
    private void InitMIDletProperties(MIDlet midlet) {
        name =  midlet.getAppProperty("MIDlet-Name");
        version =  midlet.getAppProperty("MIDlet-Version");
        vendor =  midlet.getAppProperty("MIDlet-Vendor");
        email = "support@memo.example";
    }

    public Messages(MIDlet midlet, String mylocale) {
        InitMIDletProperties(midlet);		
        // Default Messages
        allmessages.put("default", Init());
        // Slovenian Messages
        Hashtable slomessages = InitslSI();
        // The same table under both keys lets a full region locale and a bare language code both
        // resolve to Slovenian.
        allmessages.put("sl-SI", slomessages);
        allmessages.put("sl", slomessages);
        // Only an exact key match is used, e.g. "sl-SI" gives Slovenian while "en-US" falls back
        // to the default table.
        messages = (Hashtable) allmessages.get(mylocale);
        if (messages == null) {
            // Set to default messages
            messages = (Hashtable) allmessages.get("default");
        }
    }

    public Hashtable Init() {
        Hashtable messages = new Hashtable();

        // Generic
        messages.put("ID_MEMO", name);
        messages.put("ID_ALERT", new StringBuffer().append("Error Starting ").append(name).append(", may or may not function correctly. Please contact support.").toString());
        messages.put("ID_COMMAND_BACK", "Back");
        messages.put("ID_COMMAND_RESET", "Reset");
        messages.put("ID_COMMAND_SELECT", "Select");
        messages.put("ID_COMMAND_EXIT", "Exit");
        messages.put("ID_COMMAND_SUBMIT", "Submit");
        messages.put("ID_COMMAND_NEWGAME", "New Game");
        // Main Menu
        messages.put("ID_NEWGAME", "New Game");
        messages.put("ID_HIGHSCORE", "High Scores");
        // Enter High Score Screen
        messages.put("ID_NEWHIGH", "New High Score");
        messages.put("ID_NAME", "Name");
        // Help Screen
        messages.put("ID_HELP", "Help");
        messages.put("ID_HELPTEXT", "Try figure out the combination. If your color pin is in correct position, black pin is set. If your color pin is not in correct position, white pin is set. No pin is set if nor color nor position match.");
        // About Screen
        messages.put("ID_ABOUT", "About");
        // Builds four CRLF-separated lines: name, version, vendor and the contact address.
        messages.put("ID_ABOUTTEXT", new StringBuffer().append(name).append("\r\n").append("Version ").append(version).append("\r\n").append("By ").append(vendor).append("\r\n").append(email).toString());

        // Animation
        messages.put("ID_NY", "Happy New Year");
        
        return messages;
    }

    /**
     * Uses the same keys as Init, so any id resolves in whichever table is active.
     */
    public Hashtable InitslSI() {
        Hashtable messages = new Hashtable();

        // Generic
        messages.put("ID_MEMO", name);
        messages.put("ID_ALERT", "Napaka pri zagonu Mema. Obrnite se na podporo ;) .");
        messages.put("ID_COMMAND_BACK", "Nazaj");
        messages.put("ID_COMMAND_RESET", "Ponastavi");
        messages.put("ID_COMMAND_SELECT", "Izberi");
        messages.put("ID_COMMAND_EXIT", "Izhod");
        messages.put("ID_COMMAND_SUBMIT", "Poslji");
        messages.put("ID_COMMAND_NEWGAME", "Nova Igra");
        // Main Menu
        messages.put("ID_NEWGAME", "Nova Igra");
        messages.put("ID_HIGHSCORE", "Naj rezultati");
        // Enter High Score Screen
        messages.put("ID_NEWHIGH", "Novi naj rezultat");
        messages.put("ID_NAME", "Ime");
        // Help Screen
        messages.put("ID_HELP", "Pomoc");
        messages.put("ID_HELPTEXT", "Ugotovi kombinacijo cepkov. Ce je cepek prave barve in na pravem mestu je na desni postavljen crn cepek. Ce je cepek prave barve a ne na pravem mestu je na desni postavljen bel cepek.");
        // About Screen
        messages.put("ID_ABOUT", "O");
        messages.put("ID_ABOUTTEXT", new StringBuffer().append(name).append("\r\n").append("Verzija ").append(version).append("\r\n").append("Od ").append(vendor).append("\r\n").append(email).toString());

        // Animation
        messages.put("ID_NY", "Srecno Novo Leto");

        return messages;
    }

    /**
     * A missing id returns a fixed fallback string instead of null, so callers always get text to
     * draw.
     */
    String GetMessage(String key) {
        String ret = "Kljuc ni v katalogu";
        String value = (String) messages.get(key);
        if (value != null) {
            ret = value;
        }
        return ret;
    }

}
