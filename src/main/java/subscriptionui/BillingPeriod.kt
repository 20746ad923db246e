package subscriptionui

/** 料金プランの請求期間。 */
enum class BillingPeriod {
    /**
     * Declaration order sets the ordinals and values() order, with yearly first.
     */
    YEARLY,
    MONTHLY,
}
