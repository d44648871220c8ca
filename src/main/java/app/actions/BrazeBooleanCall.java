package app.actions;

import com.braze.Braze;

import kotlin.jvm.functions.Function0;

// Deferred call taking a Braze instance and a flag; kind selects which call runs.
public final class BrazeBooleanCall implements Function0
{
   
   public final int kind;
   public final Braze braze;
   public final boolean flag;

   public BrazeBooleanCall( Braze braze, boolean flag, int kind )
   { 
      this.kind = kind;
      this.braze = braze;
      this.flag = flag;
   }

   /**
    * Kind 0 runs c1 and any other value runs r1. Both receive the same instance and flag.
    */
   @Override public final Object invoke() { switch(kind) {
      case 0 : return Braze.c1(this.braze, this.flag);
      default : return Braze.r1(this.braze, this.flag);
   }
   }
}
