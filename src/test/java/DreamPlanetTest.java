/*
 * Drives the DreamPlanet game inside a windowless MicroEmulator host and checks its state through
 * Pscreen's private static fields. The MIDlet is launched once per class, and its runner thread is
 * stopped so that each paint call advances exactly one frame. Before each test, newGame resets
 * weapon and shot state, seeds the random source and resets the play count, then presses 1 on the
 * title. Tests then send key events, run frames and read fields back. All of this state is static
 * and shared, so each test depends on newGame running first.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * DreamPlanet started as the host starts it, then driven through the game's own key handlers
 * and frames. The Run thread is stopped once the title is up, so each paint is one frame.
 */
public class DreamPlanetTest {

    static DreamPlanet midlet;
    static Pscreen screen;
    static Graphics g;

    /** Starts the MIDlet in MicroEmulator with no window and waits for the title screen. */
    static DreamPlanet launch() throws Exception {
        Headless.main(new String[] {"--appclassloader", "system", "DreamPlanet"});
        // Polls up to 100 times at 100 ms, about ten seconds, and stops early once the title state
        // 1 is reached; on timeout it returns anyway and later asserts fail.
        for (int i = 0; i < 100 && Pscreen.gamestate != 1; i++) {
            Thread.sleep(100);
        }
        return (DreamPlanet) MIDletBridge.getCurrentMIDlet();
    }

    @BeforeClass
    public static void startHost() throws Exception {
        midlet = launch();
        screen = midlet.gameScreen;
        // With the thread interrupted and joined for up to one second, frames advance only through
        // the paint calls in frames().
        screen.runnerThread.interrupt();
        screen.runnerThread.join(1000);
        // Flushes any repaint the host queued before the thread stopped, so it cannot land in the
        // middle of a test.
        screen.serviceRepaints();
        // Paints go to an offscreen 250 by 250 image, so no display is needed.
        g = Image.createImage(250, 250).getGraphics();
    }

    static Field field(String name) throws Exception {
        Field f = Pscreen.class.getDeclaredField(name);
        // Needed because the game keeps these fields private.
        f.setAccessible(true);
        return f;
    }

    static Object get(String name) throws Exception {
        // Passing null works only for static fields; an instance field would make Field.get throw
        // NullPointerException.
        return field(name).get(null);
    }

    static int num(String name) throws Exception {
        // Field.get returns an int field boxed as Integer, so the cast holds for int fields and
        // throws ClassCastException for any other type.
        return ((Integer) get(name)).intValue();
    }

    static void set(String name, Object value) throws Exception {
        field(name).set(null, value);
    }

    static void frames(int n) {
        for (int i = 0; i < n; i++) {
            screen.paint(g);
        }
    }

    /**
     * The host shows a displayable, and repaints the game screen, on its own event thread: both
     * are waited for, so no frame of the host's runs into a later step.
     */
    static void assertShown(Object shown) throws Exception {
        // Waits up to 50 times 20 ms, about one second, for the host's event thread to switch
        // displayables.
        for (int i = 0; i < 50 && midlet.display.getCurrent() != shown; i++) {
            Thread.sleep(20);
        }
        assertSame(shown, midlet.display.getCurrent());
        screen.serviceRepaints();
    }

    static int key(int gameAction) {
        // Uses the canvas's own mapping from game action to key code, so tests do not depend on
        // one device's key layout.
        return screen.getKeyCode(gameAction);
    }

    /**
     * Presses 1 on the title with weapon 0 selected and no burst under way. The headless host
     * keeps one in-memory store for the whole run, so each game starts from a fresh play count.
     */
    @Before
    public void newGame() throws Exception {
        set("weaponType", Integer.valueOf(0));
        set("shotCounter", Integer.valueOf(0));
        set("shotCooldown", Integer.valueOf(0));
        // A fixed seed makes the screen's random draws repeat from run to run.
        screen.rnd = new Random(7);
        // Sets the play count to 0; the key press below brings it to 1, as
        // trialCountsPlaysThenShowsOutOfCredit checks.
        screen.trial.setValue(0, 1);
        // Forces the title state, so the key press starts a game even when the previous test ended
        // elsewhere, for example at -99 or 2.
        Pscreen.gamestate = 1;
        screen.keyPressed(Canvas.KEY_NUM1);
    }

    @Test
    public void launchShowsSplashThenLoadsImagesAndTitle() throws Exception {
        assertSame(screen, midlet.display.getCurrent());
        assertEquals("HELP", midlet.help.getLabel());
        assertEquals("MAINPAGE", midlet.mainpage.getLabel());
        // Traces the boot sequence: state -1 goes to -10 after one frame, and to the title state 1
        // after the next.
        Pscreen.gamestate = -1;
        frames(1);
        assertEquals(-10, Pscreen.gamestate);
        frames(1);
        assertEquals(1, Pscreen.gamestate);
        assertNotNull(((Image[][]) get("fImg"))[3][1]);
        assertNotNull(get("mbounce"));
    }

    @Test
    public void helpShowsInstructionsAndMainpageReturnsToTitle() throws Exception {
        midlet.commandAction(midlet.help, screen);
        Form help = midlet.helpForm;
        assertShown(help);
        assertEquals("INSTRUCTION", help.getTitle());
        midlet.commandAction(midlet.mainpage, help);
        assertShown(screen);
        assertEquals(1, Pscreen.gamestate);
    }

    @Test
    public void mainpageDuringGameReturnsToTitle() throws Exception {
        // A few frames make sure the game is running before the command arrives.
        frames(3);
        midlet.commandAction(midlet.mainpage, screen);
        assertShown(screen);
        assertEquals(1, Pscreen.gamestate);
    }

    @Test
    public void gameStartsFreshAndMovementStopsAtBounds() throws Exception {
        assertEquals(0, Pscreen.gamestate);
        assertEquals(0, num("score"));
        assertEquals(104, num("life"));
        assertEquals(1, num("bombNum"));
        screen.keyPressed(key(Canvas.RIGHT));
        frames(20);
        // Twenty frames held right end at x 150. The value is unchanged after release, so 150 is
        // the right bound.
        assertEquals(150, num("playerX"));
        screen.keyReleased(key(Canvas.RIGHT));
        frames(1);
        assertEquals(150, num("playerX"));
        screen.keyPressed(key(Canvas.UP));
        frames(10);
        assertEquals(30, num("playerY"));
        screen.keyReleased(key(Canvas.UP));
        screen.keyPressed(key(Canvas.LEFT));
        frames(20);
        assertEquals(0, num("playerX"));
    }

    @Test
    public void shotsHurtEnemyAndScore() throws Exception {
        enemy target = ((enemy[]) get("enemies"))[0];
        // Places enemy 0 at x 150, the player's x after the move test's bound, so straight shots
        // can reach it.
        target.start(150, 50, 0);
        screen.keyPressed(key(Canvas.FIRE));
        frames(10);
        assertTrue(target.life < 0);
        assertTrue(num("score") > 0);
    }

    @Test
    public void soundOnEachShot() {
        // A one-element array lets the anonymous subclass increment a count that the test method
        // can read.
        final int[] plays = {0};
        Nsound original = screen.sound;
        screen.sound = new Nsound() {
            public void start(int type) {
                plays[0]++;
                super.start(type);
            }
        };
        try {
            screen.keyPressed(key(Canvas.FIRE));
            frames(3);
            screen.keyReleased(key(Canvas.FIRE));
            frames(2);
            // Three frames held plus two after release give three sounds, one for each shot fired.
            assertEquals(3, plays[0]);
        } finally {
            screen.sound = original;
        }
    }

    @Test
    public void weaponSwitchGivesChargedShotOnRelease() throws Exception {
        // Weapon 0 was set by newGame; pressing 1 during play switches to weapon 1, the charge
        // weapon.
        screen.keyPressed(Canvas.KEY_NUM1);
        assertEquals(1, num("weaponType"));
        fire slot = ((fire[]) get("userFire"))[0];
        screen.keyPressed(key(Canvas.FIRE));
        // Pressing fire loads slot 0 with power 4 without launching it. Twelve held frames charge
        // it, and release launches it with power 30 and clears tmpPower.
        assertEquals(4, slot.power);
        frames(12);
        assertFalse(slot.running);
        screen.keyReleased(key(Canvas.FIRE));
        assertTrue(slot.running);
        assertEquals(30, slot.power);
        assertEquals(0, num("tmpPower"));
    }

    @Test
    public void bombTakesAChargeWhileShotsAreFlying() throws Exception {
        screen.keyPressed(key(Canvas.FIRE));
        frames(8);
        // Key 3 launches the single bomb into slot 4 even while normal shots fill the earlier
        // slots. The second press finds bombNum 0 and changes nothing.
        screen.keyPressed(Canvas.KEY_NUM3);
        fire bomb = ((fire[]) get("userFire"))[4];
        assertTrue(bomb.running);
        assertEquals(3, bomb.type);
        assertEquals(0, num("bombNum"));
        screen.keyPressed(Canvas.KEY_NUM3);
        assertEquals(0, num("bombNum"));
    }

    /**
     * Drops a food item of the given type on the player, so the next frame collects it.
     */
    static void pickUp(int type) throws Exception {
        ((food) get("foodItem")).start(num("playerX"), num("playerY"), type);
        frames(1);
    }

    @Test
    public void powerUpRaisesLevelAndPoolUntilMax() throws Exception {
        // Each type 3 pickup raises weapon 0 one level and grows the shot pool: level 1 has 11
        // shots, level 2 has 17, level 6 has 45.
        pickUp(3);
        assertEquals(2, ((int[]) get("weapLevel"))[0]);
        assertEquals(17, num("userFireNum"));
        for (int i = 0; i < 4; i++) pickUp(3);
        assertEquals(6, ((int[]) get("weapLevel"))[0]);
        assertEquals(45, num("userFireNum"));
        // A sixth pickup at level 6 leaves the level and pool unchanged and shows the MAX message.
        pickUp(3);
        assertEquals(6, ((int[]) get("weapLevel"))[0]);
        assertEquals("   MAX ", get("message"));
    }

    @Test
    public void newGameAfterPowerUpsHasLevelOnePool() throws Exception {
        for (int i = 0; i < 5; i++) pickUp(3);
        // Calling newGame mid-test must reset the level and the pool, not just the score.
        newGame();
        assertEquals(1, ((int[]) get("weapLevel"))[0]);
        assertEquals(11, num("userFireNum"));
    }

    @Test
    public void runningBombClearsEnemyShotAtItsLowerPart() throws Exception {
        screen.keyPressed(Canvas.KEY_NUM3);
        fire shot = ((fire[]) get("enemyFires"))[0];
        // The shot is placed over the lower part of the bomb started by key 3, and one frame
        // removes it.
        shot.start(60, 110, 10, 10, 4, 2);
        frames(1);
        assertFalse(shot.running);
    }

    @Test
    public void gameOverShowsResultThenTitleAndNextGameStartsClear() throws Exception {
        ((enemy[]) get("enemies"))[0].start(150, 50, 0);
        ((fire[]) get("userFire"))[0].start(20, 55, 2, 20, 6, 0);
        set("life", Integer.valueOf(0));
        // With life 0, one frame enters game over state 2. The result screen holds for 35 more
        // frames, and the 37th frame returns to the title.
        frames(1);
        assertEquals(2, Pscreen.gamestate);
        frames(35);
        assertEquals(2, Pscreen.gamestate);
        frames(1);
        assertEquals(1, Pscreen.gamestate);
        // A new game must clear the enemy and shot left running from the previous game.
        screen.keyPressed(Canvas.KEY_NUM1);
        assertFalse(((enemy[]) get("enemies"))[0].running);
        assertFalse(((fire[]) get("userFire"))[0].running);
    }

    @Test
    public void trialCountsPlaysThenShowsOutOfCredit() throws Exception {
        assertEquals(1, screen.trial.getValue());
        Pscreen.gamestate = 1;
        screen.keyPressed(Canvas.KEY_NUM1);
        assertEquals(2, screen.trial.getValue());
        // At a count of 5, pressing 1 gives the out-of-credit state -99 without counting a play or
        // resetting life, shown by life staying 50.
        screen.trial.setValue(5, 1);
        set("life", Integer.valueOf(50));
        Pscreen.gamestate = 1;
        screen.keyPressed(Canvas.KEY_NUM1);
        assertEquals(-99, Pscreen.gamestate);
        assertEquals(5, screen.trial.getValue());
        assertEquals(50, num("life"));
        // Mainpage leaves -99 for the title, but the next press falls back to -99, so the limit
        // holds.
        midlet.commandAction(midlet.mainpage, screen);
        assertShown(screen);
        assertEquals(1, Pscreen.gamestate);
        screen.keyPressed(Canvas.KEY_NUM1);
        assertEquals(-99, Pscreen.gamestate);
    }
}
