package dralalio.launcher.dialog

/** The dialog that shows one piece of dialog content. */
typealias DialogOwner<DM> = LauncherDialog<DM>
