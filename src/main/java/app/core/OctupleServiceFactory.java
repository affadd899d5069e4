/*
 * Builds an OctupleServiceImpl by resolving eight dependencies one after another from the
 * ComponentHolder passed to create, each looked up by its class key with null first and third
 * arguments. The lookup order follows the constructor's parameter order, so p1 to p8 map
 * positionally.
 */
package app.core;

/** Creates an OctupleServiceImpl from eight dependencies resolved through the holder. */
public final class OctupleServiceFactory extends AbstractFactory implements Definition {
    public static final OctupleServiceFactory INSTANCE = new OctupleServiceFactory();

    public OctupleServiceFactory() {
        super(2);
    }

    @Override
    public final Object create(Object holder, Object params) {
        // A holder of any other type fails here with ClassCastException before any lookup runs;
        // params is unused.
        ComponentHolder ctx = (ComponentHolder) holder;
        ConnectionPool p1 = (ConnectionPool) ctx.get(null, Key.of(ConnectionPool.class), null);
        CoroutineScope3 p2 = (CoroutineScope3) ctx.get(null, Key.of(CoroutineScope3.class), null);
        PermissionChecker p3 = (PermissionChecker) ctx.get(null, Key.of(PermissionChecker.class), null);
        Encoder2 p4 = (Encoder2) ctx.get(null, Key.of(Encoder2.class), null);
        PermissionRequester p5 = (PermissionRequester) ctx.get(null, Key.of(PermissionRequester.class), null);
        Validator p6 = (Validator) ctx.get(null, Key.of(Validator.class), null);
        Parser p7 = (Parser) ctx.get(null, Key.of(Parser.class), null);
        ViewHost p8 = (ViewHost) ctx.get(null, Key.of(ViewHost.class), null);
        return new OctupleServiceImpl(p1, p2, p3, p4, p5, p6, p7, p8);
    }
}
