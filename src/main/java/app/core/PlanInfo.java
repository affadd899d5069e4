package app.core;

/** A plan with the plan its price is compared to (the struck or discounted one), if any. */
public final class PlanInfo {
    public final PlanDetails plan;
    public final PlanDetails discountedPlan;

    public PlanInfo(PlanDetails plan, PlanDetails discountedPlan) {
        this.plan = plan;
        this.discountedPlan = discountedPlan;
    }
}
