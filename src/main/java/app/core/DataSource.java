package app.core;

/** The remote config that the purchase sheets and services are built over. */
public class DataSource {
    public final ConfigStore configStore;
    public final Router router;

    public DataSource(ConfigStore configStore) {
        this.configStore = configStore;
        this.router = new Router(configStore);
    }

    /** Whether remote config fixes the plans on offer; then only the subscriptions are shown. */
    public boolean hasFixedPlans() {
        // A missing or non-Boolean flag counts as false, so all plans show.
        return Boolean.TRUE.equals(configStore.getFlag("purchase_fixed_plans"));
    }
}
