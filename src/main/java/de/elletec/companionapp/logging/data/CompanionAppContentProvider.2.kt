package de.elletec.companionapp.logging.data

import android.content.Context

/**
 * A null context yields an empty authority instead of throwing.
 */
val Context?.authority: String
    get() = this?.let { "${it.packageName}.provider.DebugContentProvider" } ?: ""
