/*
 * Provides a WorkManager log tag, the argument key string, and two helpers that each complete a
 * SettableFuture with a fixed worker result.
 */
package work.constraints

import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.utils.futures.SettableFuture

private val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

const val ARGUMENT_CLASS_NAME = "androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME"

/**
 * Completes the future with failure; it returns false if the future was already completed.
 */
private fun isFirstConstraintSatisfied(future: SettableFuture<ListenableWorker.Result>): Boolean = future.set(ListenableWorker.Result.failure())

/**
 * Completes the future with success; it returns false if the future was already done.
 */
private fun isSecondConstraintSatisfied(future: SettableFuture<ListenableWorker.Result>): Boolean = future.set(ListenableWorker.Result.success())
