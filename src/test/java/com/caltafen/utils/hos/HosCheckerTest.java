package com.caltafen.utils.hos;

import static com.caltafen.DataTestSupport.day;
import static com.caltafen.DataTestSupport.save;
import static com.caltafen.DataTestSupport.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltafen.DataTestSupport;
import com.caltafen.Preferences;
import com.caltafen.db.DB;
import com.caltafen.db.DayLog;
import com.caltafen.db.HosViolation;
import com.caltafen.network.api.responses.Driver;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HosCheckerTest {

    private DateTime today;

    @Before
    public void setUp() {
        DataTestSupport.reset();
        today = today();
    }

    /** 12h of driving (with a 30-min break) is over the US 11h limit, within Canada's 13h. */
    @Test
    public void twelveHoursOfDrivingBreakTheUsLimitButNotCanadas() throws Exception {
        Driver driver = DataTestSupport.login(DataTestSupport.US_70);
        DayLog log = day(driver, today.minusDays(1), "OFF 00:00, D 06:00, OFF 12:00, D 12:30, OFF 18:30");
        save(log);

        new HosChecker().checkDriverCycleViolations(false);
        DayLog checked = DB.getLog(log.getId());
        assertTrue(checked.isHosChecked());
        assertEquals("11h Driving Limit 17:30", violations(checked));

        // Changing the rule re-checks the logs under it.
        Preferences.updateHosRule(DataTestSupport.CANADA_70);
        assertEquals("", violations(DB.getLog(log.getId())));
    }

    @Test
    public void drivingEightHoursNeedsAThirtyMinuteBreak() throws Exception {
        Driver driver = DataTestSupport.login(DataTestSupport.US_70);
        DayLog noBreak = day(driver, today.minusDays(3), "OFF 00:00, D 06:00, OFF 15:00");
        DayLog withBreak = day(driver, today.minusDays(2), "OFF 00:00, D 06:00, OFF 10:00, D 10:30, OFF 15:30");
        save(noBreak, withBreak);

        new HosChecker().checkDriverCycleViolations(false);

        assertEquals("8h Break rule 14:00", violations(DB.getLog(noBreak.getId())));
        assertEquals("", violations(DB.getLog(withBreak.getId())));
    }

    /** Off time inside the duty period does not stop the 14h window. */
    @Test
    public void dutyEndsFourteenHoursAfterItStarts() throws Exception {
        Driver driver = DataTestSupport.login(DataTestSupport.US_70);
        DayLog log = day(driver, today.minusDays(1), "OFF 00:00, ON 06:00, D 07:00, OFF 12:00, D 15:00, OFF 21:00");
        save(log);

        new HosChecker().checkDriverCycleViolations(false);

        assertEquals("14h Duty Limit 20:00", violations(DB.getLog(log.getId())));
    }

    /**
     * Ten days of 12h on duty with a full day off after the third: the 34h+ rest restarts the
     * cycle, so 70h is only passed on the sixth day after it.
     */
    @Test
    public void cycleLimitCountsFromTheLastRestart() throws Exception {
        Driver driver = DataTestSupport.login(DataTestSupport.US_70);
        List<DayLog> logs = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            logs.add(day(driver, today.minusDays(11 - i), i == 3 ? "OFF 00:00" : "OFF 00:00, ON 06:00, OFF 18:00"));
        }
        save(logs.toArray(new DayLog[0]));

        new HosChecker().checkDriverCycleViolations(false);

        for (int i = 0; i < 9; i++) {
            assertEquals("day " + i, "", violations(DB.getLog(logs.get(i).getId())));
        }
        assertEquals("US 70 hours duty / 8 days 16:00", violations(DB.getLog(logs.get(9).getId())));
        assertTrue(DB.getLog(logs.get(2).getId()).getLastDutyEvent().isHosCycleReset());
    }

    /** Canada: a day needs 10h off; 2h + 4h is not enough, one 10h stretch or 8h + 2h is. */
    @Test
    public void canadaDayNeedsTenHoursOff() throws Exception {
        Driver driver = DataTestSupport.login(DataTestSupport.CANADA_70);
        DayLog shortRest = day(driver, today.minusDays(3), "ON 00:00, OFF 07:00, ON 09:00, OFF 16:00, ON 20:00");
        DayLog longRest = day(driver, today.minusDays(2), "ON 00:00, OFF 07:00, ON 17:00");
        DayLog splitRest = day(driver, today.minusDays(1), "ON 00:00, OFF 02:00, ON 10:00, OFF 16:00, ON 18:00");
        save(shortRest, longRest, splitRest);

        new HosChecker().checkDriverCycleViolations(false);

        assertEquals("10h Daily off time 20:00", violations(DB.getLog(shortRest.getId())));
        assertEquals("", violations(DB.getLog(longRest.getId())));
        assertEquals("", violations(DB.getLog(splitRest.getId())));
    }

    /** 8h in the sleeper pairs only with 2h off in one stretch; 45 min off and 45 min in the sleeper is not it. */
    @Test
    public void shortBreaksDoNotCompleteASleeperSplit() throws Exception {
        Driver driver = DataTestSupport.login(DataTestSupport.US_70);
        DayLog log = day(driver, today.minusDays(1),
                "OFF 00:00, D 01:00, SB 06:00, D 14:00, OFF 19:00, SB 19:45, D 20:30, OFF 23:30");
        save(log);

        new HosChecker().checkDriverCycleViolations(false);

        assertTrue(violations(DB.getLog(log.getId())).startsWith("11h Driving Limit 21:30"));
    }

    /** Canada: rest borrowed from the night's stretch for one day is taken off the next day once. */
    @Test
    public void canadaBorrowedRestCountsOnce() throws Exception {
        Driver driver = DataTestSupport.login(DataTestSupport.CANADA_70);
        DayLog longDay = day(driver, today.minusDays(3), "OFF 00:00, ON 08:00, OFF 23:30");
        DayLog nextDay = day(driver, today.minusDays(2), "OFF 00:00, ON 08:00, OFF 20:00");
        save(longDay, nextDay);

        new HosChecker().checkDriverCycleViolations(false);

        assertEquals("", violations(DB.getLog(nextDay.getId())));
    }

    /** Canada 120h/14 days: 24h off that ends on the latest of the 14 days counts. */
    @Test
    public void canadaDayOffOnTheLatestOfFourteenDaysCounts() throws Exception {
        Driver driver = DataTestSupport.login("canada_cycle_120");
        List<DayLog> logs = new ArrayList<>();
        for (int i = 0; i < 13; i++) {
            logs.add(day(driver, today.minusDays(16 - i), "OFF 00:00, ON 08:00, OFF 16:00"));
        }
        DayLog latest = day(driver, today.minusDays(3), "OFF 00:00, ON 20:00");
        logs.add(latest);
        save(logs.toArray(new DayLog[0]));

        new HosChecker().checkDriverCycleViolations(false);

        assertEquals("", violations(DB.getLog(latest.getId())));
    }

    /** "name HH:mm" (start, home terminal time) per violation of the log. */
    private static String violations(DayLog log) {
        List<String> parts = new ArrayList<>();
        for (HosViolation v : log.getHosViolations()) {
            parts.add(v.getName() + " " + new DateTime(v.getFromMilis(), DataTestSupport.ZONE).toString("HH:mm"));
        }
        return String.join(", ", parts);
    }
}
