/*
 * Captures a Braze instance and two strings, and on invoke passes all three to one of four static
 * Braze calls chosen by kind. Two constructors fix the kind themselves and one takes it
 * explicitly. Their parameter orders differ, which is how overload resolution tells them apart.
 */
package app.actions;

import com.braze.Braze;

import kotlin.jvm.functions.Function0;

// Deferred call taking a Braze instance and two strings; kind selects which call runs.
public final class BrazeStringsCall implements Function0
{
   
   public final int kind;
   public final Braze braze;
   public final String first;
   public final String second;

   /**
    * Kind 3 has no case of its own, so invoke reaches default and calls j0.
    */
   public BrazeStringsCall( Braze braze, String first, String second)
   {
      this.kind = 3;
      this.braze = braze;
      this.first = first;
      this.second = second;
   }

   public BrazeStringsCall(
           String first,
           Braze braze,
           String second,
           int kind)
   {
      this.kind = kind;
      this.first = first;
      this.braze = braze;
      this.second = second;
   }

   /**
    * The fixed kind 1 sends invoke to f1.
    */
   public BrazeStringsCall(
           String first,
           String second,
           Braze braze)
   {
      this.kind = 1;
      this.first = first;
      this.second = second;
      this.braze = braze;
   }

   @Override
   public final Object invoke()
   {
      switch( kind ) {
         case 0: return Braze.U1(braze, first, second);
         case 1: return Braze.f1(braze, first, second);
         case 2: return Braze.W1(braze, first, second);
         default: return Braze.j0(braze, first, second);
      }
   }
}
