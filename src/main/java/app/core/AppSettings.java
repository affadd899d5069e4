package app.core;

/** A container key: bound and handed on; no member of it is used. */
public class AppSettings {
    /** What the settings' feed pages (the credits page) are made with. */
    public ConfigStore configStore;
    public ItemBuilder appInfo;
    public FeedSection.Payload feedState;
}
