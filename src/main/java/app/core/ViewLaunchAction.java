/*
 * Single-argument function that ignores its argument, launches a TileClickJob for its
 * CalendarTilesAdapter in that adapter's scope, and returns Unit.
 */
package app.core;

public final class ViewLaunchAction extends LambdaBase implements SingleArgFunction {
    public final CalendarTilesAdapter viewModel;

    public ViewLaunchAction(CalendarTilesAdapter calendarTilesAdapter) {
        super(1);
        this.viewModel = calendarTilesAdapter;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unit = UnitValue.INSTANCE;
        CoroutineLauncher.launch(this.viewModel.scope, null, new TileClickJob(this.viewModel, null), 3);
        return unit;
    }
}
