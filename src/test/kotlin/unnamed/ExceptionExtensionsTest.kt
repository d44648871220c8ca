/*
 * Checks toErrorMessage: with a cause it gives the cause's class and message, as
 * IOException(timeout); without one, the throwable's own.
 */
package unnamed

import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Test

class ExceptionExtensionsTest {
    @Test
    fun describesTheCauseWhenThereIsOne() {
        val error = IllegalStateException("outer", IOException("timeout"))
        assertEquals("IOException(timeout)", error.toErrorMessage())
    }

    @Test
    fun describesTheThrowableItselfWithoutACause() {
        assertEquals("IllegalStateException(player gone)", IllegalStateException("player gone").toErrorMessage())
    }
}
