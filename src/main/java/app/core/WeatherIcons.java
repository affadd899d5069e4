/*
 * Maps numeric weather condition codes to drawable resources and to a coarse numeric class, and
 * formats temperature and precipitation values as display strings. Codes are grouped into
 * hundreds-based ranges and small code sets. Checks run in a fixed order, so narrow sets win over
 * the broad ranges that contain them. Day and night artwork is picked from the condition's icon
 * string through a parser that yields 'd' or 'n'. Unmatched codes and unknown icon types throw
 * SwitchCaseException.
 */
package app.core;

import dralalio.launcher.R;
import dralalio.launcher.backend.model.common.WeatherCondition;
import dralalio.launcher.util.SwitchCaseException;

public final class WeatherIcons {
    public static final SizePair THUNDERSTORM_RANGE = new SizePair(200, 299);
    public static final SizePair DRIZZLE_RANGE = new SizePair(300, 399);
    public static final SizePair RAIN_RANGE = new SizePair(500, 599);
    public static final SizePair SNOW_RANGE = new SizePair(600, 699);
    public static final SizePair ATMOSPHERE_RANGE = new SizePair(700, 799);
    /**
     * Starts at 801, so code 800 is handled on its own.
     */
    public static final SizePair CLOUDS_RANGE = new SizePair(801, 809);
    public static final int[] LIGHT_RAIN_CODES = {500, 520};
    public static final int[] MODERATE_RAIN_CODES = {501, 521, 531};
    public static final int[] HEAVY_RAIN_CODES = {502, 522};
    /**
     * Lies inside SNOW_RANGE; both methods test it first, so codes 611 to 622 map to sleet.
     */
    public static final SizePair SLEET_RANGE = new SizePair(611, 622);
    public static final int[] WINDY_CODES = {771, 781};
    public static final int[] BROKEN_CLOUDS_CODES = {802, 803};


    /**
     * Light, moderate and heavy rain codes are checked before RAIN_RANGE. So 502 gives heavy rain,
     * while 504 falls through to the moderate icon.
     */
    public static int iconFor(WeatherCondition condition) {
        int condCode = condition.getCode();
        if(THUNDERSTORM_RANGE.contains(condCode))
            return R.drawable.ic_weather_thunderstorm;
        if(DRIZZLE_RANGE.contains(condCode) || ArrayExtensions.contains(LIGHT_RAIN_CODES, condCode))
            return R.drawable.ic_weather_rain_light;
        if(ArrayExtensions.contains(MODERATE_RAIN_CODES, condCode))
            return R.drawable.ic_weather_rain_moderate;
        if(ArrayExtensions.contains(HEAVY_RAIN_CODES, condCode)) {
            return R.drawable.ic_weather_rain_heavy;
        }
        // 511 lies inside RAIN_RANGE but gets the snow icon, so it must be tested before that
        // range.
        if(condCode == 511)
            return R.drawable.ic_weather_snow;
        if(RAIN_RANGE.contains(condCode))
            return R.drawable.ic_weather_rain_moderate;
        if(SLEET_RANGE.contains(condCode))
            return R.drawable.ic_weather_sleet;
        if(SNOW_RANGE.contains(condCode))
            return R.drawable.ic_weather_snow;
        // Windy codes sit inside ATMOSPHERE_RANGE and are therefore tested first.
        if(ArrayExtensions.contains(WINDY_CODES, condCode))
            return R.drawable.ic_weather_windy;
        if(ATMOSPHERE_RANGE.contains(condCode))
            return R.drawable.ic_weather_fog;
        // Only codes from 800 to 809 get past this point, and they need the icon to choose day or
        // night artwork.
        String icon = condition.getIcon();
        if(condCode == 800) {
            switch(IconTypeParser.parse(icon)) {
                case 'd':
                    return R.drawable.ic_weather_clear;
                case 'n':
                    return R.drawable.ic_weather_clear_night;
                default:
                    throw new SwitchCaseException("Invalid icon type " + icon);
            }
        }
        if(condCode == 801) {
            switch(IconTypeParser.parse(icon)) {
                case 'd':
                    return R.drawable.ic_weather_few_clouds;
                case 'n':
                    return R.drawable.ic_weather_few_clouds_night;
                default:
                    throw new SwitchCaseException("Invalid icon type " + icon);
            }
        }
        if(ArrayExtensions.contains(BROKEN_CLOUDS_CODES, condCode)) {
            switch(IconTypeParser.parse(icon)) {
                case 'd':
                    return R.drawable.ic_weather_broken_clouds;
                case 'n':
                    return R.drawable.ic_weather_broken_clouds_night;
                default:
                    throw new SwitchCaseException("Invalid icon type " + icon);
            }
        }
        // The remaining cloud codes, 804 to 809, share one icon with no day or night variant.
        if(CLOUDS_RANGE.contains(condCode)) {
            return R.drawable.ic_weather_cloudy;
        }
        // Reached for any code outside every range, e.g. 450 or 900.
        throw new SwitchCaseException("Unhandled weather " + condCode + " with icon " + icon);
    }

    // Coarse class: 5 thunderstorm, 2 rain, 3 snow, 4 sleet, 1 clear, cloudy or atmosphere
    public static int classifyCondition(WeatherCondition condition) {
        // Uses the same precedence as iconFor: 511 before RAIN_RANGE and sleet before snow. Day
        // and night are not told apart here.
        int cond = condition.getCode();
        if(THUNDERSTORM_RANGE.contains(cond))
            return 5;
        if (DRIZZLE_RANGE.contains(cond))
            return 2;
        if (cond == 511)
            return 3;
        if (RAIN_RANGE.contains(cond))
            return 2;
        if (SLEET_RANGE.contains(cond))
            return 4;
        if (SNOW_RANGE.contains(cond))
            return 3;
        if (ATMOSPHERE_RANGE.contains(cond) ||
                cond == 800 || CLOUDS_RANGE.contains(cond))
            return 1;
        throw new SwitchCaseException("Unhandled weather " + cond + " with icon " + condition.getIcon());
    }

    public static String formatTemperature(float temp) {
        // Appends a degree sign to the rounded value.
        return Rounding.round(temp) + "\u00b0";
    }

    public static String formatPrecipitationChance(float chance, boolean shouldAlwaysDisplay) {
        // The chance is scaled to tenths and rounded, then multiplied by ten, so every result is a
        // multiple of ten percent.
        int i = Rounding.round(chance * 10);
        i *= 10;
        // Because i is a multiple of ten, this hides 0% to 20% unless shouldAlwaysDisplay is set.
        // A null return tells the caller there is nothing to show.
        if(i < 25 && !shouldAlwaysDisplay)
            return null;

        String value = i + "%";
        return value;
    }
}
