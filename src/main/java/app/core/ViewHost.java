package app.core;

import kotlin.coroutines.Continuation;

import android.view.View;

import dralalio.launcher.backend.model.common.purchasing.ProLicenseType;
import dralalio.launcher.ui.LauncherTileState;

import java.util.Set;

public interface ViewHost {

	PurchaseButtonData buildButtonData(boolean z, FeatureFlag featureFlag);

	/** The upgrade button for the feature: its text and what a press does. */
	default PurchaseButtonData upgradeButton(boolean z, FeatureFlag featureFlag) {
		return buildButtonData(z, featureFlag);
	}

	/**
	 * Suspending call; returns either the result or a suspension marker, resuming through
	 * continuation.
	 */
	Object awaitPurchase(LauncherTileState launcherTileState, Continuation<? super VoidValue> continuation);

	void bindView(View view, FeatureFlag featureFlag);

	void dismiss();

	Set<String> getEnabledFeatures();

	PurchaseStatus getStatus();

	/** Starts the purchase of a licence; true only when the store answers that it was paid. */
	boolean purchase(ProLicenseType type);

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
