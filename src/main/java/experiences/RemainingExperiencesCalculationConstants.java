/*
 * Holds, for one device model, the numbers from which the remaining experiences estimate is built,
 * read by Gson from the upper-case keys on each field. The class only stores the numbers and
 * returns them through accessors named like the fields. It computes nothing itself, and any key
 * missing from the JSON leaves its field at 0.0.
 */
package experiences;

import com.google.gson.annotations.SerializedName;

/**
 * Constants of the remaining experiences estimate for one device model
 * (REMAINING_EXPERIENCES_CALCULATION_CONSTANTS): (base + (level - levelOffset) * levelCoefficient
 * + (cycles - cyclesOffset) * cyclesCoefficient + cycles * totalCyclesCoefficient) / divisor.
 */
public class RemainingExperiencesCalculationConstants {
    @SerializedName("BASE_VALUE")
    private double baseValue;
    @SerializedName("LEVEL_OFFSET")
    private double levelOffset;
    @SerializedName("LEVEL_COEFFICIENT")
    private double levelCoefficient;
    @SerializedName("CYCLES_OFFSET")
    private double cyclesOffset;
    @SerializedName("CYCLES_COEFFICIENT")
    private double cyclesCoefficient;
    @SerializedName("P1V41_CYCLES_COEFFICIENT")
    private double p1v41CyclesCoefficient;
    @SerializedName("TOTAL_CYCLES_COEFFICIENT")
    private double totalCyclesCoefficient;
    /**
     * Worked example of the formula: with base 100, level 3, levelOffset 1, levelCoefficient 2,
     * cycles 10, cyclesOffset 5, cyclesCoefficient 1, totalCyclesCoefficient 0.5 and divisor 2,
     * the estimate is (100 + 4 + 5 + 5) / 2 = 57.
     */
    @SerializedName("DIVISOR")
    private double divisor;

    public double baseValue() {
        return baseValue;
    }

    public double levelOffset() {
        return levelOffset;
    }

    public double levelCoefficient() {
        return levelCoefficient;
    }

    public double cyclesOffset() {
        return cyclesOffset;
    }

    public double cyclesCoefficient() {
        return cyclesCoefficient;
    }

    public double p1v41CyclesCoefficient() {
        return p1v41CyclesCoefficient;
    }

    public double totalCyclesCoefficient() {
        return totalCyclesCoefficient;
    }

    public double divisor() {
        return divisor;
    }
}
