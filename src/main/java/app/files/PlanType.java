package app.files;

/** Kind of usage plan a quota record belongs to; stored by name in usage_record.plan. */
public enum PlanType {
    FREE,
    TRIAL,
    PAID
}
