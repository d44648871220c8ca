/*
 * Delegates every SharedPreferences call to the private "offlinemanager" preferences file, which
 * is opened at construction.
 */
package de.cyletra.vp2gen.util

import android.content.Context
import android.content.SharedPreferences

internal class OfflinePreferences(private val context: Context) :
    SharedPreferences by context.getSharedPreferences("offlinemanager", Context.MODE_PRIVATE)
