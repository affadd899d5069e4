package app.core

/** One row of the details dialog: an action with its icon and texts; view type 3 is a divider, 1 a switch. */
class DetailsItem @JvmOverloads constructor(
    @JvmField val action: DetailsAction,
    @JvmField val id: Int,
    @JvmField val viewType: Int = 0,
    @JvmField val iconRes: Int = 0,
    @JvmField val title: CharSequence? = null,
    @JvmField val subtitle: CharSequence? = null,
    @JvmField val enabled: Boolean = true,
    @JvmField var checked: Boolean = false,
) {
    fun isEnabled(): Boolean = enabled

    /** The switch takes the state the row now has. */
    fun updateChecked(holder: DetailsAdapter.CheckableHolder) {
        // Flips the stored state instead of reading the switch, so each call inverts it and two
        // calls restore it.
        checked = !checked
        holder.switchView.isChecked = checked
    }
}
