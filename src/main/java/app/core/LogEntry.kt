package app.core

/** One row of the survey log: the question (or entry) type, its text, the answer, when, and its id. */
data class LogEntry(val type: Int, val text: String, val answer: Int, val time: Long, val id: Long)
