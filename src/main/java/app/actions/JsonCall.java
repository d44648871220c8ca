/*
 * Captures one JSON object and, when invoked, passes it to one of 25 library calls picked by kind
 * and returns that call's result. Only the reference is stored, so changes made to the object
 * after construction are seen by the later call.
 */
package app.actions;

import com.braze.Braze;
import com.braze.enums.CardKey;
import com.braze.managers.x0_2;
import com.braze.storage.u1;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

// Deferred call taking a JSON object; kind selects which call runs.
public final class JsonCall implements Function0
{
   
   public final int kind;
   public final JSONObject json;

   public JsonCall(
           JSONObject json,
           int kind)
   {
      this.kind = kind;
      this.json = json;
   }

   @Override
   public final Object invoke()
   {
      // Kinds 0 to 23 each have their own case. Kind 24 and any out-of-range value fall to
      // default, which calls the second method on the same class used by kind 23.
      switch( kind ) {
         case 0: return Braze.M2(json);
         case 1: return com.braze.communication.dust.i_2.a(json);
         case 2: return ((CardKey.Companion) null).a(json);
         case 3: return x0_2.a(json);
         case 4: return com.braze.models.a_2.b(json);
         case 5: return com.braze.models.dust.c_2.b(json);
         case 6: return com.braze.models.response.g.a(json);
         case 7: return com.braze.models.response.g.b(json);
         case 8: return com.braze.models.response.m.k(json);
         case 9: return com.braze.storage.l.b(json);
         case 10: return com.braze.storage.l.c(json);
         case 11: return com.braze.storage.l.d(json);
         case 12: return com.braze.storage.l.e(json);
         // Unlike the other cases, this one passes a fixed string ahead of the JSON object.
         case 13: return u1.a("ab_install_attribution", json);
         case 14: return com.braze.support.d.d(json);
         case 15: return com.braze.support.m.b(json);
         case 16: return com.braze.support.n_2.b(json);
         case 17: return com.braze.support.n_2.a(json);
         case 18: return com.braze.support.r.a(json);
         case 19: return com.braze.support.r.b(json);
         case 20: return com.braze.support.r.c(json);
         case 21: return com.braze.triggers.actions.c_2.a(json);
         case 22: return com.braze.triggers.actions.f.a(json);
         case 23: return com.braze.triggers.utils.c_2.a(json);
         default: return com.braze.triggers.utils.c_2.b(json);
      }
   }
}
