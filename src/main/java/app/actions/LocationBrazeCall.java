package app.actions;

import com.braze.Braze;
import com.braze.models.IBrazeLocation;

import kotlin.jvm.functions.Function0;

// Deferred call taking a location and a Braze instance; kind selects which call runs.
public final class LocationBrazeCall implements Function0 {
   
   public final int kind;
   public final IBrazeLocation location;
   public final Braze braze;

   /**
    * The constructor takes kind last, unlike the field order, so callers must follow this
    * signature.
    */
   public LocationBrazeCall(
           IBrazeLocation location,
           Braze braze,
           int kind)
   {
      this.kind = kind;
      this.location = location;
      this.braze = braze;
   }

   @Override
   public final Object invoke()
   {
      // Only kind 0 runs g2. Any other value, negative or large, runs w0 without error.
      switch( kind ) {
         case 0: return Braze.g2(location, braze);
         default: return Braze.w0(location, braze);
      }
   }
}
