/*
 * Defers one of two static calls on d, each given the stored d request and the ArrayList of items.
 * Kind 0 calls d.a and any other kind calls d.b. The list is held by reference, so any changes
 * made to it before invoke() runs are what the call sees.
 */
package app.eldania.storage;

import com.braze.requests.d;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class RequestPairThunk implements Function0 {
    // Selects which call invoke() makes.
    public final int kind;
    public final ArrayList items;
    public final d request;

    public RequestPairThunk(d request, ArrayList items, int kind) {
        this.kind = kind;
        this.request = request;
        this.items = items;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return d.a(this.request, this.items);
            default:
                return d.b(this.request, this.items);
        }
    }
}
