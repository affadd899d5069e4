package app.core

/** The list entry (home-screen item) an item was opened from; none when it was opened another way. */
typealias LaunchSource = BaseViewHolder?
