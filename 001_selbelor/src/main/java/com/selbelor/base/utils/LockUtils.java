package com.selbelor.base.utils;

import org.redisson.api.RLock;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Releases a lock taken inside a transaction only once that transaction has completed, so that the
 * next holder sees the committed rows.
 */
public final class LockUtils {

    private LockUtils() {
    }

    public static void unlockAfterCompletion(RLock lock) {
        afterCompletion(lock::unlock);
    }

    /** Runs the release once the current transaction has completed, or at once outside one. */
    public static void afterCompletion(Runnable release) {
        if (TransactionSynchronizationManager.isSynchronizationActive()) {
            TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
                @Override
                public void afterCompletion(int status) {
                    release.run();
                }
            });
        } else {
            release.run();
        }
    }
}
