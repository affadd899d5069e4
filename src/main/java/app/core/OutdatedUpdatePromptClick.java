/*
 * Two-argument click callback that ignores the sheet argument, casts the second argument to a
 * View, passes it to the serializer's click handler and returns unit.
 */
package app.core;

import android.view.View;

public final class OutdatedUpdatePromptClick extends LambdaBase implements TwoArgFunction {
  public final Serializer serializer;

  @Override
  public final Object invoke(Object obj, Object obj2) {
    View view = (View) obj2;
    this.serializer.handleClick(view);
    return UnitValue.INSTANCE;
  }

  public OutdatedUpdatePromptClick(Serializer serializer2) {
    super(2);
    this.serializer = serializer2;
  }
}
