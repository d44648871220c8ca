// Stand-in for Sourcepoint's cmplibrary (com.sourcepoint.cmplibrary.creation.delegate.spConsentLibLazy), which no
// registry serves.
package com.sourcepoint.cmplibrary.creation.delegate

import com.sourcepoint.cmplibrary.SpConsentLib
import com.sourcepoint.cmplibrary.StandInConsentLib
import com.sourcepoint.cmplibrary.creation.SpCmpBuilder

/** Builds the library on first use from what [dsl] sets on the builder. */
fun spConsentLibLazy(dsl: SpCmpBuilder.() -> Unit): Lazy<SpConsentLib> = lazy {
    val builder = SpCmpBuilder().apply(dsl)
    StandInConsentLib(
        activity = checkNotNull(builder.activity) { "activity is not set" },
        client = checkNotNull(builder.spClient) { "spClient is not set" },
        config = builder.configData,
    )
}
