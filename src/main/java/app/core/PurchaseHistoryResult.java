/*
 * Pairs a BillingResult with a list of purchase history records. equals compares both fields with
 * null-tolerant Intrinsics.areEqual. hashCode combines them, and a null list counts as 0.
 */
package app.core;

import com.android.billingclient.api.BillingResult;

import kotlin.jvm.internal.Intrinsics;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

public final class PurchaseHistoryResult {

    public final BillingResult billingResult;
    /**
     * The field is declared as a raw List, although the constructor accepts only List<? extends
     * PurchaseHistoryRecord>.
     */
    public final List purchaseHistoryRecords;

    public PurchaseHistoryResult(BillingResult billingResult, List<? extends PurchaseHistoryRecord> purchaseHistoryRecords) {

        this.billingResult = billingResult;
        this.purchaseHistoryRecords = purchaseHistoryRecords;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PurchaseHistoryResult)) {
            return false;
        }
        PurchaseHistoryResult otherResult = (PurchaseHistoryResult) other;
        BillingResult otherBillingResult = otherResult.billingResult;
        if (!Intrinsics.areEqual(this.billingResult, otherBillingResult)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.purchaseHistoryRecords, otherResult.purchaseHistoryRecords)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // billingResult is dereferenced directly, so hashCode needs it to be non-null. For
        // example, a billing hash of 2 and a list hash of 5 give 2*31+5 = 67.
        int result = this.billingResult.hashCode() * 31;
        List records = this.purchaseHistoryRecords;
        return result + (records == null ? 0 : records.hashCode());
    }

    @Override
    public final String toString() {
        // The output label purchaseHistoryRecordList differs from the field name
        // purchaseHistoryRecords.
        return "PurchaseHistoryResult(billingResult=" + this.billingResult + ", purchaseHistoryRecordList=" + this.purchaseHistoryRecords + ")";
    }

}
