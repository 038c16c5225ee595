package contestselector;

import androidx.annotation.Nullable;

import app.contest.Contest;
import contestlist.ContestListResponse;

import java.util.Date;
import java.util.Locale;

/**
 * Picks the contest a screen shows from the contest list.
 */
public final class ContestSelector {

    private ContestSelector() {
    }

    /**
     * The first contest whose system name mentions the section (case-insensitive, e.g.
     * "HOME_NBW2") and that is open now; failing that, the first open contest. Open means not
     * closed (status other than "CLOSED") and, where the dates are given, started and not ended.
     * Null when the response is null or no contest is open.
     */
    @Nullable
    public static Contest getContestForSection(@Nullable ContestListResponse response, @Nullable String section) {
        if (response == null) {
            return null;
        }
        Date now = new Date();
        Contest firstOpen = null;
        for (Contest contest : response.getContests()) {
            if (contest == null || !isOpen(contest, now)) {
                continue;
            }
            if (section != null && contest.getSystemName() != null
                    && contest.getSystemName().toUpperCase(Locale.ROOT).contains(section.toUpperCase(Locale.ROOT))) {
                return contest;
            }
            if (firstOpen == null) {
                firstOpen = contest;
            }
        }
        return firstOpen;
    }

    static boolean isOpen(Contest contest, Date now) {
        if ("CLOSED".equalsIgnoreCase(contest.getStatus())) {
            return false;
        }
        if (contest.getStartTime() != null && contest.getStartTime().after(now)) {
            return false;
        }
        Date end = contest.getCloseTime() != null ? contest.getCloseTime() : contest.getEndTime();
        return end == null || end.after(now);
    }
}
