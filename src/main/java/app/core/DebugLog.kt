package app.core

/** Debug lines, formatted, into the app's debug log. */
object DebugLog {
    /**
     * With no args, formatting is skipped, so a bare % in format is kept.
     */
    fun d(format: String, vararg args: Any?) = DebugLogs.logger.log(if (args.isEmpty()) format else String.format(format, *args))
}
