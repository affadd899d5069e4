package app.core;

import java.util.Objects;

/** Weather as the header shows it. */
public final class Weather {
    private Weather() {
    }

    /** The weather line: its text and whether a condition icon goes with it. */
    public static final class Info {
        public final String description;
        public final boolean hasIcon;

        public Info(String description, boolean hasIcon) {
            this.description = description;
            this.hasIcon = hasIcon;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Info && Objects.equals(((Info) o).description, description) && ((Info) o).hasIcon == hasIcon;
        }

        @Override
        public int hashCode() {
            return Objects.hash(description, hasIcon);
        }
    }
}
