/*
 * Captures two doubles and a selector, and invoke passes both doubles, in order, to the call that
 * kind selects.
 */
package app.actions;

import com.braze.Braze;
import com.braze.BrazeUser;

import kotlin.jvm.functions.Function0;

// Deferred call taking two doubles; kind selects which call runs.
public final class DoubleArgCall implements Function0
{
   
   public final int kind;
   public final double first;
   public final double second;

   public DoubleArgCall(
           int kind,
           double first,
           double second)
   {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke()
   {
      // Kinds 0 and 1 go to Braze, and every other value, negatives included, reaches BrazeUser.j.
      switch( kind ) {
         case 0: return Braze.V1(first, second);
         case 1: return Braze.z1(first, second);
         default: return BrazeUser.j(first, second);
      }
   }
}
