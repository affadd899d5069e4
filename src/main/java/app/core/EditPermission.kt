package app.core

/** Whether the user may edit the shortcuts of every item, not only of folders. */
object EditPermission {
    /**
     * Process-wide and false until set, so until then only folders' shortcuts are editable.
     */
    @JvmField
    var granted = false

    @JvmStatic
    fun isGranted(): Boolean = granted
}
