package app.core;

/** The service OctupleServiceFactory builds. */
public record OctupleServiceImpl(ConnectionPool pool, CoroutineScope3 scope, PermissionChecker permissionChecker, Encoder2 encoder, PermissionRequester permissionRequester, Validator validator, Parser parser, ViewHost viewHost) {
}
