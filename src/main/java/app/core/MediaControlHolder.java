/*
 * Shows one media session as a card in the home list and keeps the card in step with that session.
 * The constructor reads the controller's metadata and playback state into description, artwork and
 * isPlaying. It then registers a MediaController.Callback and observes the art-size LiveData. Each
 * later change updates those fields and calls infoHost.onStateChanged, so the host can bind the
 * card again through bindView. Taps on the play, skip and other views drive the transport controls
 * with spring animations, or open the app. A long press queues a ShowAction, and onAction
 * dismisses the notification or the controller.
 */
package app.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaDescription;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringForce;
import androidx.lifecycle.Observer;

import dralalio.launcher.R;
import dralalio.launcher.notification.MediaTrackerContract;
import kotlinx.coroutines.Job;
import dralalio.launcher.notification.MediaSessionMonitor;

public final class MediaControlHolder extends BaseViewHolder implements
        Observer<Object>, MediaActionListener {
    public static final Companion Companion = new Companion();
    /**
     * Cached placeholder drawable; onChanged clears it whenever the art-size data emits, so the
     * next getPlaceholderArt call rebuilds it at the new dimensions.
     */
    public PlaceholderArt placeholderArt;
    /**
     * Used by bindView only when there is no bitmap artwork and no large-icon load; it takes
     * precedence over the placeholder.
     */
    public Drawable artOverride;
    /**
     * The large-icon load most recently launched by bindView; the same Job is also stored on the
     * item holder so a later bind can cancel it.
     */
    public Job artJob;
    public final MediaSessionMonitor.MediaData sessionInfo;
    public final InfoHost infoHost;
    public final PackageIdentifier packageId;
    public final Context context;
    public final MediaTrackerContract mediaTracker;
    public final MediaViewModel mediaViewModel;
    public final CoroutineScope3 coroutineScope;
    public final SessionRepository sessionRepository;
    public final MediaController controller;
    public final int sessionId;
    public final MediaController.TransportControls transportControls;
    /**
     * Source of the clearable check in onAction, the content intent tried first on a tap, and the
     * large icon checked in the constructor.
     */
    public Notification2 notification;
    /**
     * Null when the controller has no metadata, in which case title and subtitle bind as null.
     */
    public MediaDescription description;
    /**
     * Built from the description's icon bitmap; when non-null it wins over every other art source
     * in bindView.
     */
    public Drawable artwork;
    public final float skipVelocity;
    public final float playVelocity;
    public final SpringForce playSpring;
    public final SpringForce skipSpring;
    public final int playIcon;
    public final boolean pauseIconVisible;
    public final int maxActions;
    public final MediaController.Callback mediaCallback;
    /**
     * Boxed so it can be null; a null value is treated as not playing when binding and as a change
     * in updatePlaybackState.
     */
    public Boolean isPlaying;
    public boolean loadLargeIcon;

    public static final class Companion {
    }

    public MediaControlHolder(MediaSessionMonitor.MediaData sessionInfo, InfoHost infoHost,
            PackageIdentifier packageId, Context context, MediaTrackerContract mediaTracker,
            MediaViewModel mediaViewModel, CoroutineScope3 coroutineScope,
            SessionRepository sessionRepository) {
        super(6);
        this.sessionInfo = sessionInfo;
        this.infoHost = infoHost;
        this.packageId = packageId;
        this.context = context;
        this.mediaTracker = mediaTracker;
        this.mediaViewModel = mediaViewModel;
        this.coroutineScope = coroutineScope;
        this.sessionRepository = sessionRepository;
        
        this.controller = sessionInfo.controller;
        this.sessionId = sessionInfo.version;
        this.transportControls = controller.getTransportControls();
        this.notification = sessionInfo.notification;
        
        // A session without metadata leaves description and artwork null rather than failing.
        MediaMetadata mediaMetadata = controller.getMetadata();
        this.description = mediaMetadata != null ? mediaMetadata.getDescription() : null;
        
        Drawable artwork = null;
        if (this.description != null) {
            Bitmap bitmap = this.description.getIconBitmap();
            if (bitmap != null) {
                artwork = new BitmapDrawable(context.getResources(), bitmap);
            }
        }
        this.artwork = artwork;
        
        // Example: with a scaled minimum fling velocity of 50 px/s, skipVelocity is -250 and
        // playVelocity is -2.5.
        ViewConfiguration viewConfig = ViewConfiguration.get(context);
        // Start velocities for the skip and play/pause spring animations
        this.skipVelocity = -5.0f * viewConfig.getScaledMinimumFlingVelocity();
        this.playVelocity = -0.05f * viewConfig.getScaledMinimumFlingVelocity();
        
        // The play spring rests at scale 1.0, and its 0.6 damping ratio lets the pressed button
        // overshoot before settling; the skip spring rests at zero translation.
        SpringForce playSpringConfig = new SpringForce(1.0f);
        playSpringConfig.setDampingRatio(0.6f);
        playSpringConfig.setStiffness(400.0f);
        this.playSpring = playSpringConfig;
        SpringForce skipSpringConfig = new SpringForce(0.0f);
        skipSpringConfig.setDampingRatio(0.75f);
        skipSpringConfig.setStiffness(200.0f);
        this.skipSpring = skipSpringConfig;
        
        this.playIcon = 6;
        this.pauseIconVisible = true;
        this.maxActions = 3;
        
        this.mediaCallback = new MediaController.Callback() {
            
            @Override
            public void onMetadataChanged(MediaMetadata metadata) {
                MediaMetadata mediaMetadata = controller.getMetadata();
                description = mediaMetadata != null ? mediaMetadata.getDescription() : null;
                
                Drawable newArtwork = null;
                if (description != null) {
                    Bitmap bitmap = description.getIconBitmap();
                    if (bitmap != null) {
                        newArtwork = new BitmapDrawable(MediaControlHolder.this.context.getResources(), bitmap);
                    }
                }
                MediaControlHolder.this.artwork = newArtwork;
                // Metadata changes notify with animate false, whereas playback changes go through
                // updatePlaybackState with true.
                MediaControlHolder.this.infoHost.onStateChanged(MediaControlHolder.this, false);
            }

            @Override
            public void onPlaybackStateChanged(PlaybackState playbackState) {
                if (playbackState != null) {
                    updatePlaybackState(playbackState, true);
                }
            }
        };
        
        // Preset to TRUE, so a controller that reports no playback state shows the pause icon. The
        // initial read passes false because the host is not yet holding this card.
        this.isPlaying = Boolean.TRUE;
        PlaybackState playbackState = controller.getPlaybackState();
        if (playbackState != null) {
            updatePlaybackState(playbackState, false);
        }
        
        controller.registerCallback(mediaCallback);
        // The holder itself is the observer; each emission of art-size data lands in onChanged.
        mediaViewModel.getArtSizeData().observeForever(this);
        
        // True only when the flag is on and the notification carries a large icon; bindView
        // consults it only when artwork is null.
        this.loadLargeIcon = FeatureFlags.useSenderOptions && notification.notification.getLargeIcon() != null;
    }

    @Override
    public final boolean onLongClick(ListHost host, View clickedView) {
        // The long press queues a non-forced ShowAction on this package's controller and always
        // reports the event as consumed.
        ItemController entry = sessionRepository.getController(packageId);
        ShowAction action = new ShowAction(entry, false);
        entry.actionQueue.enqueue(action);
        return true;
    }

    /** The home list's long press on the card. */
    @Override
    public boolean onItemLongClick(ActionHandler handler, View view) {
        return onLongClick(null, view);
    }

    @Override
    public final boolean onAction(int command) {
        // The command value is ignored. Clearable notifications are simply dismissed; otherwise
        // playback is stopped before the controller is dismissed. Either way the tracker's result
        // is returned.
        if (notification.clearable) {
            return mediaTracker.dismissNotification(notification);
        } else {
            transportControls.stop();
            return mediaTracker.dismissController(controller);
        }
    }

    @Override
    public final void onAttached(ActionHandler actionHandler, ItemHolder listItemHandler, View view) {
        // Dispatches on the id of the view that was tapped.
        switch (view.getId()) {
            case R.id.action_play:
                // Comparing against TRUE makes a null state count as paused, so the tap sends
                // play.
                boolean playing = EqualityUtils.areEqual(isPlaying, Boolean.TRUE);
                MediaController.TransportControls controls = transportControls;
                if (playing) {
                    controls.pause();
                } else {
                    controls.play();
                }
                // Both axes share one spring and start velocity, so the button shrinks slightly
                // and bounces back to full size evenly.
                SpringAnimator scaleXAnimation = new SpringAnimator(view, DynamicAnimation.SCALE_X);
                scaleXAnimation.spring = this.playSpring;
                scaleXAnimation.startVelocity = this.playVelocity;
                scaleXAnimation.animateTo(1.0f);
                SpringAnimator scaleYAnimation = new SpringAnimator(view, DynamicAnimation.SCALE_Y);
                scaleYAnimation.spring = this.playSpring;
                scaleYAnimation.startVelocity = this.playVelocity;
                scaleYAnimation.animateTo(1.0f);
                break;
            case R.id.action_skip_previous:
                // The whole item view slides, not just the button.
                skip(listItemHandler.itemView, false);
                break;
            case R.id.action_skip_next:
                skip(listItemHandler.itemView, true);
                break;
            default:
                // The notification's content intent is tried first; the session activity is used
                // only if that call returns false.
                if (IntentUtils.sendPendingIntent(this.context, view, notification.notification.contentIntent, null)) {
                    break;
                }
                PendingIntent sessionActivity = controller.getSessionActivity();
                Context context = this.context;
                boolean launched = false;
                // A cancelled session activity leaves launched false, so control falls through to
                // the launcher intent.
                if (sessionActivity != null) {
                    try {
                        if (FeatureFlags.useSenderOptions) {
                            PendingSender.send(sessionActivity, context, null, ActivityOptionsHelper.makeOptions(view));
                        } else {
                            sessionActivity.send();
                        }
                        launched = true;
                    } catch (PendingIntent.CanceledException unused) {
                    }
                }
                if (launched) {
                    break;
                }
                // Last resort: the main launcher activity of the controller's package. NEW_TASK
                // lets it start from a non-activity context.
                Intent launchIntent = new Intent("android.intent.action.MAIN")
                        .addCategory("android.intent.category.LAUNCHER")
                        .setPackage(controller.getPackageName());
                context.startActivity(launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), ActivityOptionsHelper.makeOptions(view));
                break;
        }
    }

    /**
     * Skips to the next or previous track and animates the item view.
     */
    public final void skip(View skipView, boolean isNext) {
        // The XOR swaps the direction in right-to-left layouts: isNext true with RTL gives false,
        // so skipToPrevious is sent.
        boolean shouldSkipNext = isNext ^ (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
        if (shouldSkipNext) {
            transportControls.skipToNext();
        } else {
            transportControls.skipToPrevious();
        }
        SpringAnimator skipAnimation = new SpringAnimator(skipView, DynamicAnimation.TRANSLATION_X);
        skipAnimation.spring = this.skipSpring;
        // skipVelocity is negative, so a next skip starts moving right and a previous skip left.
        // With the example above that is +250 or -250 px/s, springing back to zero.
        skipAnimation.startVelocity = shouldSkipNext ? -this.skipVelocity : this.skipVelocity;
        skipAnimation.animateTo(0.0f);
    }

    /**
     * Updates the playback state and notifies listener if changed.
     */
    public final void updatePlaybackState(PlaybackState playbackState, boolean shouldNotify) {
        boolean isPlaying;
        // A buffering state leaves isPlaying unchanged; every other state except playing maps to
        // false.
        if (playbackState.getState() != 6) { // Not STATE_BUFFERING
            isPlaying = playbackState.getState() == 3; // STATE_PLAYING
            Boolean current = this.isPlaying;
            // The host is notified only on a real change, and only when the caller asks for it.
            if (current == null || !EqualityUtils.areEqual(current, isPlaying)) {
                this.isPlaying = isPlaying;
                if (shouldNotify) {
                    this.infoHost.onStateChanged(this, true);
                }
            }
        }
    }

    @Override
    public final void onChanged(Object obj) {
        // Dropping the cache makes the next bind build the placeholder at the new art size.
        this.placeholderArt = null;
        this.infoHost.onStateChanged(this, false);
    }

    @Override
    public final void bindView(ItemHolder viewHolder) {
        String str;
        // Only MediaItemHolder views are accepted; any other holder type throws
        // IllegalArgumentException.
        if (viewHolder instanceof MediaItemHolder) {
            MediaItemHolder mediaHolder = (MediaItemHolder) viewHolder;
            MediaDescription currentDescription = description;
            if (currentDescription != null) {
                CharSequence title = currentDescription.getTitle();
                if (title != null) {
                    str = title instanceof String ? (String) title : title.toString();
                } else {
                    str = null;
                }
            } else {
                str = null;
            }
            TextView textView = mediaHolder.titleView;
            CharSequence text = textView.getText();
            // The text and marquee selection are set only when the title differs, so an unchanged
            // title is left as is on rebind.
            if (!EqualityUtils.areEqual(text instanceof String ? (String) text : text.toString(), str)) {
                textView.setText(str);
                textView.setSelected(true);
            }
            MediaDescription currentDescription2 = description;
            CharSequence subtitle = currentDescription2 != null ? currentDescription2.getSubtitle() : null;
            mediaHolder.subtitleView.setText(subtitle);
            Drawable drawable = EqualityUtils.areEqual(this.isPlaying, Boolean.TRUE) ? mediaHolder.pauseDrawable : mediaHolder.playDrawable;
            mediaHolder.playButton.setImageDrawable(drawable);
            // Art priority: bitmap artwork first; then, if no large icon is to be loaded, the
            // override or the placeholder; otherwise an async load.
            Drawable drawable2 = this.artwork;
            if (drawable2 != null) {
                mediaHolder.setArtwork(drawable2, false);
            } else if (!this.loadLargeIcon) {
                Drawable drawable3 = this.artOverride;
                if (drawable3 == null) {
                    drawable3 = getPlaceholderArt();
                }
                mediaHolder.setArtwork(drawable3, false);
            } else {
                LoadLargeIconTask block = new LoadLargeIconTask(this, mediaHolder, null);
                Job launch = CoroutineLauncher.launch(this.coroutineScope, null, block, 3);
                // Cancelling the item holder's earlier job keeps a slower, older load from
                // overwriting this bind's artwork.
                Job previousJob = mediaHolder.artJob;
                if (previousJob != null) {
                    previousJob.cancel(null);
                }
                mediaHolder.artJob = launch;
                this.artJob = launch;
            }
        } else {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
    }

    /**
     * Lazily builds the music-note placeholder at the view model's current art size and caches it
     * until onChanged clears it.
     */
    public final Drawable getPlaceholderArt() {
        PlaceholderArt cached = this.placeholderArt;
        if (cached != null) {
            return cached;
        }
        Dimensions artSize = this.mediaViewModel.getArtSize();
        Drawable noteIcon = this.context.getDrawable(R.drawable.ic_music_note_24dp);
        int i = artSize.width;
        int i2 = artSize.height;
        PlaceholderArt drawable2 = new PlaceholderArt(noteIcon, i, i2);
        this.placeholderArt = drawable2;
        return drawable2;
    }

    @Override
    public final int getPlayIcon() {
        return this.playIcon;
    }

    @Override
    public final boolean hasPauseIcon() {
        return this.pauseIconVisible;
    }

    @Override
    public final int getMaxActions() {
        return this.maxActions;
    }

    @Override
    public final String toString() {
        return "Mhsi()";
    }

    @Override
    public final int getOrder() {
        return 0;
    }

    public MediaController.Callback getCallback() {
        return mediaCallback;
    }

    public MediaViewModel getMediaData() {
        return mediaViewModel;
    }

    public Job getArtworkJob() {
        return artJob;
    }

    public boolean getHasLargeIcon() {
        return loadLargeIcon;
    }

    public void setHasLargeIcon(boolean hasLargeIcon) {
        loadLargeIcon = hasLargeIcon;
    }

    public InfoHost getListener() {
        return infoHost;
    }

    public PlaceholderArt getPlaceholder() {
        return placeholderArt;
    }

    public void setPlaceholder(PlaceholderArt placeholder) {
        placeholderArt = placeholder;
    }

    /** The home page's name for the card's host. */
    public interface Listener extends InfoHost {
    }

    /**
     * Receives every state change; animate is true for play/pause changes and false for metadata
     * or art-size changes.
     */
    public interface InfoHost {
        void onStateChanged(MediaControlHolder holder, boolean animate);
    }
}
