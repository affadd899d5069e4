package app.core

import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.TextView
import dralalio.launcher.R
import dralalio.launcher.dialog.LauncherDialog
import dralalio.launcher.dialog.DialogContentBuilder
import dralalio.launcher.ui.LauncherTileState
import dralalio.launcher.util.SwitchCaseException
import com.airbnb.lottie.LottieAnimationView
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class AddressLookupFlow(
    private val controller: AddressLookupController,
    private val activityRef: WeakReference<LauncherTileState>,
    private val animate: Boolean,
    private val geocodeEnabled: Boolean
) {
    private val locationSource: LocationSource get() = controller.locationSource
    private val validator: AddressLookupValidator get() = controller.validator
    private val expander: AddressLookupExpander get() = controller.expander

    suspend operator fun invoke(dialog: LauncherDialog<*>, animationView: View) {
        val animView = animationView.findViewById<LottieAnimationView>(R.id.animation_view)
        val addressText = animationView.findViewById<TextView>(R.id.header_text_view)
        val location = if (animate) {
            locationSource.getLastLocation(activityRef)
        } else if (!FeatureFlags.isAtLeastR) {
            // With animate false, the last known location is used only while FeatureFlags.enabled
            // is set; otherwise the flow throws.
            // That flag is API 30 (LocationManager.getCurrentLocation), read as FeatureFlags.isAtLeastR.
            throw SwitchCaseException(false)
        } else {
            locationSource.getCurrentLocation()
        }
        val formatted = if (location != null) {
            validator.start(geocodeEnabled)
            // The geocoder lookup runs on the IO dispatcher, and the flow resumes on the caller's
            // context afterwards.
            val address = withContext(Dispatchers.IO) {
                locationSource.reverseGeocode(location.latitude, location.longitude)
            }
            if (address != null) {
                validator.accept(address)
            } else {
                validator.onAddressMissing(location)
            }
            // Without a geocoded address, the raw coordinates are shown, narrowed to Float for
            // LatLng.
            address?.let { AddressFormatter.format(it) }
                ?: controller.formatLatLng(
                    LatLng(
                        location.latitude.toFloat(),
                        location.longitude.toFloat()
                    )
                )
        } else {
            null
        }
        // Fixed pause of 600 ms after the lookup, so the result is shown no sooner than this even
        // when the lookup returns at once.
        delay(600L)

        // The animation fades out and the address fades in (the two were called the other way round).
        ActivityOptionsHelper.animateOut(animView).awaitAnimatorEnd()

        animView.visibility = View.GONE
        // stop the Lottie animation
        animView.pauseAnimation()
        // A null formatted value means no location was found, so the error string is shown.
        addressText.text = formatted ?: dialog.context.getText(R.string.error_unknown)

        val success = location != null
        // Haptic feedback needs all three conditions; CONFIRM when a location was found, REJECT
        // when not.
        // The flag is API 30, where CONFIRM and REJECT exist.
        if (
            expander.hapticFeedbackEnabled &&
            expander.hasVibrator &&
            FeatureFlags.isAtLeastR
        ) {
            addressText.performHapticFeedback(
                if (success) HapticFeedbackConstants.CONFIRM
                else HapticFeedbackConstants.REJECT
            )
        }

        ActivityOptionsHelper.animateIn(addressText, 300L).awaitAnimatorEnd()

        // The address stays visible for two seconds before progress is hidden and the dialog is
        // dismissed.
        delay(2000L)
        (dialog.builder as DialogContentBuilder).hideProgress()
        dialog.dismiss()
    }
}
