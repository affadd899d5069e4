/*
 * Sends debug messages to a shared java.util.logging logger at FINE level.
 */
package app.core;

import java.util.logging.Logger;

public final class Logs {

    public static final Logger logger = Logger.getLogger("okio.Okio");

    public static void debug(String message) {
        logger.fine(message);
    }
}
