/*
 * Stores the Boolean argument under the advanced usage analytics preference key, using the context
 * of the owner's host, and returns the unit value.
 */
package app.core;

public final class AnalyticsToggleAction extends LambdaBase implements OneArgFunction {
  public final SettingsController owner;

  @Override
  public final Object invoke(Object obj) {
    boolean booleanValue = ((Boolean) obj).booleanValue();
    PreferenceStore.putBoolean(this.owner.host.context,
        "dralalio.launcher.key.ADVANCED_USAGE_ANALYTICS_ENABLED", booleanValue);
    return UnitValue.INSTANCE;
  }

  public AnalyticsToggleAction(SettingsController owner) {
    super(1);
    this.owner = owner;
  }
}
