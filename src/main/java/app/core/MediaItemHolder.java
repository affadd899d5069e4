/*
 * Holds the now-playing card's views, each found once by id in the inflated layout, plus the play
 * and pause icons, so a binder only writes to these fields. setArtwork swaps the artwork image and
 * can fade it in.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dralalio.launcher.R;
import kotlinx.coroutines.Job;

/** The now-playing card's views (layout home_media_card): artwork, title, artist and the controls. */
public final class MediaItemHolder extends ItemHolder {
    public final ImageView artworkView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView playButton;
    public final Drawable playDrawable;
    public final Drawable pauseDrawable;
    public Job artJob;

    public MediaItemHolder(Context context, View view) {
        super(context, view, false);
        artworkView = view.findViewById(R.id.media_artwork);
        titleView = view.findViewById(R.id.media_title);
        subtitleView = view.findViewById(R.id.media_subtitle);
        playButton = view.findViewById(R.id.action_play);
        // Both icons are loaded once when the holder is built, so each holder keeps its own pair
        // for the play button.
        playDrawable = context.getDrawable(R.drawable.ic_play_24dp);
        pauseDrawable = context.getDrawable(R.drawable.ic_pause_24dp);
    }

    /** Shows the artwork; animated, it fades in. */
    public void setArtwork(Drawable drawable, boolean animate) {
        artworkView.setImageDrawable(drawable);
        if (animate) {
            // Alpha is reset to 0 first, so the fade always runs from invisible to fully shown;
            // without animate the alpha is left as it was.
            artworkView.setAlpha(0f);
            artworkView.animate().alpha(1f).start();
        }
    }
}
