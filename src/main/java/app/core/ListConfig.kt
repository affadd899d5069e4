package app.core

import dralalio.launcher.dialog.DialogManager

/** The popup list's setting: the dialog manager that closes the popup once an entry opened. */
class ListConfig(val dialogs: DialogManager)
