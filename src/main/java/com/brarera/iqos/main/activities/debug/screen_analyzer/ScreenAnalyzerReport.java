/*
 * Builds a debug text report of screen sections and shows it in the activity's report view. A
 * fixed list of screen names plus QUESTION_1 to QUESTION_26 is mapped to ScreenSection objects and
 * deduplicated. Each section's status is then appended to one shared StringBuilder. A section that
 * does not exist gets a one-line notice; an existing one lists its missed, redundant and
 * incorrect-type keys, or says "No issues".
 */
package com.brarera.iqos.main.activities.debug.screen_analyzer;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import screens.ScreenSection;
import screens.ScreenSectionMapper;

class ScreenAnalyzerReport {

    private static final String MISSED_KEYS_LABEL = "Missed keys";

    private static final String REDUNDANT_KEYS_LABEL = "Redundant keys";

    private static final String INCORRECT_TYPE_KEYS_LABEL = "Incorrect type keys";

    private static final String SCREEN_LABEL = "screen";

    private static final String NOT_EXIST_LABEL = "do NOT exist";

    private static final String NO_ISSUES_LABEL = "No issues";

    private final ScreenAnalyzerActivity activity;

    ScreenAnalyzerReport(ScreenAnalyzerActivity activity) {
        this.activity = activity;
    }

    /**
     * Writes one section's block into its own builder and then appends that block to the shared
     * report; the block starts with a newline and the section name.
     */
    private static void appendSectionReport(StringBuilder reportBuilder, ScreenSection section) {
        final StringBuilder sectionReportBuilder = new StringBuilder();

        if (!section.exists()) {
            sectionReportBuilder.append("\n").append(section.getSection())
                    .append(" " + SCREEN_LABEL + " " + NOT_EXIST_LABEL + "\n");
        } else {

            sectionReportBuilder.append("\n").append(section.getSection()).append(" " + SCREEN_LABEL + "\n");

            final List<String> missedKeys = section.getMissedKeys();
            final List<String> redundantKeys = section.getRedundantKeys();
            final List<String> incorrectTypeKeys = section.getIncorrectTypeKeys();

            // A null key list counts as empty; a non-empty list is written with its toString on
            // the line after its label.
            if (missedKeys != null && !missedKeys.isEmpty()) {
                sectionReportBuilder.append("- " + MISSED_KEYS_LABEL + ":\n")
                        .append(missedKeys).append("\n");
            }

            if (redundantKeys != null && !redundantKeys.isEmpty()) {
                sectionReportBuilder.append("- " + REDUNDANT_KEYS_LABEL + ":\n")
                        .append(redundantKeys).append("\n");
            }

            if (incorrectTypeKeys != null && !incorrectTypeKeys.isEmpty()) {
                sectionReportBuilder.append("- " + INCORRECT_TYPE_KEYS_LABEL + ":\n")
                        .append(incorrectTypeKeys).append("\n");
            }

            // "No issues" is written only when all three lists are null or empty, so a section
            // shows either key lists or this line, never both.
            if ((missedKeys == null || missedKeys.isEmpty())
                    && (redundantKeys == null || redundantKeys.isEmpty())
                    && (incorrectTypeKeys == null || incorrectTypeKeys.isEmpty())) {
                sectionReportBuilder.append(NO_ISSUES_LABEL).append("\n");

            }
        }

        if (sectionReportBuilder.length() > 0) {
            reportBuilder.append(sectionReportBuilder);
        }
    }

    public void buildReport() {
        final StringBuilder reportBuilder = new StringBuilder();

        final String[] screens = new String[] {
                "DEVICE_LIST", "PROFILE_ABOUT", "PROFILE_INTERESTS", "HOME", "RRP_DETAIL",
                "EVENT", "MILESTONE", "FAQ_CATEGORY", "FAQ_QUESTIONS", "SUPPORT_CATEGORY_APP",
                "SUPPORT_HEETS", "PROFILING_WELCOME", "PROFILING_PROGRESS_BAR", "PROFILING_MANAGE_PROGRESS",
                "SMOKES_PER_DAY", "COMBUSTIBLE_CONSUMPTION", "PROFILING_DEVICE", "DEVICE_CONNECTED",
                "PAIRING_MILESTONE", "ENTER_PIN_SCREEN", "SETUP_PIN_SCREEN", "TERMS&COND", "STORE_LOCATOR"
        };

        final List<String> questions = new ArrayList<>();
        // Adds QUESTION_1 through QUESTION_26 inclusive after the fixed screen names.
        for (int i = 1; i <= 26; i++) {
            questions.add("QUESTION_" + i);
        }

        // distinct relies on ScreenSection equality, so names that the mapper turns into equal
        // sections are reported once, at their first position.
        Stream.concat(Stream.of(screens), Stream.of(questions))
                .map(ScreenSectionMapper::toScreenSection)
                .distinct()
                .forEach(section -> appendSectionReport(reportBuilder, section));

        // The view is set only when something was appended; an empty report leaves its text
        // unchanged.
        if (reportBuilder.length() > 0) {
            activity.getReportView().setText(reportBuilder.toString());
        }
    }

}
