/*
 * A Contest that also maps the JSON Attendees count into an int, which stays 0 when the key is
 * absent.
 */
package app.contest;

import com.google.gson.annotations.SerializedName;

public class ContestWithAttendees extends Contest {

    @SerializedName("Attendees")
    private int attendees;

}
