package app.core;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

/** What a widget holder shows (each tile its slot takes) and the scope it follows them in. */
public final class HolderArgs {
    public final Flow<WidgetTile> source;
    public final CoroutineScope scope;

    public HolderArgs(Flow<WidgetTile> source, CoroutineScope scope) {
        this.source = source;
        this.scope = scope;
    }
}
