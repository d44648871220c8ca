package de.obvovan.stern.ui.mediaplayer.components

// Forwards the value to the callback only while the gate is open.
internal class GatedCallback<T>(
    private val gate: Boolean,
    private val callback: ((T) -> Unit)?,
) : (T) -> Unit {
    /**
     * The gate is fixed at construction; a null callback also drops the value.
     */
    override fun invoke(value: T) {
        if (gate) callback?.invoke(value)
    }
}
