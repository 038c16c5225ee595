/*
 * Holds the screen analyzer's verdict on one configuration section: whether it exists, and three
 * lists of keys that are missing, redundant or of the wrong type.
 */
package screens;

import java.util.List;
import java.util.Objects;

/**
 * What the screen analyzer found for one configuration section. Two results are equal when they
 * name the same section.
 */
public class ScreenSection {

    private final String section;
    private final boolean exists;
    /**
     * The lists are stored as passed, not copied, and may be null; the mapper passes null for a
     * missing section and for the two lists it does not fill.
     */
    private final List<String> missedKeys;
    private final List<String> redundantKeys;
    private final List<String> incorrectTypeKeys;

    public ScreenSection(String section, boolean exists, List<String> missedKeys,
                         List<String> redundantKeys, List<String> incorrectTypeKeys) {
        this.section = section;
        this.exists = exists;
        this.missedKeys = missedKeys;
        this.redundantKeys = redundantKeys;
        this.incorrectTypeKeys = incorrectTypeKeys;
    }

    public String getSection() {
        return section;
    }

    public boolean exists() {
        return exists;
    }

    public List<String> getMissedKeys() {
        return missedKeys;
    }

    public List<String> getRedundantKeys() {
        return redundantKeys;
    }

    public List<String> getIncorrectTypeKeys() {
        return incorrectTypeKeys;
    }

    @Override
    public boolean equals(Object other) {
        // Two results for the same section with different key lists are equal, so a HashSet keeps
        // the first; a null section equals another null one.
        return other instanceof ScreenSection && Objects.equals(section, ((ScreenSection) other).section);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(section);
    }
}
