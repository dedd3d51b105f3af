/*
 * Drives the anti-addiction codes 8704 to 8712 through the activity's invoke: registering with a
 * name and an ID number carrying a birth date, reading the user type, and checking the remaining
 * daily play time and monthly spending. One test walks a minor through the spending and time
 * limits, clears the registration and re-registers as an adult. The other shows that bad
 * registrations and bad amounts are refused while the user stays a guest.
 */
package com.alvelix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** Job 27: registration, user type, daily play time and monthly spending limits. */
public class AntiaddictionTest extends PluginTestBase {

    /**
     * Builds an 18-character ID: a fixed six-character prefix, the birth date as yyyyMMdd (today
     * minus the given years), then "123X".
     */
    private static String idBornYearsAgo(int years) {
        return "110101" + LocalDate.now().minusYears(years).format(DateTimeFormatter.BASIC_ISO_DATE) + "123X";
    }

    private void register(String id) {
        activity.invoke(8705, "{\"username\":\"Li\",\"idCardNumber\":\"" + id + "\"}");
    }

    @Test
    public void minorIsLimitedAdultIsNot() {
        // Before any registration, 8704 reads "false" and 8706 reads "guest".
        assertEquals("false", activity.invoke(8704, ""));
        assertEquals("guest", activity.invoke(8706, ""));
        register(idBornYearsAgo(12));
        assertTrue(events().contains("8705,true"));
        assertEquals("true", activity.invoke(8704, ""));
        assertEquals("minor", activity.invoke(8706, ""));

        // For a minor, 8710 gives the monthly limit; after paying 150.5 through 8709, 8711 leaves
        // 200 − 150.5 = 49.5.
        assertEquals("200", activity.invoke(8710, ""));
        assertEquals("true", activity.invoke(8708, "150.5"));
        activity.invoke(8709, "150.5");
        assertEquals("49.5", activity.invoke(8711, ""));
        // 50 exceeds the 49.5 left, so the check refuses it and the payment posts "8709,false"
        // without changing the remainder.
        assertEquals("false", activity.invoke(8708, "50"));
        activity.invoke(8709, "50");
        assertTrue(events().contains("8709,true") && events().contains("8709,false"));
        assertEquals("49.5", activity.invoke(8711, ""));

        // The 5000 s advance leaves 400 on 8707, so the daily allowance here is 5400 s.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5000));
        assertEquals("400", activity.invoke(8707, ""));
        // Counting goes on across a pause and resume: 600 s more against the 400 left reads 0, not
        // a negative number.
        controller.pause().resume();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(600));
        assertEquals("0", activity.invoke(8707, ""));

        // 8712 clears the registration, so 8704 reads "false" again until the next register.
        activity.invoke(8712, "");
        assertEquals("false", activity.invoke(8704, ""));
        register(idBornYearsAgo(18));
        assertEquals("adult", activity.invoke(8706, ""));
        // An adult gets -1 for both time and spending, and any amount passes the check.
        assertEquals("-1", activity.invoke(8707, ""));
        assertEquals("-1", activity.invoke(8711, ""));
        assertEquals("true", activity.invoke(8708, "1000"));
    }

    @Test
    public void badRegistrationsAndAmountsAreRefused() {
        // Refused in turn: a month of 13, a 16-character ID, a birth date of tomorrow, an empty
        // username and a missing ID field.
        register("11010120101301123X");
        register("1101012010010112");
        register("110101" + LocalDate.now().plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE) + "1234");
        activity.invoke(8705, "{\"username\":\"\",\"idCardNumber\":\"" + idBornYearsAgo(30) + "\"}");
        activity.invoke(8705, "{\"username\":\"Li\"}");
        assertTrue(events().contains("8705,false") && !events().contains("8705,true"));
        assertEquals("guest", activity.invoke(8706, ""));
        // A non-numeric amount and a negative amount both fail the spending check.
        assertEquals("false", activity.invoke(8708, "abc"));
        assertEquals("false", activity.invoke(8708, "-5"));
    }
}
