package app.core;

import android.view.View;

/**
 * The now-playing card's own actions beside the list's click: a long press, a swipe action
 * (the command decides), and which controls it shows.
 */
public interface MediaActionListener {
    boolean onLongClick(ListHost host, View clickedView);

    boolean onAction(int command);

    int getPlayIcon();

    boolean hasPauseIcon();

    int getMaxActions();

    int getOrder();
}
