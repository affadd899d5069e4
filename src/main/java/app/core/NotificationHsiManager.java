/*
 * Contract for turning one FeedSection Payload into another through transform.
 */
package app.core;

import app.core.FeedSection.Payload;

public interface NotificationHsiManager {
    Payload transform(Payload input);
}
