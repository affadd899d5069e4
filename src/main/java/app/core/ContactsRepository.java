package app.core;

/** Bound in ServiceModule by {@link ContactsRepositoryFactory}. */
public class ContactsRepository {
}
