/*
 * Launches the MIDlet, takes the trial object's private record store by reflection, and then
 * destroys the MIDlet. The test checks that the host no longer lists the MIDlet or its context and
 * that the store now rejects calls.
 */
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotOpenException;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Exit runs in its own JVM (surefire forks per class), since it ends the MIDlet. */
public class ExitTest {

    @Test
    public void exitClosesTheTrialStoreAndEndsTheMidlet() throws Exception {
        DreamPlanet midlet = DreamPlanetTest.launch();
        Field f = trialControl.class.getDeclaredField("recordStore");
        f.setAccessible(true);
        RecordStore store = (RecordStore) f.get(midlet.gameScreen.trial);
        midlet.destroyApp(true);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
        assertNull(MIDletBridge.getMIDletContext(midlet));
        try {
            // Any call on a closed store throws RecordStoreNotOpenException, so reaching fail
            // means destroyApp left the store open.
            store.getNumRecords();
            fail("the PlayCount store is still open");
        } catch (RecordStoreNotOpenException closed) {
        }
    }
}
