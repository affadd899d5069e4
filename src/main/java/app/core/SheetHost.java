package app.core;

import android.content.Context;

/** What a bottom sheet is shown in: the activity's context. */
public interface SheetHost {
    Context getContext();

    /** What the plan sheet shows: the subscription plans, the lifetime plan and the purchase state. */
    final class SheetState {
        /**
         * The two subscription plans; the lifetime plan is kept apart.
         */
        public final PurchasePlanPair<PlanInfo, PlanInfo> planPair;
        public final PlanInfo lifetime;
        /**
         * The purchase state; all three fields are set once and never change.
         */
        public final PurchaseRequest2 request;

        public SheetState(PurchasePlanPair<PlanInfo, PlanInfo> planPair, PlanInfo lifetime, PurchaseRequest2 request) {
            this.planPair = planPair;
            this.lifetime = lifetime;
            this.request = request;
        }

        public PurchasePlanPair<PlanInfo, PlanInfo> getPlanPair() {
            return planPair;
        }

        public PurchaseRequest2 getRequest() {
            return request;
        }
    }
}
