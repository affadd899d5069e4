package app.core

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.MutableLiveData

/** The launcher's display settings that icon packs follow. */
class MediaViewModel {
    /** True or false while the launcher forces night or day; null while it follows the system. */
    fun forcedNightMode(): Boolean? = when (AppCompatDelegate.getDefaultNightMode()) {
        AppCompatDelegate.MODE_NIGHT_YES -> true
        AppCompatDelegate.MODE_NIGHT_NO -> false
        else -> null
    }

    /** The size (px) the now-playing card draws its artwork at; the card follows its changes. */
    val artSizeData = MutableLiveData(Dimensions(144, 144))

    /**
     * The live data starts at 144 by 144, so this holds unless null is set.
     */
    fun getArtSize(): Dimensions = artSizeData.value!!

    fun liveData() = artSizeData
}
