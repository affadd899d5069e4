/*
 * Pairs a billing BillingResult with a product details list as one value. equals compares both
 * fields using null-tolerant checks. hashCode adds the list hash to 31 times the result hash, and
 * counts a null list as 0. toString prints both fields.
 */
package app.core;

import com.android.billingclient.api.BillingResult;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ProductDetailsResult {
    public final BillingResult billingResult;
    public final List productDetailsList;

    public ProductDetailsResult(BillingResult billingResult, ArrayList arrayList) {
        this.billingResult = billingResult;
        // Stores the passed list reference itself; later changes to that list show up here.
        this.productDetailsList = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProductDetailsResult)) {
            return false;
        }
        ProductDetailsResult productDetailsResult = (ProductDetailsResult) obj;
        if (!Intrinsics.areEqual(this.billingResult, productDetailsResult.billingResult)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.productDetailsList, productDetailsResult.productDetailsList)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // billingResult.hashCode is called directly, so a null billingResult throws here even
        // though equals accepts it.
        return (this.productDetailsList == null ? 0 : this.productDetailsList.hashCode()) + (this.billingResult.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ProductDetailsResult(billingResult=" + this.billingResult + ", productDetailsList=" + this.productDetailsList + ")";
    }
}
