package com.brarera.iqos.helpers.Logger

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * Uploads one log entry (the work's input data) to CloudWatch and waits for the outcome.
 */
class LogsWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result =
        if (CloudWatchLogger.log(inputData).get()) Result.success() else Result.failure()
}
