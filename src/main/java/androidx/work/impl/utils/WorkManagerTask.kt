/*
 * Runs a name-keyed WorkManager job and then reschedules. The constructor's argument order sets
 * the variant: (manager, name) gives 0 and (name, manager) gives 1. Variant 0 runs its database
 * step through a_2 inside one transaction, while variant 1 calls forNameInline. Both then call
 * Schedulers.schedule with the manager's configuration, database and schedulers.
 */
package androidx.work.impl.utils

import androidx.work.impl.Schedulers
import androidx.work.impl.WorkManagerImpl

class WorkManagerTask : Function0<Unit> {
    val mName: String

    val mWorkManager: WorkManagerImpl
    val variant: Int

    constructor(workManagerImpl: WorkManagerImpl, name: String) {
        variant = 0
        this.mWorkManager = workManagerImpl
        this.mName = name
    }

    constructor(name: String, workManagerImpl: WorkManagerImpl) {
        variant = 1
        this.mName = name
        this.mWorkManager = workManagerImpl
    }

    override fun invoke() {
        when {
            variant == 0 -> {
                val workManagerImpl = this.mWorkManager
                val workDatabase = workManagerImpl.getWorkDatabase()
                // Scheduling follows only after runInTransaction returns, so it sees the committed
                // changes; if the transaction throws, schedule is skipped.
                workDatabase.runInTransaction(a_2(workDatabase, mName, workManagerImpl, 1))
                Schedulers.schedule(
                    workManagerImpl.getConfiguration(),
                    workManagerImpl.getWorkDatabase(),
                    workManagerImpl.getSchedulers()
                )
            }
            else -> {
                // No transaction is opened around this call here, unlike variant 0.
                forNameInline(mName, this.mWorkManager)
                val workManagerImpl = this.mWorkManager
                Schedulers.schedule(
                    workManagerImpl.getConfiguration(),
                    workManagerImpl.getWorkDatabase(),
                    workManagerImpl.getSchedulers()
                )
            }
        }
    }
}
