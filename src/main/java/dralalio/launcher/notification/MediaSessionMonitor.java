/*
 * Tracks active media sessions and pairs one MediaController with a visible notification from the
 * same package, publishing the pair as MediaData to a single callback. registerSessionListener
 * subscribes to session changes and loads the current sessions, updateSessions skips lists that
 * have not changed, and updateControllers drops blocked packages and picks the first controller
 * whose package queue holds a visible notification. updateNotification revisits that choice as
 * notifications are added or removed. Every path shares controllers, currentNotification,
 * currentData and sessionVersion, and every publish goes through publishData, which keeps the
 * latest MediaData for getSession.
 */
package dralalio.launcher.notification;

import android.content.ComponentName;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.os.Process;
import android.os.UserHandle;

import androidx.core.util.ObjectsCompat;

import app.core.CapacityUtils;
import app.core.CollectionHelper;
import app.core.CollectionJoiner;
import app.core.ComponentKey;
import app.core.ControllerUtils;
import app.core.DispatchResult;
import app.core.EmptyRects;
import app.core.EmptySets;
import app.core.ErrorLogger;
import app.core.ListSorter;
import app.core.MediaSessionCallback;
import app.core.Notification2;
import app.core.ServiceLocator;
import app.core.SessionOrder;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class MediaSessionMonitor {

   public final NotificationListener listener;
   public final Handler handler;
   public final ComponentName componentName;
   public final MediaSessionManager sessionManager;
   public final UserHandle userHandle;
   /**
    * Blocked-package controllers that already have a MediaSessionCallback registered;
    * updateControllers skips them so a second callback is never added.
    */
   public Set<MediaController> toUnblock;
   /**
    * Packages whose controllers are left out of controllers unless one of them is found playing,
    * which unblocks the whole package.
    */
   public Set<String> blockedPackages;
   public List<MediaController> controllers;
   public Notification2 currentNotification;
   /**
    * Set when publishData runs while no callback is attached.
    */
   public boolean pendingDispatch;
   public MediaData currentData;
   public Listener callback;
   /**
    * Raised each time a new controller and notification pairing is published; a refresh of the
    * notification already shown reuses the old value.
    */
   public int sessionVersion;

   public MediaSessionMonitor(NotificationListener listener, Handler handler) {
      this.listener = listener;
      this.handler = handler;
      // The listener's own component, which getActiveSessions and the session-change registration
      // are given.
      componentName = new ComponentName(listener.getPackageName(), listener.getClass().getName());
      sessionManager = ServiceLocator.getSystemService(listener, MediaSessionManager.class);
      controllers = EmptyRects.list;
      toUnblock = EmptySets.set;
      blockedPackages = EmptySets.set;
      userHandle = Process.myUserHandle();
   }

   /**
    * With added true, an update to the current notification (same object, or same id and tag) is
    * republished for the same controller under the same version; otherwise a visible notification
    * goes to the first controller of its package under a new version. With added false, only
    * removal of the current notification matters, and the first visible notification queued for
    * any controller's package replaces it, else null is published. Example: current id 5 tag "a",
    * new object id 5 tag "a" gives isCurrent, so version stays unchanged.
    */
   public void updateNotification(Notification2 notif, boolean added) {
      var current = currentNotification;
      var isCurrent = false;
      if (added) {
         // No session exists for the notification to be paired with.
         if (controllers.isEmpty())
            return;
         if (current != null) {
            if (notif == current) {
               isCurrent = true;
            } else {
               var currentTag = current.getTag();
               isCurrent = notif.id == current.id && ObjectsCompat.equals(notif.getTag(), currentTag);
            }
            if (isCurrent) {
               currentNotification = notif;
               var data = currentData;
               if (data != null) {
                  publishData(new MediaData(data.controller, sessionVersion, notif));
               }
               return;
            }
         }
         // Visibility is checked only for notifications that are not the current one.
         if (!notif.visible.getValue())
            return;
         // List order decides the winner when several controllers share a package, so the
         // SessionOrder sort in registerSessionListener matters.
         for (var controller : controllers) {
            var cpkg = controller.getPackageName();
            if (ObjectsCompat.equals(notif.componentKey.packageName, cpkg)) {
               currentNotification = notif;
               var data = new MediaData(controller, ++sessionVersion, notif);
               publishData(data);
               return;
            }
         }
         return;
      }
      // Removing any other notification leaves the published session as it is.
      if (current == null || !current.matches(notif))
         return;
      currentNotification = null;
      if (!controllers.isEmpty()) {
         for (var controller : controllers) {
            var key = new ComponentKey(controller.getPackageName(), userHandle);
            var state = this.listener.queues.getQueue(key);
            if (state == null) {
               continue;
            }
            var queue = state.notifications;
            if (queue == null) {
               continue;
            }
            Notification2 notification = null;
            for (var n : queue) {
               if (n.visible.getValue()) {
                  notification = n;
                  break;
               }
            }
            if (notification != null) {
               currentNotification = notification;
               var data = new MediaData(controller, ++sessionVersion, notification);
               publishData(data);
               return;
            }
         }
      }
      // currentNotification was already cleared above, so this publishes the empty state.
      publishData(null);
   }

   public void publishData(MediaData data) {
      // Stored before dispatch, so getSession returns the new value even when no callback is set.
      currentData = data;
      var cb = callback;
      DispatchResult dispatchResult;
      if (cb != null) {
         cb.invoke(data);
         dispatchResult = DispatchResult.DISPATCHED;
      } else {
         dispatchResult = null;
      }
      if (dispatchResult == null) {
         pendingDispatch = true;
      }
   }

   // Rebuilds only when the package names or session tokens differ in order or count.
   public void updateSessions(List<MediaController> controllers) {
      var current = this.controllers;
      boolean notChanged;
      if (current.isEmpty() && controllers.isEmpty()) {
         notChanged = true;
      } else if (current.size() == controllers.size()) {
         notChanged = true;
         int index = 0;
         for (var a : current) {
            var b = controllers.get(index);
            if (!ObjectsCompat.equals(a.getPackageName(), b.getPackageName())
                  || !ObjectsCompat.equals(a.getSessionToken(), b.getSessionToken())) {
               notChanged = false;
               break;
            }
            index++;
         }
      } else {
         notChanged = false;
      }
      if (!notChanged) {
         updateControllers(controllers);
      }
   }

   /**
    * Input order is kept for the controllers that pass the filter.
    */
   public void updateControllers(List<MediaController> controllers) {
      if (!blockedPackages.isEmpty()) {
         var list = new ArrayList<MediaController>(controllers.size());
         for (var controller : controllers) {
            if (blockedPackages.contains(controller.getPackageName())) {
               if (toUnblock.contains(controller))
                  continue;
               // A playing controller unblocks its package, and the whole input list is filtered
               // again from the start because blockedPackages has changed.
               if (isPlaying(controller.getPlaybackState())) {
                  removeBlockedPackage(controller.getPackageName());
                  updateControllers(controllers);
                  return;
               }
               toUnblock = CollectionHelper.addTo(toUnblock, controller);
               controller.registerCallback(new MediaSessionCallback(this, controller));
            } else {
               list.add(controller);
            }
         }
         this.controllers = list;
      } else {
         this.controllers = controllers;
      }
      if (!this.controllers.isEmpty()) {
         for (var controller : this.controllers) {
            // Only controllers whose package has a queue with a visible notification can be
            // chosen; the first such controller in list order wins.
            var state = this.listener.queues.getQueue(new ComponentKey(controller.getPackageName(), userHandle));
            if (state == null) {
               continue;
            }
            for (var notification : state.notifications) {
               if (notification.visible.getValue()) {
                  currentNotification = notification;
                  var data = new MediaData(controller, ++sessionVersion, notification);
                  publishData(data);
                  return;
               }
            }
         }
      }
      // Reached when the filtered list is empty or none of its packages has a visible
      // notification.
      currentNotification = null;
      publishData(null);
   }

   /**
    * Registers for session changes on handler first and then reads the sessions active right now,
    * so state is filled without waiting for the first change; nothing happens when the manager is
    * null, and any exception is logged rather than thrown.
    */
   public void registerSessionListener() {
      var name = componentName;
      try {
         var manager = sessionManager;
         if (manager != null) {
            manager.addOnActiveSessionsChangedListener(listener, name, handler);
            List<MediaController> list = manager.getActiveSessions(name);
            // Lists of zero or one session need no ordering.
            if (list.size() > 1) {
               ListSorter.sortWith(list, new SessionOrder<>(this));
            }
            updateSessions(list);
         }
      } catch (Exception e) {
         ErrorLogger.log(e);
      }
   }

   @Override
   public String toString() {
      var s = "Md=(" +
            currentData +
            "\ncons=" +
            CollectionJoiner.joinToString(controllers, null, null, null, ControllerDescriber.instance, 31) +
            "\nnotif=" +
            currentNotification +
            "\nblocked=" +
            blockedPackages +
            "\ntoUnblock=" +
            toUnblock +
            ')';
      return s;
   }

   /**
    * Builds new sets instead of changing the old ones: blockedPackages without pkgName and
    * toUnblock without that package's controllers, both keeping insertion order.
    */
   public void removeBlockedPackage(String pkgName) {
      var arg = blockedPackages;
      var linkedHashSet = new LinkedHashSet<String>(CapacityUtils.mapCapacity(arg.size()));
      boolean removed = false;
      for (var item : arg) {
         boolean keep = true;
         if (!removed && ObjectsCompat.equals(item, pkgName)) {
            removed = true;
            keep = false;
         }
         if (keep) {
            linkedHashSet.add(item);
         }
      }
      blockedPackages = linkedHashSet;
      var remaining = new LinkedHashSet<MediaController>();
      for (var controller : toUnblock) {
         if (!ObjectsCompat.equals(controller.getPackageName(), pkgName)) {
            remaining.add(controller);
         }
      }
      toUnblock = remaining;
   }

   // 3 is PlaybackState.STATE_PLAYING
   public static boolean isPlaying(PlaybackState state) {
      // A null state counts as not playing.
      return state != null && state.getState() == 3;
   }

   /** The session the home page shows, or null. */
   public MediaData getSession() {
      return currentData;
   }

   public interface Listener {
      void invoke(MediaData data);
   }

   /**
    * Immutable pairing of a controller, its version and its notification; the constructor rejects
    * a notification from another package, so every MediaData built here matches.
    */
   public static final class MediaData {
      public final MediaController controller;
      public final int version;
      public final Notification2 notification;

      public int getSessionId() {
         return version;
      }

      public Notification2 getMediaNotification() {
         return notification;
      }

      public MediaData(MediaController controller, int version, Notification2 notification) {
         this.controller = controller;
         this.version = version;
         this.notification = notification;
         // Example: a controller from package "x" with a notification keyed to package "y" throws
         // IllegalArgumentException.
         if (!ObjectsCompat.equals(controller.getPackageName(), notification.componentKey.packageName)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
         }
      }

      @Override
      public int hashCode() {
         // Hashes only the notification id while equals compares the whole notification;
         // notifications that compare equal must therefore share an id.
         int result = controller.hashCode();
         result = 31 * result + version;
         result = 31 * result + notification.id;
         return result;
      }

      @Override
      public String toString() {
         String string = "MediaData(c=" + ControllerUtils.describe(controller) + ", v=" + version + ", n=" + notification + ')';
         return string;
      }

      @Override
      public boolean equals(Object o) {
         if (this == o)
            return true;
         if (!(o instanceof MediaData))
            return false;
         MediaData data = (MediaData) o;
         if (!ObjectsCompat.equals(controller, data.controller))
            return false;
         if (version != data.version)
            return false;
         if (!ObjectsCompat.equals(notification, data.notification))
            return false;
         return true;
      }
   }
}
