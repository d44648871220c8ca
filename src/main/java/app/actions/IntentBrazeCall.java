package app.actions;

import android.content.Intent;

import com.braze.Braze;

import kotlin.jvm.functions.Function0;

// Deferred call taking an intent and a Braze instance; kind selects which call runs.
public final class IntentBrazeCall implements Function0
{
   
   public final int kind;
   public final Intent intent;
   public final Braze braze;

   public IntentBrazeCall( Intent intent, Braze braze, int kind )
   { 
      this.kind = kind;
      this.intent = intent; this.braze = braze; 
	  
	  }

   /**
    * Only kind 0 runs I1. Every other value runs N0, with the intent and Braze instance passed
    * unchanged.
    */
   @Override public final Object invoke() { switch(kind) {

      case 0 : return Braze.I1(this.intent,this.braze);		  
      default : return Braze.N0(this.intent,this.braze);    
    
   }
   }
}
