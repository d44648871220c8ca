/*
 * Builds a "ClassName(message)" error text, preferring the throwable's cause over itself.
 */
package unnamed

fun Throwable.toErrorMessage(): String {
    var errorString = cause?.let {
        "${it.javaClass.simpleName}(${it.message})"
    } ?: ""

    if (errorString.isEmpty()) {
        errorString = "${this.javaClass.simpleName}($message)"
    }
    return errorString
}
