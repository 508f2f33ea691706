/*
 * Reads alarm playback options from an intent's extras Bundle, filling defaults for missing keys.
 * It also derives a default audio usage from the stream type and supports shallow cloning through
 * Object.clone.
 */
package media.ringtone;

import android.os.Bundle;

public final class PlaybackSettings implements Cloneable {
   public String defaultSongType;
   public String songPath;
   public final int songResId;
   public int songVolume;
   public final int seek;
   public final boolean looping;
   public boolean increasing;
   public final int increasingStartValue;
   public final int increasingTime;
   public final int streamType;
   public final boolean vibrate;
   public final int repeatCount;
   public final int audioUsageType;
   public final int audioContentType;
   public final boolean queue;

   public PlaybackSettings(Bundle extras) {
      // This first value is superseded by the getString call below, which uses the same default.
      this.defaultSongType = "CODE_default_alarm";
      this.songPath = extras.getString("INTENT_SongPath");
      this.defaultSongType = extras.getString("INTENT_DefaultSongType", "CODE_default_alarm");
      // Bundle.getInt returns 0 when the key is absent.
      this.songResId = extras.getInt("INTENT_SongResId");
      // -1 marks an unset volume, and with it any increasingStartValue of -1 or more disables the
      // ramp below.
      this.songVolume = extras.getInt("INTENT_SongVolume", -1);
      this.seek = extras.getInt("INTENT_Seek", 0);
      this.looping = extras.getBoolean("INTENT_Looping", false);
      this.increasing = extras.getBoolean("INTENT_Increasing", false);
      this.increasingStartValue = extras.getInt("INTENT_IncreasingStartValue", 0);
      this.increasingTime = extras.getInt("INTENT_IncreasingTime", 60000);
      this.streamType = extras.getInt("INTENT_StreamType", 0);
      this.vibrate = extras.getBoolean("INTENT_Vibrate", false);
      this.repeatCount = extras.getInt("INTENT_RepeatCount", 1);
      // Default audio usage derived from the stream type
      int c;
      // Stream types 0 and 3 give 4, 2 gives 1, 1 gives 5, 4 gives 6 and anything else gives 0; an
      // INTENT_AudioUsageType extra overrides the result.
      if (this.streamType != 0 && this.streamType != 3) {
         if (this.streamType == 2) {
            c = 1;
         } else if (this.streamType == 1) {
            c = 5;
         } else if (this.streamType == 4) {
            c = 6;
         } else {
            c = 0;
         }
      } else {
         c = 4;
      }
      this.audioUsageType = extras.getInt("INTENT_AudioUsageType", c);
      this.audioContentType = extras.getInt("INTENT_AudioContentType", 0);
      // A ramp that would start at or above the target volume is switched off; for example, a
      // start of 50 with a volume of 40 disables increasing.
      if(this.increasingStartValue >= this.songVolume) {
         this.increasing = false;
      }
      this.queue = extras.getBoolean("INTENT_Queue", false);
   }

   @Override
   public final Object clone() {
      // Returns a shallow copy; the catch can't be reached because the class implements Cloneable.
      try {
         return super.clone();
      } catch (CloneNotSupportedException e) {
         return null;
      }
   }
}
