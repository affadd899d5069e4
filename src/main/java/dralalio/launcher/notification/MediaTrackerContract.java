/*
 * Contract for a tracker that exposes notification queues per package, the current media session,
 * dot and badging settings, and listener connection state. TrackerListener joins queue events with
 * MediaSessionMonitor's session callback, and Listener turns that callback into
 * onMediaSessionChanged. Callbacks receive lifecycle events for a tracker attached through
 * attachTracker.
 */
package dralalio.launcher.notification;

import android.media.session.MediaController;
import android.view.View;

import app.core.ChangeCallback;
import app.core.ComponentKey;
import app.core.LauncherItem;
import app.core.Notification2;
import app.core.NotificationKey;
import app.core.NotificationSession;

public interface MediaTrackerContract {

   void addListener(TrackerListener listener);

   NotificationQueue getPackageState(ComponentKey key);

   void openBadgingSettings(View view);

   boolean isListenerEnabled();

   NotificationSession getSettings();

   boolean isListening();

   boolean isListenerAvailable();

   boolean isConnected();

   boolean hasPendingUpdate();

   void attachTracker(Callbacks callback);

   /**
    * Turns the dots on or off and tells changeCallback of the change.
    */
   void setDotsEnabled(ChangeCallback changeCallback, boolean enabled);

   boolean dismissNotification(Notification2 notification);

   Notification2 resolveNotification(Notification2 notification);

   void openListenerSettings();

   void removeListener(TrackerListener listener);

   boolean matchesText(NotificationKey notificationKey, CharSequence filter);

   boolean hasBlockedPackages();

   void removePackageKey(ComponentKey key);

   boolean dismissController(MediaController controller);

   boolean isBadgingEnabled();

   Notification2 findNotification(LauncherItem key);

   /**
    * Receives notification queue events and each published MediaData, which may be null when no
    * session is shown.
    */
   interface TrackerListener extends NotificationRegistry.QueueListener, MediaSessionMonitor.Listener {

      @Override
      void invoke(MediaSessionMonitor.MediaData data);

      boolean acceptsFilter(NotificationKey key, CharSequence filter);
   }

   /**
    * Lifecycle hooks for the notification context attached through attachTracker.
    */
   interface Listener extends TrackerListener {
      /**
       * Receives the same value passed to invoke, including null when the session is cleared.
       */
      void onMediaSessionChanged(MediaSessionMonitor.MediaData session);

      @Override
      default void invoke(MediaSessionMonitor.MediaData data) {
         onMediaSessionChanged(data);
      }

      @Override
      default boolean acceptsFilter(NotificationKey key, CharSequence filter) {
         // Rejects every filter unless an implementation overrides this.
         return false;
      }
   }

   /**
    * Implemented by the object passed to attachTracker.
    */
   interface Callbacks {

      void onUpdate();

      void onStart();

      void onStop();
   }
}
