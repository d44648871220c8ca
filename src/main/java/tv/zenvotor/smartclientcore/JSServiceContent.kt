/*
 * Supplies the OMID script text from a raw resource whenever the object is converted to a string.
 */
package tv.zenvotor.smartclientcore

import tv.zenvotor.smartclientcore.utils.ApplicationProvider

internal object JSServiceContent {

    var content: String = ""

    // Reloads the OMID script from the raw resources every time it is read.
    override fun toString(): String {
        // If no application is available, this still succeeds with null, so the last cached
        // content (initially empty) is returned.
        val contentResult = runCatching {
            ApplicationProvider.getApplication()?.applicationContext?.resources?.openRawResource(R.raw.omsdk_v1)
        }

        if (contentResult.isSuccess) {
            contentResult.getOrNull()?.apply {
                val buffer = ByteArray(available())
                read(buffer)
                close()
                content = String(buffer)
            }
        }

        // Only an exception thrown while opening the resource reaches here.
        if (contentResult.isFailure) {
            throw IllegalStateException("OMSDK failed to load omidJS.")
        }

        return content
    }
}
