/*
 * Wraps a DAO call as a one-argument function on a map: variant 0 calls dao.a with the held
 * connection, and any other variant calls dao.b.
 */
package androidx.work.impl.model

import androidx.collection.ArrayMap
import androidx.sqlite.SQLiteConnection

class RelationLoader(
    val dao: WorkSpecDao_Impl,
    val _connection: SQLiteConnection,
    val variant: Int
) : Function1<ArrayMap<String, Any>, Unit> {
    override fun invoke(_tmpMap: ArrayMap<String, Any>) {
        when {
            variant == 0 -> dao.a(_connection, _tmpMap)
            else -> dao.b(_connection, _tmpMap)
        }
    }
}
