package app.core;

/** A plan with the plan its price is compared to (the struck or discounted one), if any. */
public final class PlanInfo {
    public final PlanDetails plan;
    /**
     * Null when the plan has no other plan to compare its price to.
     */
    public final PlanDetails discountedPlan;

    /** The plan's own price details. */
    public PlanDetails getDetail() {
        return plan;
    }

    public PlanInfo(PlanDetails plan, PlanDetails discountedPlan) {
        this.plan = plan;
        this.discountedPlan = discountedPlan;
    }
}
