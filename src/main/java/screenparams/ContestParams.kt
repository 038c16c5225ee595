package screenparams

/**
 * What the contest web module starts from: the consumer and the chosen device, the ICC API base, the
 * page to open and the contest on it.
 */
data class ContestParams(
    val userId: String,
    val serial: String,
    val device: String,
    val language: String,
    val status: Boolean,
    val username: String,
    val contestIdKey: String,
    val contestId: String
)
