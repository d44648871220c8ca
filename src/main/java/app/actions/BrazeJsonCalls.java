package app.actions;

import com.braze.BrazeUser;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

/** Calls taking a key and a JSON object; the selector picks which one invoke() makes. */
public final class BrazeJsonCalls implements Function0 {
    public final int selector;
    public final String key;
    public final JSONObject value;

    /**
     * The key and the object are passed on unchanged, in that order, to both calls. Selector 0
     * goes to BrazeUser, and any other value goes to the outgoing event class.
     */
    public BrazeJsonCalls(String str, JSONObject jSONObject, int i) {
        this.selector = i;
        this.key = str;
        this.value = jSONObject;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return BrazeUser.b(this.key, this.value);
            default:
                return com.braze.models.outgoing.event.a_2.b(this.key, this.value);
        }
    }
}
