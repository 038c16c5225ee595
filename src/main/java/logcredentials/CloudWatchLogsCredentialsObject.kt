package logcredentials

/**
 * Temporary CloudWatch Logs credentials handed out by the logs authentication service, with the
 * log group and stream to write to. expiration is in epoch milliseconds.
 */
data class CloudWatchLogsCredentialsObject(
    val accessKeyId: String?,
    val secretAccessKey: String?,
    val sessionToken: String?,
    val expiration: Long?,
    val logInfo: LogInfo?
) {
    data class LogInfo(val logGroupName: String?, val logStreamName: String?, val sequenceToken: String?)

    fun isExpired(): Boolean = expiration == null || expiration <= System.currentTimeMillis()
}
