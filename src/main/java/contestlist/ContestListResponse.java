package contestlist;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.contest.Contest;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * Body of the contest list web service (ContestListRequest): the contests open to the consumer.
 * HomeBasePresenter parses it with Gson and lets ContestSelector pick the one for a screen.
 */
public class ContestListResponse {

    @SerializedName(value = "Contests", alternate = {"contests", "Items"})
    @Nullable
    private List<Contest> contests;

    public ContestListResponse() {
    }

    public ContestListResponse(@Nullable List<Contest> contests) {
        this.contests = contests;
    }

    /** Never null: a missing list reads as empty. */
    @NonNull
    public List<Contest> getContests() {
        return contests == null ? Collections.emptyList() : contests;
    }
}
