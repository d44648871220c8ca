package app.actions;

import android.app.Activity;

import com.braze.Braze;

import kotlin.jvm.functions.Function0;

// Deferred call taking an activity and a Braze instance; kind selects which call runs.
public final class ActivityBrazeCall implements Function0
{
   
   public final int kind;
   public final Activity activity;
   public final Braze braze;

   public ActivityBrazeCall( Activity activity, Braze braze, int kind )
   { 
      this.kind = kind;
      this.activity = activity;
      this.braze = braze;  }

   /**
    * Kind 0 runs w. Every other value, including out-of-range ones, runs D0 with the same activity
    * and instance.
    */
   @Override public final Object invoke() { switch(kind) {
      case 0 : return Braze.w(this.activity,this.braze); 
      default : return Braze.D0(this.activity,this.braze);   }
   }
}
