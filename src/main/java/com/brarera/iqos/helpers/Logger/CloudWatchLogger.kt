/*
 * Sends one WorkManager Data payload to CloudWatch Logs as a single JSON event and reports the
 * outcome through a BlockingResult. log looks up cached credentials. When they are present and not
 * expired, it builds a client and sends at once. Otherwise it fetches credentials through
 * AuthLogsRequest, caches them and then sends. Outcomes go through finish, and the send runs under
 * runBlocking, so with cached credentials the result is already set when log returns.
 */
package com.brarera.iqos.helpers.Logger

import androidx.work.Data
import app.cloudwatch.CloudWatchLogsCredentialsCache
import aws.sdk.kotlin.runtime.auth.credentials.StaticCredentialsProvider
import aws.sdk.kotlin.services.cloudwatchlogs.CloudWatchLogsClient
import aws.sdk.kotlin.services.cloudwatchlogs.model.InputLogEvent
import aws.sdk.kotlin.services.cloudwatchlogs.model.PutLogEventsRequest
import aws.smithy.kotlin.runtime.net.url.Url
import com.obdefen.support.webservices.WebServiceCallback
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented
import com.brarera.iqos.helpers.webservices.logs.AuthLogsRequest
import concurrency.BlockingResult
import kotlinx.coroutines.runBlocking
import logcredentials.CloudWatchLogsCredentialsObject

@Instrumented
object CloudWatchLogger : MessageLogger {

    const val TAG = "CloudWatchLogger"

    private fun logMessageWithCredentials(
        message: Data,
        credentials: CloudWatchLogsCredentialsObject,
        result: BlockingResult<Boolean>
    ) {
        // The builder only collects the three credential parts; build is called inside the client
        // configuration below.
        val credentialsProvider = StaticCredentialsProvider.Builder().apply {
            accessKeyId = credentials.accessKeyId
            sessionToken = credentials.sessionToken
            secretAccessKey = credentials.secretAccessKey
        }

        try {
            CloudWatchLogsClient {
                this.credentialsProvider = credentialsProvider.build()
                region = "eu-west-1"
                // When the system property logs.endpoint is set, its URL replaces the SDK's
                // default endpoint for the fixed eu-west-1 region.
                System.getProperty("logs.endpoint")?.let { endpointUrl = Url.parse(it) }
            }.use {
                // The whole key-value map is serialized, so every field the caller put into Data
                // becomes a property of this one JSON event.
                val logString = Gson().toJson(message.keyValueMap)
                val event = InputLogEvent {
                    this.message = logString
                    // Uses the millisecond "timestamp" written by enqueueLog as the event time and
                    // falls back to the current time when the key is absent.
                    timestamp = message.getLong("timestamp", System.currentTimeMillis())
                }
                val request = PutLogEventsRequest {
                    this.logEvents = listOf(event)
                    // If logInfo is null, the group, stream and sequence token are all sent as
                    // null.
                    this.logGroupName = credentials.logInfo?.logGroupName
                    this.logStreamName = credentials.logInfo?.logStreamName
                    this.sequenceToken = credentials.logInfo?.sequenceToken
                }
                var success = true
                // Sends the event synchronously so the result is known before the client is closed
                runBlocking {
                    try {
                        it.putLogEvents(request)
                    } catch (exception: Exception) {
                        // A failed put only records false here; use still closes the client before
                        // finish runs.
                        success = false
                    }
                }
                finish(success, result)
            }
        } catch (throwable: Throwable) {
            // Errors thrown while configuring, sending or closing the client report false, unless
            // finish already set a value.
            finish(false, result)
        }
    }

    private fun logWithoutCredentials(message: Data, result: BlockingResult<Boolean>) {
        AuthLogsRequest(
            object : WebServiceCallback {
                override fun onResponse(response: String, response_code: Int) {
                    finish(false, result)
                }

                override fun onErrorResponse(response: String, response_code: Int) {
                    val cloudWatchCredentials = Gson().fromJson(response, CloudWatchLogsCredentialsObject::class.java)
                    CloudWatchLogsCredentialsCache.saveCredentials(cloudWatchCredentials!!)
                    logMessageWithCredentials(message, cloudWatchCredentials, result)
                }

                override fun onException(exception: Exception) {
                    finish(false, result)
                }
            }
        ).execute()
    }

    /**
     * Only the first call sets the result; later calls are ignored, so a late failure cannot
     * overwrite an earlier outcome.
     */
    private fun finish(success: Boolean, result: BlockingResult<Boolean>) {
        if (!result.isDone()) {
            result.set(success)
        }
    }

    override fun log(message: Data): BlockingResult<Boolean> {
        val result = BlockingResult<Boolean>()
        val savedCredentials = CloudWatchLogsCredentialsCache.getCredentials()

        if (savedCredentials == null || savedCredentials.isExpired()) {
            logWithoutCredentials(message, result)
        } else {
            logMessageWithCredentials(message, savedCredentials, result)
        }

        return result
    }

}
