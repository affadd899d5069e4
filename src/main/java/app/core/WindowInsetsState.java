package app.core;

import androidx.core.view.WindowInsetsCompat;

/** The window's insets by inset type (the bits of WindowInsetsCompat.Type), as paddings. */
public final class WindowInsetsState {
    public final Impl impl;

    public WindowInsetsState(WindowInsetsCompat insets) {
        this.impl = new Impl(insets);
    }

    /**
     * The insets of the types as they apply now, so a hidden bar adds nothing. Types are bits and
     * may be OR-ed, e.g. systemBars() | ime().
     */
    public PaddingValues getInsets(int types) {
        return PaddingValues.of(impl.insets.getInsets(types));
    }

    @Override
    public boolean equals(Object o) {
        // Two states are equal when their insets are equal, whichever Impl holds them. hashCode
        // follows the same insets.
        return o instanceof WindowInsetsState && ((WindowInsetsState) o).impl.insets.equals(impl.insets);
    }

    @Override
    public int hashCode() {
        return impl.insets.hashCode();
    }

    public static final class Impl {
        public final WindowInsetsCompat insets;

        public Impl(WindowInsetsCompat insets) {
            this.insets = insets;
        }

        /** The insets of the types whether or not their bars show now. */
        public PaddingValues getInsetsIgnoringVisibility(int types) {
            return PaddingValues.of(insets.getInsetsIgnoringVisibility(types));
        }
    }
}
