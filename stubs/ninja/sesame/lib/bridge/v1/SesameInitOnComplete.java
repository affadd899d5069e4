package ninja.sesame.lib.bridge.v1;

/** Stand-in for the Sesame bridge library's connection callback. */
public interface SesameInitOnComplete {
    void onConnect();

    void onDisconnect();
}
