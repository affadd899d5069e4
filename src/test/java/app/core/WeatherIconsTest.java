/*
 * Checks how WeatherIcons maps a condition code plus an icon string to a drawable and a class
 * number, and how it formats temperature and precipitation chance.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import dralalio.launcher.R;
import dralalio.launcher.backend.model.common.WeatherCondition;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherIconsTest {
    @Test
    public void overlappingCodesPickTheirOwnIconAndClass() {
        // Codes 511 and 615 share the icon string 13d yet map to snow and sleet, so the numeric
        // code decides between them.
        assertEquals(R.drawable.ic_weather_snow, WeatherIcons.iconFor(new WeatherCondition(511, "13d")));
        assertEquals(R.drawable.ic_weather_sleet, WeatherIcons.iconFor(new WeatherCondition(615, "13d")));
        assertEquals(R.drawable.ic_weather_clear_night, WeatherIcons.iconFor(new WeatherCondition(800, "01n")));
        assertEquals(4, WeatherIcons.classifyCondition(new WeatherCondition(612, "13d")));
    }

    @Test
    public void textsRoundAndHideSmallChances() {
        // 21.6 rounds to 22 with a degree sign; a chance of 0.14 yields null, while 0.34 shows as
        // 30%.
        assertEquals("22\u00b0", WeatherIcons.formatTemperature(21.6f));
        assertNull(WeatherIcons.formatPrecipitationChance(0.14f, false));
        assertEquals("30%", WeatherIcons.formatPrecipitationChance(0.34f, false));
    }
}
