package app.core

/** The launcher model, looked up in the container at its first use. */
class LauncherModelProvider(lookup: () -> LauncherModel) : Lazy<LauncherModel> by lazy(lookup)
