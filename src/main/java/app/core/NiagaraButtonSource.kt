package app.core

/** The launcher button's item; its dialog offers the button's own settings. */
class NiagaraButtonSource(item: LauncherItem) : DetailsSource(item)
