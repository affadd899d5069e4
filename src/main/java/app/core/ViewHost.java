package app.core;

import kotlin.coroutines.Continuation;

import android.view.View;

import dralalio.launcher.ui.LauncherTileState;

import java.util.Set;

public interface ViewHost {

	/**
	 * Immutable value holder for a purchase button's texts and click handler.
	 */
	public final class PurchaseButtonData {
		public final CharSequence primaryText;
		public final CharSequence secondaryText;
		public final UnaryFunction<View, VoidValue> onClick;

		public PurchaseButtonData(CharSequence charSequence, CharSequence charSequence2, ClickAction clickAction) {
			this.primaryText = charSequence;
			this.secondaryText = charSequence2;
			this.onClick = clickAction;
		}

		public final boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (!(obj instanceof PurchaseButtonData)) {
				return false;
			}
			PurchaseButtonData purchaseButtonData = (PurchaseButtonData) obj;
			// The click handler takes part in equality, so two buttons with the same texts but
			// different handlers differ.
			return InsetsComparator.areEqual(this.primaryText, purchaseButtonData.primaryText) && InsetsComparator.areEqual(this.secondaryText, purchaseButtonData.secondaryText) && InsetsComparator.areEqual(this.onClick, purchaseButtonData.onClick);
		}

		public final int hashCode() {
			// Only secondaryText is null-guarded; primaryText and onClick must be non-null or
			// hashing throws.
			int hashCode = this.primaryText.hashCode() * 31;
			CharSequence charSequence = this.secondaryText;
			return this.onClick.hashCode() + ((hashCode + (charSequence == null ? 0 : charSequence.hashCode())) * 31);
		}

		public final String toString() {
			return "PurchaseButtonData(primaryText=" + ((Object) this.primaryText) + ", secondaryText=" + ((Object) this.secondaryText) + ", onClick=" + this.onClick + ")";
		}
	}

	PurchaseButtonData buildButtonData(boolean z, FeatureFlag featureFlag);

	/**
	 * Suspending call; returns either the result or a suspension marker, resuming through
	 * continuation.
	 */
	Object awaitPurchase(LauncherTileState launcherTileState, Continuation<? super VoidValue> continuation);

	void bindView(View view, FeatureFlag featureFlag);

	void dismiss();

	Set<String> getEnabledFeatures();

	PurchaseStatus getStatus();

	String getTitle();

	void init();

	boolean isAvailable();

	/**
	 * Suspending lookup by key, completing through the supplied frame.
	 */
	Object lookupValue(final String key, SuspendFrame continuation);

	String formatLabel(int i, boolean z);

	ValueStream<String> observeSummaries();

	ValueStream<String> observeTitles();

	void onPause();

	void onViewAttached(View view);
}
