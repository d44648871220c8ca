/*
 * Captures a string and a flag, and on invoke passes both, string first, to the call that kind
 * selects.
 */
package app.actions;

import com.braze.Braze;
import com.braze.push.BrazeNotificationUtils;

import kotlin.jvm.functions.Function0;

// Deferred call taking a string and a flag; kind selects which call runs.
public final class StringFlagCall implements Function0 {
   
   public final int kind;
   public final String text;
   public final boolean flag;

   public StringFlagCall(
           int kind,
           String text,
           boolean flag)
   {
      this.kind = kind;
      this.text = text;
      this.flag = flag;
   }

   @Override
   public final Object invoke()
   {
      // Kinds 0 and 1 go to Braze, and any other kind reaches BrazeNotificationUtils.v.
      switch( kind ) {
         case 0: return Braze.r0(text, flag);
         case 1: return Braze.u0(text, flag);
         default: return BrazeNotificationUtils.v(text, flag);
      }
   }
}
