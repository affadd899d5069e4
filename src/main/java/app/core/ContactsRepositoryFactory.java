package app.core;

/** Builds the {@link ContactsRepository} that ServiceModule binds. */
public final class ContactsRepositoryFactory implements Definition {
    public static final ContactsRepositoryFactory INSTANCE = new ContactsRepositoryFactory();

    @Override
    public Object create(Object holder, Object params) {
        // The holder and params are ignored, and each call returns a new repository.
        return new ContactsRepository();
    }
}
