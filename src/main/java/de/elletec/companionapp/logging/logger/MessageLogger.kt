/*
 * Writes app log messages as rows through a content provider. Each `log` call launches a
 * coroutine, resolves the provider inside it and builds one text from the formatted message plus
 * an optional stack trace. It then inserts that text with a timestamp, the type name and the tag.
 * Creating an instance installs a `CrashHandler` as the process-wide default uncaught exception
 * handler.
 */
package de.elletec.companionapp.logging.logger

import android.net.Uri
import de.elletec.companionapp.logging.data.AppLoggerContract
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MessageLogger(private val provider: () -> CompanionLogger.Resolver?, private val scope: CoroutineScope) {

    /**
     * Initialized before the `init` block runs, so it holds the handler that was in place before
     * this instance installed its own.
     */
    @JvmField
    internal val previousHandler = Thread.getDefaultUncaughtExceptionHandler()

    init {
        Thread.setDefaultUncaughtExceptionHandler(
            CrashHandler(this),
        )
    }

    /**
     * Uses Java format syntax, for example `("%d items", 3)` gives "3 items".
     */
    private fun formatMessage(message: String, vararg args: Any) = String.format(message, *args)

    private fun getStackTraceString(e: Throwable): String {
        val sw = StringWriter(256)
        val pw = PrintWriter(sw, false)
        e.printStackTrace(pw)
        pw.flush()
        return sw.toString()
    }

    /**
     * Message and throwable are combined as the message first, then the stack trace on the
     * following lines. A throwable alone logs just its stack trace, and neither logs nothing. The
     * returned `Job` lets a caller wait until the insert has run.
     */
    fun log(type: Type, t: Throwable?, message: String?, tag: String?, vararg args: Any): Job {
        return scope.launch {
            // The resolver is looked up when the coroutine runs. A null resolver drops the entry.
            val provider = provider() ?: return@launch

            val combined = when {
                // handle "normal" message
                !message.isNullOrEmpty() -> {
                    val formatted = if (args.isNotEmpty()) {
                        formatMessage(message, *args)
                    } else {
                        message
                    }

                    t?.let {
                        formatted + "\n" + getStackTraceString(it)
                    } ?: formatted
                }
                // Handle cases where only a throwable is given; Generate a stacktrace string
                t != null -> getStackTraceString(t)
                // otherwise don't log
                else -> return@launch
            }

            provider.contentResolver
                .insert(
                    Uri.parse("content://${provider.authority}/logs"),
                    AppLoggerContract
                        .toContentValues(
                            Date().time,
                            type.name,
                            combined,
                            tag,
                        ),
                )
        }
    }

    /**
     * `type.name` is stored as text, so renaming a constant changes the values written.
     */
    enum class Type {
        Debug,
        Info,
        Warning,
        Error,
        Crash,
    }
}
