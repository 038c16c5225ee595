/*
 * Holds a CloudWatch insight rule report result as an immutable value whose six nullable fields
 * are filled only through a mutable Builder. Callers create one either with the companion `invoke`
 * block, which starts from an all-null builder, or with `copy`, which seeds a builder from an
 * existing instance. Both paths then apply the caller's block and call `build`, which passes the
 * builder to the private constructor. Equality, hashing and string output cover all six fields in
 * the same order.
 */
package aws.sdk.kotlin.services.cloudwatch.model

/**
 * The constructor is private, so every instance comes from `Builder.build`; each field takes the
 * builder's value at that moment, and list references are assigned directly.
 */
public class GetInsightRuleReportResponse private constructor(builder: Builder) {
    public val aggregateValue: kotlin.Double? = builder.aggregateValue

    public val aggregationStatistic: kotlin.String? = builder.aggregationStatistic

    public val approximateUniqueCount: kotlin.Long? = builder.approximateUniqueCount

    public val contributors: List<aws.sdk.kotlin.services.cloudwatch.model.InsightRuleContributor>? = builder.contributors

    public val keyLabels: List<kotlin.String>? = builder.keyLabels

    public val metricDatapoints: List<aws.sdk.kotlin.services.cloudwatch.model.InsightRuleMetricDatapoint>? = builder.metricDatapoints
    /**
     * `Builder(this)` preloads all six fields and the block overrides only those it sets, so the
     * default empty block yields an equal but distinct instance and the receiver stays unchanged.
     */
    public inline fun copy(block: aws.sdk.kotlin.services.cloudwatch.model.GetInsightRuleReportResponse.Builder.() -> kotlin.Unit = {}): aws.sdk.kotlin.services.cloudwatch.model.GetInsightRuleReportResponse = Builder(this).apply(block).build()

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        // Comparing exact classes rather than using `is` means an instance of any other class is
        // never equal.
        if (other == null || this::class != other::class) return false

        other as GetInsightRuleReportResponse

        if (aggregateValue != other.aggregateValue) return false
        if (aggregationStatistic != other.aggregationStatistic) return false
        if (approximateUniqueCount != other.approximateUniqueCount) return false
        // Lists compare element by element through `List.equals`, so equality also depends on the
        // element types' own `equals`.
        if (contributors != other.contributors) return false
        if (keyLabels != other.keyLabels) return false
        if (metricDatapoints != other.metricDatapoints) return false

        return true
    }

    override fun hashCode(): kotlin.Int {
        // A null field contributes 0, so an all-null response hashes to 0; with only
        // `aggregateValue` set, the result is its hash times 31 to the fifth power, with Int
        // overflow wrapping.
        var result = aggregateValue?.hashCode() ?: 0
        result = 31 * result + (aggregationStatistic?.hashCode() ?: 0)
        result = 31 * result + (approximateUniqueCount?.hashCode() ?: 0)
        result = 31 * result + (contributors?.hashCode() ?: 0)
        result = 31 * result + (keyLabels?.hashCode() ?: 0)
        result = 31 * result + (metricDatapoints?.hashCode() ?: 0)
        return result
    }

    override fun toString(): kotlin.String = buildString {
        append("GetInsightRuleReportResponse(")
        append("aggregateValue=$aggregateValue,")
        append("aggregationStatistic=$aggregationStatistic,")
        append("approximateUniqueCount=$approximateUniqueCount,")
        append("contributors=$contributors,")
        append("keyLabels=$keyLabels,")
        append("metricDatapoints=$metricDatapoints)")
    }

    public companion object {
        /**
         * Allows `GetInsightRuleReportResponse { ... }` syntax; any field the block leaves unset
         * stays null.
         */
        public operator fun invoke(block: aws.sdk.kotlin.services.cloudwatch.model.GetInsightRuleReportResponse.Builder.() -> kotlin.Unit): aws.sdk.kotlin.services.cloudwatch.model.GetInsightRuleReportResponse = aws.sdk.kotlin.services.cloudwatch.model.GetInsightRuleReportResponse.Builder().apply(block).build()
    }

    public class Builder @PublishedApi internal constructor() {
        public var aggregateValue: kotlin.Double? = null
        public var aggregationStatistic: kotlin.String? = null
        public var approximateUniqueCount: kotlin.Long? = null
        public var contributors: List<aws.sdk.kotlin.services.cloudwatch.model.InsightRuleContributor>? = null
        public var keyLabels: List<kotlin.String>? = null
        public var metricDatapoints: List<aws.sdk.kotlin.services.cloudwatch.model.InsightRuleMetricDatapoint>? = null

        @PublishedApi
        internal constructor(x: aws.sdk.kotlin.services.cloudwatch.model.GetInsightRuleReportResponse) : this() {
            this.aggregateValue = x.aggregateValue
            this.aggregationStatistic = x.aggregationStatistic
            this.approximateUniqueCount = x.approximateUniqueCount
            this.contributors = x.contributors
            this.keyLabels = x.keyLabels
            this.metricDatapoints = x.metricDatapoints
        }

        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.cloudwatch.model.GetInsightRuleReportResponse = GetInsightRuleReportResponse(this)

        /**
         * Returns the same builder unchanged and alters no field.
         */
        internal fun correctErrors(): aws.sdk.kotlin.services.cloudwatch.model.GetInsightRuleReportResponse.Builder {
            return this
        }
    }
}
