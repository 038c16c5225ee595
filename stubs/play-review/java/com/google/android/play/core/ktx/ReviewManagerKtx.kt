// Stand-in for the Play In-App Review ktx extensions (com.google.android.play:review-ktx), not served on
// Maven: the two suspend calls over the served review library's tasks.
@file:JvmName("ReviewManagerKtxKt")

package com.google.android.play.core.ktx

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** Asks for a review flow; throws the task's exception (a ReviewException from Play) when it fails. */
suspend fun ReviewManager.requestReview(): ReviewInfo = requestReviewFlow().await()

/** Launches the review flow and returns once it ends. */
suspend fun ReviewManager.launchReview(activity: Activity, reviewInfo: ReviewInfo) {
    launchReviewFlow(activity, reviewInfo).await()
}

private suspend fun <T> Task<T>.await(): T = suspendCancellableCoroutine { cont ->
    addOnCompleteListener { task ->
        val error = task.exception
        if (error != null) cont.resumeWithException(error) else cont.resume(task.result)
    }
}
