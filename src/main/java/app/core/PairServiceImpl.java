package app.core;

/** Built by PairServiceFactory from its data source and config provider. */
public class PairServiceImpl {
    public final DataSource dataSource;
    public final ConfigProvider configProvider;

    /**
     * Both dependencies are stored as given; neither is checked for null.
     */
    public PairServiceImpl(DataSource dataSource, ConfigProvider configProvider) {
        this.dataSource = dataSource;
        this.configProvider = configProvider;
    }
}
