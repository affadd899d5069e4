package dralalio.launcher.notification;

import android.media.session.MediaController;
import android.view.View;

import app.core.ChangeCallback;
import app.core.ComponentKey;
import app.core.DataHost;
import app.core.Notification2;
import app.core.NotificationKey;
import app.core.NotificationSession;

/**
 * Host-side view of notification queues and media session state used by launcher views.
 */
public interface WidgetPreviewLoader {

   void addListener(TrackerListener listener);

   QueueState getPackageState(ComponentKey key);

   void bindView(View view);

   boolean isListenerEnabled();

   NotificationSession getNotificationSession();

   boolean isListening();

   boolean isInitialized();

   boolean isConnected();

   boolean hasPendingUpdate();

   void attachNotificationContext(SessionCallback callback);

   /**
    * force asks for an update even when the state looks unchanged.
    */
   void updateState(ChangeCallback context, boolean force);

   boolean isPlaying(Notification2 notification);

   Notification2 findResolvedNotification(Notification2 notification);

   void refresh();

   void removeListener(TrackerListener listener);

   boolean matchesFilter(NotificationKey notificationKey, CharSequence filter);

   boolean hasBlockedPackages();

   void removePackageKey(ComponentKey key);

   boolean isControllerActive(MediaController controller);

   boolean isServiceConnected();

   Notification2 findNotification(DataHost key);

   /**
    * Receives both queue changes and media data updates; acceptsFilter lets a listener decide
    * whether a key and filter text concern it.
    */
   interface TrackerListener extends QueueManager.QueueListener, MediaSessionMonitor.Listener {

      @Override
      void invoke(MediaSessionMonitor.MediaData data);

      boolean acceptsFilter(NotificationKey key, CharSequence filter);
   }

   /**
    * Lifecycle hooks for the notification context attached through attachNotificationContext.
    */
   interface SessionCallback {

      void onUpdate();

      void onStart();

      void onStop();
   }
}
