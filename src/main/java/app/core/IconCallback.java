package app.core;

/** Told which icon was picked. */
public interface IconCallback<I, R> {
    R onIconClick(I icon);
}
