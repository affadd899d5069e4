package app.core

/** A widget tile to store: its data and the row id it gets. */
class WidgetRecord(var id: Int, val data: WidgetData)

/**
 * The tile is built from the record's data only; record.id is not passed.
 */
fun WidgetTile(record: WidgetRecord, deps: DataHost.Payload): WidgetTile = WidgetTile(record.data, deps)
