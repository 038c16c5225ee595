/*
 * Checks how ContestSelector.getContestForSection chooses a contest. An OPEN contest whose system
 * name carries the section name, here with a prefix and in another case, wins over other open
 * contests. Failing that, the first contest that is OPEN and inside its start and close times is
 * chosen. With no response, no list or no such contest the answer is null. Contests are built with
 * the needed fields written by reflection, and a null date sets no bound.
 */
package contestselector;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.contest.Contest;
import contestlist.ContestListResponse;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class ContestSelectorTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static Contest contest(String systemName, String status, Date start, Date close) throws Exception {
        Contest contest = new Contest();
        set(contest, "systemName", systemName);
        set(contest, "status", status);
        set(contest, "startTime", start);
        set(contest, "closeTime", close);
        return contest;
    }

    private static void set(Object target, String name, Object value) throws Exception {
        // getDeclaredField looks only at Contest itself, so a field declared in a superclass would
        // throw NoSuchFieldException.
        Field field = Contest.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Test
    public void prefersTheOpenContestNamedForTheSection() throws Exception {
        Date now = new Date();
        Contest other = contest("SPRING_GENERAL", "OPEN", new Date(now.getTime() - DAY), new Date(now.getTime() + DAY));
        // This contest has no dates at all, yet it is picked over "other", which is open with a
        // window around now.
        Contest home = contest("spring_home_nbw2", "OPEN", null, null);

        Contest picked = ContestSelector.getContestForSection(
                new ContestListResponse(Arrays.asList(other, home)), "HOME_NBW2");

        assertSame(home, picked);
    }

    @Test
    public void skipsClosedNotStartedAndEndedContestsAndFallsBackToTheFirstOpenOne() throws Exception {
        Date now = new Date();
        // Each of these is excluded for its own reason: B starts a day from now and C closed a day
        // ago. "OTHER" has no start, closes tomorrow and does not match the name, so it can only
        // be picked as the fallback.
        Contest closed = contest("HOME_NBW2_A", "CLOSED", null, null);
        Contest notStarted = contest("HOME_NBW2_B", "OPEN", new Date(now.getTime() + DAY), null);
        Contest ended = contest("HOME_NBW2_C", "OPEN", null, new Date(now.getTime() - DAY));
        Contest open = contest("OTHER", "OPEN", null, new Date(now.getTime() + DAY));

        Contest picked = ContestSelector.getContestForSection(
                new ContestListResponse(Arrays.asList(closed, notStarted, ended, open)), "HOME_NBW2");

        assertSame(open, picked);
    }

    @Test
    public void givesNullWithoutAResponseOrAnOpenContest() throws Exception {
        assertNull(ContestSelector.getContestForSection(null, "HOME_NBW2"));
        assertNull(ContestSelector.getContestForSection(
                new ContestListResponse(Arrays.asList(contest("HOME_NBW2", "CLOSED", null, null))), "HOME_NBW2"));
        // A response whose list is null also gives null, not an exception.
        assertNull(ContestSelector.getContestForSection(new ContestListResponse(null), "HOME_NBW2"));
    }
}
