/*
 * Supplies, as a Kotlin no-argument function, the error text for a value that map deserialization
 * cannot handle. The text is built only when the function is invoked, and the shared instance
 * means callers need not allocate one.
 */
package com.braze.triggers.managers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import support.StringConcat;

public final class UnsupportedTypeMessage implements Function0 {

    public static final UnsupportedTypeMessage instance = new UnsupportedTypeMessage();

    public static String createMessage() {
        // The string is rebuilt on every call, and Long's Kotlin simple name is "Long", so the
        // result reads "Unsupported type for map deserialization: Long".
        return StringConcat.concat("Unsupported type for map deserialization: ",
                Reflection.getOrCreateKotlinClass(Long.class).getSimpleName());
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return createMessage();
    }
}
