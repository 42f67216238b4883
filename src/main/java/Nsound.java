/*
 * Holds one tone sequence in a Sound object and plays it once for each start call, skipping the
 * request while it is still playing so quick repeated shots never restart it.
 */
import com.nokia.mid.sound.Sound;

public class Nsound {

        Sound sound ;
        
        
    private static final byte[] BASE_EXPLODE_SOUND_BYTES
      =
       {
         2, 74, 58, 89, 65, -67, -83, -107, -55, -92,
         12, 2, 10, -119, 83, 84, 73, -118, 4, 0, 82,
         48, 1, 72, 0
       } ;
        
        public Nsound() {
            sound = new Sound (BASE_EXPLODE_SOUND_BYTES, Sound.FORMAT_TONE);
            sound.init(BASE_EXPLODE_SOUND_BYTES, Sound.FORMAT_TONE);
        }
        
        public void start(int sound_type) {
            
            switch (sound_type){
                        default:
                    // Every sound_type reaches this default branch, so the argument selects
                    // nothing.
                    if (sound.getState() == Sound.SOUND_STOPPED)
                {
                    sound.play(1);
                }
                break;
            
            }
        }
}
