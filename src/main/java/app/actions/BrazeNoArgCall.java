/*
 * Holds only a selector. When invoked, it runs the matching parameterless static call and returns
 * its result, so one class can be handed wherever a zero-argument Kotlin function is expected.
 */
package app.actions;

import com.braze.Braze;

import kotlin.jvm.functions.Function0;

// Deferred call without arguments; kind selects which call runs.
public final class BrazeNoArgCall implements Function0
{
   
   public final int kind;

   public BrazeNoArgCall( int kind ){ this.kind = kind; }

   /**
    * Kinds 0 to 22 call static members of Braze directly, and 23 to 28 go through Braze.Companion.
    * Kind 29 and any value outside 0 to 28 take default and call Braze.Companion.G, so no kind is
    * ever rejected.
    */
   @Override public final Object invoke() { switch(kind) {
      case 0 : return Braze.n0();
      case 1 : return Braze.L1();
      case 2 : return Braze.t();
      case 3 : return Braze.m2();
      case 4 : return Braze.y();
      case 5 : return Braze.C0();
      case 6 : return Braze.R0();
      case 7 : return Braze.j();
      case 8 : return Braze.y0();
      case 9 : return Braze.J2();
      case 10 : return Braze.X1();
      case 11 : return Braze.v1();
      case 12 : return Braze.r2();
      case 13 : return Braze.K1();
      case 14 : return Braze.h2();
      case 15 : return Braze.V0();
      case 16 : return Braze.v0();
      case 17 : return Braze.C2();
      case 18 : return Braze.q0();
      case 19 : return Braze.d2();
      case 20 : return Braze.X2();
      case 21 : return Braze.p1();
      case 22 : return Braze.k();
      case 23 : return Braze.Companion.C();
      case 24 : return Braze.Companion.i();
      case 25 : return Braze.Companion.r();
      case 26 : return Braze.Companion.O();
      case 27 : return Braze.Companion.d();
      case 28 : return Braze.Companion.n();
      default : return Braze.Companion.G();
   }
   }
}
