package app.core;

import java.util.Objects;

/** Weather as the header shows it. */
public final class Weather {
    private Weather() {
    }

    /** The weather line: its text and its condition's icon ({@link WeatherIcons#iconFor}), if any. */
    public static final class Info {
        public final String description;
        public final boolean hasIcon;
        public final int iconRes;

        public Info(String description, int iconRes) {
            this.description = description;
            // Derived from iconRes, so equals and hashCode leave it out.
            this.hasIcon = iconRes != 0;
            this.iconRes = iconRes;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Info && Objects.equals(((Info) o).description, description) && ((Info) o).iconRes == iconRes;
        }

        @Override
        public int hashCode() {
            return Objects.hash(description, iconRes);
        }
    }
}
