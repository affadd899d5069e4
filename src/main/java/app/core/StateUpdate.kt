package app.core

/** What a purchase sheet is told when the purchase state changes. */
sealed class StateUpdate {
    /** The plans on offer, as the store prices them. */
    class FaqState(val sheetState: SheetHost.SheetState) : StateUpdate() {
        /** The three prices: yearly, monthly and lifetime; null where the store offers no such plan. */
        fun flow(): Triple<PlanInfo?, PlanInfo?, PlanInfo?>? =
            Triple(sheetState.planPair.primary, sheetState.planPair.fallback, sheetState.lifetime)
    }
}
