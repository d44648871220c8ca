/*
 * Runs one UPDATE on the workspec table as a function of a connection. Every branch binds time to
 * the first placeholder and id to the second, then steps once. Each branch prepares its own
 * statement and closes it in finally, so the statement is released even when binding or stepping
 * throws.
 */
package androidx.work.impl.model

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection

/**
 * Sets one workspec column to time on the row with the given id. Variant 0 sets
 * next_schedule_time_override, 1 sets schedule_requested_at, and any other value sets
 * last_enqueue_time.
 */
class WorkSpecUpdateAction(
    val time: Long,
    val id: String,
    val variant: Int
) : Function1<SQLiteConnection, Any> {
    override fun invoke(connection: SQLiteConnection): Any =
        when (this.variant) {
            0 -> {
                val statement = connection.prepare("UPDATE workspec SET next_schedule_time_override=? WHERE id=?")
                try {
                    statement.bindLong(1, time)
                    statement.bindText(2, id)
                    statement.step()
                } finally {
                    statement.close()
                }
                // Variant 0 and any unlisted variant return Unit, so their Any result carries
                // nothing for the caller.
                Unit
            }
            1 -> {
                val statement = connection.prepare("UPDATE workspec SET schedule_requested_at=? WHERE id=?")
                try {
                    statement.bindLong(1, time)
                    statement.bindText(2, id)
                    statement.step()
                    // Only this branch returns a value: the changed-row count, read after step and
                    // before close so it reflects this UPDATE. For example, it is 0 when no row
                    // has the id.
                    getTotalChangedRows(connection)
                } finally {
                    statement.close()
                }
            }
            else -> {
                val statement = connection.prepare("UPDATE workspec SET last_enqueue_time=? WHERE id=?")
                try {
                    statement.bindLong(1, time)
                    statement.bindText(2, id)
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
        }
}
