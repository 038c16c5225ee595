/*
 * Keeps 48 process-wide boolean flags in static fields of a class that cannot be instantiated,
 * each read and written through its own static getter and setter pair. Every flag starts true, and
 * nothing here saves a change, so values last only as long as the loaded class.
 * anyFeatureToggleEnabled folds most of the flags into one answer, and resetFeatureToggles puts
 * most of them back to true. The two methods do not cover the same set of flags, so adding or
 * removing a flag means editing both by hand.
 */
package com.brarera.iqos.reader.storage;

public final class FeatureToggles {
    /**
     * Each of the 48 fields starts as true, so right after class loading anyFeatureToggleEnabled
     * returns true at its very first operand and a reset assigns values that are already there.
     */
    private static boolean featureToggle1 = true;
    private static boolean featureToggle2 = true;
    private static boolean featureToggle3 = true;
    private static boolean featureToggle4 = true;
    private static boolean featureToggle5 = true;
    private static boolean featureToggle6 = true;
    private static boolean featureToggle7 = true;
    private static boolean featureToggle8 = true;
    private static boolean featureToggle9 = true;
    private static boolean featureToggle10 = true;
    private static boolean featureToggle11 = true;
    private static boolean featureToggle12 = true;
    private static boolean featureToggle13 = true;
    private static boolean featureToggle14 = true;
    private static boolean featureToggle15 = true;
    private static boolean featureToggle16 = true;
    private static boolean featureToggle17 = true;
    private static boolean featureToggle18 = true;
    private static boolean featureToggle19 = true;
    private static boolean featureToggle20 = true;
    private static boolean featureToggle21 = true;
    private static boolean featureToggle22 = true;
    private static boolean featureToggle23 = true;
    private static boolean featureToggle24 = true;
    private static boolean featureToggle25 = true;
    private static boolean featureToggle26 = true;
    /**
     * This flag and featureToggle28 are the only two that anyFeatureToggleEnabled reads but
     * resetFeatureToggles skips. Suppose every other flag is false and this one is set false:
     * anyFeatureToggleEnabled returns false. After a reset it returns true again through the
     * restored flags, while this field itself is still false.
     */
    private static boolean featureToggle27 = true;
    private static boolean featureToggle28 = true;
    private static boolean featureToggle29 = true;
    private static boolean featureToggle30 = true;
    private static boolean featureToggle31 = true;
    private static boolean featureToggle32 = true;
    private static boolean featureToggle33 = true;
    private static boolean featureToggle34 = true;
    private static boolean featureToggle35 = true;
    private static boolean featureToggle36 = true;
    private static boolean featureToggle37 = true;
    private static boolean featureToggle38 = true;
    private static boolean featureToggle39 = true;
    private static boolean featureToggle40 = true;
    private static boolean featureToggle41 = true;
    /**
     * anyFeatureToggleEnabled reads neither this field nor featureToggle43, so flipping either one
     * changes only what its own getter returns; resetFeatureToggles does set both back to true.
     */
    private static boolean featureToggle42 = true;
    private static boolean featureToggle43 = true;
    private static boolean featureToggle44 = true;
    private static boolean featureToggle45 = true;
    private static boolean featureToggle46 = true;
    private static boolean featureToggle47 = true;
    private static boolean featureToggle48 = true;


    /**
     * Private and empty, so no instance can be created; all state and access go through the static
     * members.
     */
    private FeatureToggles() {
    }

    /**
     * Returns the field as last written, with no lookup or fallback; before any setter call the
     * answer is the initial true, and every other getter here works the same way.
     */
    public static boolean isFeatureToggle30() {
        return featureToggle30;
    }

    /**
     * Writes straight into the shared static field with no check or notification. Any later call
     * to the getter, anyFeatureToggleEnabled or resetFeatureToggles sees the new value.
     */
    public static void setFeatureToggle30(boolean featureToggle30) {
        FeatureToggles.featureToggle30 = featureToggle30;
    }

    public static boolean isFeatureToggle31() {
        return featureToggle31;
    }

    public static void setFeatureToggle31(boolean featureToggle31) {
        FeatureToggles.featureToggle31 = featureToggle31;
    }

    public static boolean isFeatureToggle32() {
        return featureToggle32;
    }

    public static void setFeatureToggle32(boolean featureToggle32) {
        FeatureToggles.featureToggle32 = featureToggle32;
    }

    public static boolean isFeatureToggle33() {
        return featureToggle33;
    }

    public static void setFeatureToggle33(boolean featureToggle33) {
        FeatureToggles.featureToggle33 = featureToggle33;
    }

    public static boolean isFeatureToggle34() {
        return featureToggle34;
    }

    public static void setFeatureToggle34(boolean featureToggle34) {
        FeatureToggles.featureToggle34 = featureToggle34;
    }

    public static boolean isFeatureToggle35() {
        return featureToggle35;
    }

    public static void setFeatureToggle35(boolean featureToggle35) {
        FeatureToggles.featureToggle35 = featureToggle35;
    }

    public static boolean isFeatureToggle36() {
        return featureToggle36;
    }

    public static void setFeatureToggle36(boolean featureToggle36) {
        FeatureToggles.featureToggle36 = featureToggle36;
    }

    public static boolean isFeatureToggle37() {
        return featureToggle37;
    }

    public static void setFeatureToggle37(boolean featureToggle37) {
        FeatureToggles.featureToggle37 = featureToggle37;
    }

    public static boolean isFeatureToggle38() {
        return featureToggle38;
    }

    public static void setFeatureToggle38(boolean featureToggle38) {
        FeatureToggles.featureToggle38 = featureToggle38;
    }

    public static boolean isFeatureToggle39() {
        return featureToggle39;
    }

    public static void setFeatureToggle39(boolean featureToggle39) {
        FeatureToggles.featureToggle39 = featureToggle39;
    }

    public static boolean isFeatureToggle40() {
        return featureToggle40;
    }

    public static void setFeatureToggle40(boolean featureToggle40) {
        FeatureToggles.featureToggle40 = featureToggle40;
    }

    public static boolean isFeatureToggle41() {
        return featureToggle41;
    }

    public static void setFeatureToggle41(boolean featureToggle41) {
        FeatureToggles.featureToggle41 = featureToggle41;
    }

    public static boolean isFeatureToggle42() {
        return featureToggle42;
    }

    /**
     * Changing this flag never changes the result of anyFeatureToggleEnabled; a reset restores it
     * to true.
     */
    public static void setFeatureToggle42(boolean featureToggle42) {
        FeatureToggles.featureToggle42 = featureToggle42;
    }

    public static boolean isFeatureToggle43() {
        return featureToggle43;
    }

    /**
     * As with flag 42, the written value is visible only through isFeatureToggle43 and lasts until
     * the next reset.
     */
    public static void setFeatureToggle43(boolean featureToggle43) {
        FeatureToggles.featureToggle43 = featureToggle43;
    }

    public static boolean isFeatureToggle44() {
        return featureToggle44;
    }

    public static void setFeatureToggle44(boolean featureToggle44) {
        FeatureToggles.featureToggle44 = featureToggle44;
    }

    public static boolean isFeatureToggle45() {
        return featureToggle45;
    }

    public static void setFeatureToggle45(boolean featureToggle45) {
        FeatureToggles.featureToggle45 = featureToggle45;
    }

    public static boolean isFeatureToggle46() {
        return featureToggle46;
    }

    public static void setFeatureToggle46(boolean featureToggle46) {
        FeatureToggles.featureToggle46 = featureToggle46;
    }

    public static boolean isFeatureToggle47() {
        return featureToggle47;
    }

    public static void setFeatureToggle47(boolean featureToggle47) {
        FeatureToggles.featureToggle47 = featureToggle47;
    }

    public static boolean isFeatureToggle48() {
        return featureToggle48;
    }

    /**
     * Flag 48 is the last operand of the first group in anyFeatureToggleEnabled. When the other 23
     * flags of that group are false, this value alone decides whether the method returns there or
     * goes on to read flags 1 to 22.
     */
    public static void setFeatureToggle48(boolean featureToggle48) {
        FeatureToggles.featureToggle48 = featureToggle48;
    }

    public static boolean isFeatureToggle25() {
        return featureToggle25;
    }

    /**
     * With the defaults, clearing flags 23 and 24 and then this one still leaves
     * anyFeatureToggleEnabled true, because featureToggle26 is the next operand it reads.
     */
    public static void setFeatureToggle25(boolean featureToggle25) {
        FeatureToggles.featureToggle25 = featureToggle25;
    }

    public static boolean isFeatureToggle26() {
        return featureToggle26;
    }

    public static void setFeatureToggle26(boolean featureToggle26) {
        FeatureToggles.featureToggle26 = featureToggle26;
    }

    public static boolean isFeatureToggle27() {
        return featureToggle27;
    }

    /**
     * A false written here is not undone by resetFeatureToggles, so callers that want it back to
     * true must call this setter again.
     */
    public static void setFeatureToggle27(boolean featureToggle27) {
        FeatureToggles.featureToggle27 = featureToggle27;
    }

    public static boolean isFeatureToggle28() {
        return featureToggle28;
    }

    /**
     * As with setFeatureToggle27, a reset leaves this write in place.
     */
    public static void setFeatureToggle28(boolean featureToggle28) {
        FeatureToggles.featureToggle28 = featureToggle28;
    }

    public static boolean isFeatureToggle29() {
        return featureToggle29;
    }

    public static void setFeatureToggle29(boolean featureToggle29) {
        FeatureToggles.featureToggle29 = featureToggle29;
    }

    public static boolean isFeatureToggle16() {
        return featureToggle16;
    }

    public static void setFeatureToggle16(boolean featureToggle16) {
        FeatureToggles.featureToggle16 = featureToggle16;
    }

    public static boolean isFeatureToggle17() {
        return featureToggle17;
    }

    public static void setFeatureToggle17(boolean featureToggle17) {
        FeatureToggles.featureToggle17 = featureToggle17;
    }

    public static boolean isFeatureToggle18() {
        return featureToggle18;
    }

    public static void setFeatureToggle18(boolean featureToggle18) {
        FeatureToggles.featureToggle18 = featureToggle18;
    }

    public static boolean isFeatureToggle19() {
        return featureToggle19;
    }

    public static void setFeatureToggle19(boolean featureToggle19) {
        FeatureToggles.featureToggle19 = featureToggle19;
    }

    public static boolean isFeatureToggle20() {
        return featureToggle20;
    }

    public static void setFeatureToggle20(boolean featureToggle20) {
        FeatureToggles.featureToggle20 = featureToggle20;
    }

    public static boolean isFeatureToggle21() {
        return featureToggle21;
    }

    public static void setFeatureToggle21(boolean featureToggle21) {
        FeatureToggles.featureToggle21 = featureToggle21;
    }

    public static boolean isFeatureToggle22() {
        return featureToggle22;
    }

    public static void setFeatureToggle22(boolean featureToggle22) {
        FeatureToggles.featureToggle22 = featureToggle22;
    }

    public static boolean isFeatureToggle23() {
        return featureToggle23;
    }

    public static void setFeatureToggle23(boolean featureToggle23) {
        FeatureToggles.featureToggle23 = featureToggle23;
    }

    public static boolean isFeatureToggle24() {
        return featureToggle24;
    }

    public static void setFeatureToggle24(boolean featureToggle24) {
        FeatureToggles.featureToggle24 = featureToggle24;
    }

    public static boolean isFeatureToggle7() {
        return featureToggle7;
    }

    public static void setFeatureToggle7(boolean featureToggle7) {
        FeatureToggles.featureToggle7 = featureToggle7;
    }

    public static boolean isFeatureToggle8() {
        return featureToggle8;
    }

    public static void setFeatureToggle8(boolean featureToggle8) {
        FeatureToggles.featureToggle8 = featureToggle8;
    }

    public static boolean isFeatureToggle9() {
        return featureToggle9;
    }

    public static void setFeatureToggle9(boolean featureToggle9) {
        FeatureToggles.featureToggle9 = featureToggle9;
    }

    public static boolean isFeatureToggle13() {
        return featureToggle13;
    }

    public static void setFeatureToggle13(boolean featureToggle13) {
        FeatureToggles.featureToggle13 = featureToggle13;
    }

    public static boolean isFeatureToggle14() {
        return featureToggle14;
    }

    public static void setFeatureToggle14(boolean featureToggle14) {
        FeatureToggles.featureToggle14 = featureToggle14;
    }

    public static boolean isFeatureToggle11() {
        return featureToggle11;
    }

    public static void setFeatureToggle11(boolean featureToggle11) {
        FeatureToggles.featureToggle11 = featureToggle11;
    }

    public static boolean isFeatureToggle12() {
        return featureToggle12;
    }

    public static void setFeatureToggle12(boolean featureToggle12) {
        FeatureToggles.featureToggle12 = featureToggle12;
    }

    public static boolean isFeatureToggle15() {
        return featureToggle15;
    }

    public static void setFeatureToggle15(boolean featureToggle15) {
        FeatureToggles.featureToggle15 = featureToggle15;
    }

    public static boolean isFeatureToggle1() {
        return featureToggle1;
    }

    /**
     * Flag 1 is read only in the second group of anyFeatureToggleEnabled, after flags 23 to 48.
     * While any flag in that first group is true, a false here neither changes that method's
     * answer nor is even read.
     */
    public static void setFeatureToggle1(boolean featureToggle1) {
        FeatureToggles.featureToggle1 = featureToggle1;
    }

    public static boolean isFeatureToggle2() {
        return featureToggle2;
    }

    public static void setFeatureToggle2(boolean featureToggle2) {
        FeatureToggles.featureToggle2 = featureToggle2;
    }

    public static boolean isFeatureToggle3() {
        return featureToggle3;
    }

    public static void setFeatureToggle3(boolean featureToggle3) {
        FeatureToggles.featureToggle3 = featureToggle3;
    }

    public static boolean isFeatureToggle4() {
        return featureToggle4;
    }

    public static void setFeatureToggle4(boolean featureToggle4) {
        FeatureToggles.featureToggle4 = featureToggle4;
    }

    public static boolean isFeatureToggle5() {
        return featureToggle5;
    }

    public static void setFeatureToggle5(boolean featureToggle5) {
        FeatureToggles.featureToggle5 = featureToggle5;
    }

    public static boolean isFeatureToggle6() {
        return featureToggle6;
    }

    public static void setFeatureToggle6(boolean featureToggle6) {
        FeatureToggles.featureToggle6 = featureToggle6;
    }

    /**
     * Short-circuit OR over 46 flags, every field except featureToggle42 and featureToggle43. It
     * returns true at the first true operand and false only when all 46 are false. With the
     * defaults it stops at featureToggle23. If only featureToggle22 is true, it evaluates every
     * operand and returns true at the last one. The operand order changes how many fields are
     * read, never the result.
     */
    public static boolean anyFeatureToggleEnabled() {
        return featureToggle23
                || featureToggle24
                || featureToggle25
                || featureToggle26
                || featureToggle27
                || featureToggle28
                || featureToggle29
                || featureToggle30
                || featureToggle31
                || featureToggle32
                || featureToggle33
                || featureToggle34
                || featureToggle35
                || featureToggle36
                || featureToggle37
                || featureToggle38
                || featureToggle39
                || featureToggle40
                || featureToggle41
                || featureToggle44
                || featureToggle45
                || featureToggle46
                || featureToggle47
                || featureToggle48

                || featureToggle1
                || featureToggle2
                || featureToggle3
                || featureToggle4
                || featureToggle5
                || featureToggle6
                || featureToggle7
                || featureToggle8
                || featureToggle9
                || featureToggle10
                || featureToggle11
                || featureToggle13
                || featureToggle14
                || featureToggle12
                || featureToggle15
                || featureToggle16
                || featureToggle17
                || featureToggle18
                || featureToggle19
                || featureToggle20
                || featureToggle21
                || featureToggle22;
    }

    public static boolean isFeatureToggle10() {
        return featureToggle10;
    }

    /**
     * Although declared after anyFeatureToggleEnabled, this flag is one of the operands that
     * method reads and one of those resetFeatureToggles restores.
     */
    public static void setFeatureToggle10(boolean featureToggle10) {
        FeatureToggles.featureToggle10 = featureToggle10;
    }

    // featureToggle27 and featureToggle28 keep their current values.
    public static void resetFeatureToggles() {
        // Assigns true to 46 flags, returning them to their initial values; each assignment is
        // independent, so their order has no effect. Because featureToggle23 is among them and is
        // the first operand of anyFeatureToggleEnabled, that method returns true after any reset.
        featureToggle23 = true;
        featureToggle24 = true;
        featureToggle25 = true;
        featureToggle26 = true;
        featureToggle29 = true;
        featureToggle30 = true;
        featureToggle31 = true;
        featureToggle32 = true;
        featureToggle33 = true;
        featureToggle34 = true;
        featureToggle35 = true;
        featureToggle36 = true;
        featureToggle37 = true;
        featureToggle39 = true;
        featureToggle38 = true;
        featureToggle40 = true;
        featureToggle41 = true;
        featureToggle42 = true;
        featureToggle43 = true;
        featureToggle44 = true;
        featureToggle45 = true;
        featureToggle46 = true;
        featureToggle47 = true;
        featureToggle48 = true;

        featureToggle1 = true;
        featureToggle2 = true;
        featureToggle3 = true;
        featureToggle4 = true;
        featureToggle5 = true;
        featureToggle6 = true;
        featureToggle7 = true;
        featureToggle8 = true;
        featureToggle9 = true;
        featureToggle10 = true;
        featureToggle11 = true;
        featureToggle13 = true;
        featureToggle14 = true;
        featureToggle12 = true;
        featureToggle15 = true;
        featureToggle16 = true;
        featureToggle17 = true;
        featureToggle18 = true;
        featureToggle19 = true;
        featureToggle20 = true;
        featureToggle21 = true;
        featureToggle22 = true;
    }
}
