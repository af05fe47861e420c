/*
 * Runs the MIDlet lifecycle and switches between the game's screens. The first startApp loads the
 * message catalogue and saved scores. It then builds every screen once, giving the score-related
 * screens the same Score object, and hands the display to a splash screen that leads to the main
 * menu. Later starts go straight to the main menu. The screen-show methods only change what the
 * Display shows, and error alerts appear before returning to the menu. The class also holds the
 * colour palette and board size used by the game rows.
 */
package torralio.games.memo;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class MemoMain extends MIDlet {

    /**
     * Appended to the splash image file name to choose which image is loaded.
     */
    public static final String SPLASH_POSTFIX = "_general";

    /**
     * Colours are 0x00RRGGBB values as taken by Graphics.setColor.
     */
    public static final int BACKGROUND_COLOR = 0x00aaaa33;

    public static final int GREEN_COLOR = 0x002dff81;
    public static final int YELLOW_COLOR = 0x00eaff66;
    public static final int RED_COLOR = 0x00ff3f46;
    public static final int BLUE_COLOR = 0x003b38ff;
    public static final int PINK_COLOR = 0x00ff2dfb;
    public static final int ORANGE_COLOR = 0x00ffb032;

    /**
     * Number of guess rows; PinnedMemo treats try index TRIES-1 as the last one.
     */
    public static final int TRIES = 6;
    public static final int POSITIONS = 4;

    /**
     * Ticks store an index into this array, so its order fixes what each colour index means;
     * Randomize picks from 0 to length-1.
     */
    public static final int[] ALLCOLORS = new int[]{GREEN_COLOR, RED_COLOR, YELLOW_COLOR, BLUE_COLOR, PINK_COLOR, ORANGE_COLOR};

    protected Display display;
    private Image splashLogo;
    private static final boolean CONST_DEBUG = true;
    /**
     * Guards the one-time set-up, since the platform calls startApp again after each resume.
     */
    private boolean isSplash = true;
    // Screens
    private MainMenuScreen mainMenuScreen;
    private GameScreen gameScreen;
    private HighScoreScreen highScoreScreen;
    private HelpScreen helpScreen;
    private AboutScreen aboutScreen;
    private SplashScreen splashScreen;
    private EnterHighScoreScreen enterHighScoreScreen;
    // Others
    private Alert alert;
    /**
     * One Score instance is handed to the game, high score and entry screens so they all see the
     * same table.
     */
    private static Score score;
    /**
     * Record store name passed to Score for saving the high scores.
     */
    private final static String scoreRMSName = "MemoScore";
    Messages messages;

    /**
     * MIDlet entry point.
     */
    public void startApp() {
        // Initialise everything on the first start only
        if (isSplash) {
            // Cleared before the set-up runs, so a failed start is not retried on the next
            // startApp.
            isSplash = false;
            try {
                // The device locale string chooses the message catalogue.
                messages = new Messages(this, System.getProperty("microedition.locale"));
                display = Display.getDisplay(this);
                score = new Score(scoreRMSName);
                score.loadScores();
                mainMenuScreen = new MainMenuScreen(this);
                gameScreen = new GameScreen(this, score);
                highScoreScreen = new HighScoreScreen(this, score);
                helpScreen = new HelpScreen(this);
                aboutScreen = new AboutScreen(this);
                enterHighScoreScreen = new EnterHighScoreScreen(this, score);
                // Load splash logo
                splashLogo = Image.createImage("/torralio/games/memo/images/splashscreen" + SPLASH_POSTFIX + ".png");
                // Invoke splash screen, using splash image and a timeout of 3 seconds
                splashScreen = new SplashScreen(display, mainMenuScreen, splashLogo, 3000);
            } catch (Exception ex) {
                // Fall back to the main menu
                mainMenuScreenShow(null);
            }
        } else {
            // On a resume the screens already exist, so only the main menu is shown.
            mainMenuScreenShow(null);
        }
    }

    public void pauseApp() {
    }

    /**
     * Delegates to exit, which ends with notifyDestroyed.
     */
    public void destroyApp(boolean unconditional) {
        exit();
    }

    public void exit() {
        System.gc();
        this.notifyDestroyed();
    }

    /**
     * With an alert, Display shows the alert first and switches to the main menu once it is
     * dismissed.
     */
    public void mainMenuScreenShow(Alert alert) {
        if (alert == null) {
            display.setCurrent(mainMenuScreen);
        } else {
            display.setCurrent(alert, mainMenuScreen);
        }
    }

    /**
     * The score is passed in before the screen is shown so it can display it.
     */
    public void enterHighScoreScreenShow(int myscore) {
        enterHighScoreScreen.setScore(myscore);
        display.setCurrent(enterHighScoreScreen);
    }


    /**
     * The game screen becomes current before start is called.
     */
    public void gameScreenShow() {
        display.setCurrent(gameScreen);
        gameScreen.start();
    }

    /**
     * If init throws, the high score screen is not shown; a generic error alert appears over the
     * main menu instead.
     */
    public void highScoreScreenShow() {
        try {
            highScoreScreen.init();
            display.setCurrent(highScoreScreen);
        } catch (Exception e) {
            showErrorMsg(null);
        }
    }

    public void helpScreenShow() {
        display.setCurrent(helpScreen);
    }

    public void aboutScreenShow() {
        display.setCurrent(aboutScreen);
    }

    public void mainMenuScreenQuit() {
        destroyApp(true);
    }

    /**
     * A null message falls back to the localised ID_ALERT text; FOREVER keeps the alert up until
     * the user dismisses it.
     */
    protected void showErrorMsg(String alertMsg) {
        if (alertMsg == null) {
            alertMsg = GetMessage("ID_ALERT");
        }
        alert = new Alert("Memo ERROR", alertMsg, null, null);
        alert.setTimeout(Alert.FOREVER);
        alert.setType(AlertType.ERROR);
        mainMenuScreenShow(alert);
    }

    /**
     * Depends on messages having been built in startApp.
     */
    public String GetMessage(String key) {
        return messages.GetMessage(key);
    }


    public void DebugIf(boolean cond, String str) {
        if (cond) {
            System.out.println(str);
        }
    }
}
