package com.brarera.iqossdk.sdk.scp.dto.generic;

import usage.UsageRecord;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Generic holder usage data.
 */
public class GenericHolderUsageData implements ScpDto {

    /**
     * Fields are boxed so that a value the chosen constructor does not take stays null rather than
     * 0. Null means "not set by this constructor"; 0 is a stored value. All five constructors set
     * chargeMode, chargeState, startTime, minVoltage, maxVoltage, batteryLevel, temperature,
     * statusCode, errorCode and warningCode, so those ten are never null.
     */
    private final Short chargeMode;     // Charge mode code.
    private final Short chargeState;    // Charge state code.
    private final Long startTime;       // Start time.

    /**
     * peakCurrent, averageCurrent and averageVoltage are null only for instances built by the 16-
     * and 17-parameter constructors.
     */
    private final Short peakCurrent;    // Peak charge current.
    private final Short minVoltage;     // Min voltage.
    private final Short maxVoltage;     // Max voltage.
    private final Short averageCurrent; // Average charge current.
    private final Short averageVoltage; // Average voltage.
    private final Short batteryLevel;   // Battery level.
    private final Short temperature;    // Temperature.
    private final Short cycleCount;     // Charge cycle count.
    private final Short statusCode;     // Charger status code.
    private final Short errorCode;      // Error code.
    /**
     * usageCount is null only from the 39-parameter constructor. usageDuration is set only by the
     * 32- and 49-parameter constructors.
     */
    private final Short usageCount;     // Usage count.
    private final Short usageDuration;  // Usage duration.
    /**
     * The hold, energy, power, current-range, session and puff fields are null from the 16- and
     * 17-parameter constructors. The same holds for lifetime and heaterCount.
     */
    private final Short holdCount;      // Hold count.
    private final Integer chargeEnergy;   // Charge energy.
    private final Integer holdDuration;   // Hold duration.
    private final Integer peakPower;      // Peak power.
    private final Integer averagePower;   // Average power.
    private final Short minCurrent;     // Minimum current.
    private final Short maxCurrent;     // Maximum current.
    private final Integer sessionEnergy;  // Session energy.
    private final Short sessionCount;   // Session count.
    private final Short sessionDuration; // Session duration.
    private final Short puffCount;      // Puff count.
    private final Short puffDuration;   // Puff duration.
    private final Integer puffEnergy;     // Puff energy.
    private final Short warningCode;    // Warning code.
    private final Long lifetime;        // Lifetime.
    private final Short heaterCount;    // Heater count.

    /**
     * The 32-, 39- and 49-parameter constructors never leave this null; it is empty when no array
     * is given. The 16- and 17-parameter constructors leave it null.
     */
    private final List<UsageRecord> records; // Usage records.

    private final Short extraCodeA;
    private final Short extraCodeB;
    private final Short extraCodeC;
    private final Short extraCodeD;
    private final Short extraCodeE;
    private final Short extraCodeF;
    private final Integer extraCountA;
    private final Integer extraCountB;
    private final Short extraStatusA;
    private final Short extraStatusB;
    private final Short extraStatusC;
    private final Short extraStatusD;
    private final Short extraStatusE;
    private final Short extraStatusF;
    private final Short extraStatusG;
    private final Short extraStatusH;
    private final Short extraStatusI;
    private final Short extraStatusJ;
    private final Short extraStatusK;
    private final Short extraStatusL;
    private final Short extraStatusM;
    private final Short extraStatusN;
    private final Short extraStatusO;
    private final Short extraStatusP;
    private final Short extraStatusQ;

    /**
     * Initializes a new instance of the {@link GenericHolderUsageData} class.
     *
     * @param chargeMode      Charge mode code.
     * @param chargeState     Charge state code.
     * @param startTime       Start time.
     * @param peakCurrent     Peak charge current.
     * @param minVoltage      Minimum voltage.
     * @param maxVoltage      Maximum voltage.
     * @param averageCurrent  Average charge current.
     * @param averageVoltage  Average voltage.
     * @param batteryLevel    Battery level.
     * @param temperature     Temperature.
     * @param cycleCount      Charge cycle count.
     * @param statusCode      Charger status.
     * @param errorCode       Error code.
     * @param usageCount      Usage count.
     * @param usageDuration   Usage duration.
     * @param holdCount       Hold count.
     * @param chargeEnergy    Charge energy.
     * @param holdDuration    Hold duration.
     * @param peakPower       Peak power.
     * @param averagePower    Average power.
     * @param minCurrent      Minimum current.
     * @param maxCurrent      Maximum current.
     * @param sessionEnergy   Session energy.
     * @param sessionCount    Session count.
     * @param sessionDuration Session duration.
     * @param puffCount       Puff count.
     * @param puffDuration    Puff duration.
     * @param puffEnergy      Puff energy.
     * @param warningCode     Warning code.
     * @param lifetime        Lifetime.
     * @param heaterCount     Heater count.
     * @param records         Usage records.
     */
    private GenericHolderUsageData(
            final short chargeMode,
            final short chargeState,
            final long startTime,
            final short peakCurrent,
            final short minVoltage,
            final short maxVoltage,
            final short averageCurrent,
            final short averageVoltage,
            final short batteryLevel,
            final short temperature,
            final short cycleCount,
            final short statusCode,
            final short errorCode,
            final short usageCount,
            final short usageDuration,
            final short holdCount,
            final int chargeEnergy,
            final int holdDuration,
            final int peakPower,
            final int averagePower,
            final short minCurrent,
            final short maxCurrent,
            final int sessionEnergy,
            final short sessionCount,
            final short sessionDuration,
            final short puffCount,
            final short puffDuration,
            final int puffEnergy,
            final short warningCode,
            final long lifetime,
            final short heaterCount,
            final UsageRecord[] records
    ) {
        // 32 parameters. Sets every named field and leaves every extra field null. Every argument
        // after startTime must be typed short or int. An int literal such as 5 does not convert to
        // short in a call, so it needs a (short) cast.
        this.chargeMode = chargeMode;
        this.chargeState = chargeState;
        this.startTime = startTime;
        this.peakCurrent = peakCurrent;
        this.minVoltage = minVoltage;
        this.maxVoltage = maxVoltage;
        this.averageCurrent = averageCurrent;
        this.averageVoltage = averageVoltage;
        this.batteryLevel = batteryLevel;
        this.temperature = temperature;
        this.cycleCount = cycleCount;
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.usageCount = usageCount;
        this.usageDuration = usageDuration;
        this.holdCount = holdCount;
        this.chargeEnergy = chargeEnergy;
        this.holdDuration = holdDuration;
        this.peakPower = peakPower;
        this.averagePower = averagePower;
        this.minCurrent = minCurrent;
        this.maxCurrent = maxCurrent;
        this.sessionEnergy = sessionEnergy;
        this.sessionCount = sessionCount;
        this.sessionDuration = sessionDuration;
        this.puffCount = puffCount;
        this.puffDuration = puffDuration;
        this.puffEnergy = puffEnergy;
        this.warningCode = warningCode;
        this.lifetime = lifetime;
        this.heaterCount = heaterCount;
        // Arrays.asList wraps the caller's array without copying it. set() writes through to the
        // array, and the array's later changes show in the list. add and remove throw
        // UnsupportedOperationException. A null array gives the immutable empty list instead. Null
        // elements inside the array are kept.
        this.records = (records != null) ? Arrays.asList(records) : Collections.emptyList();

        this.extraCodeA = null;
        this.extraCodeB = null;
        this.extraCodeC = null;
        this.extraCodeD = null;
        this.extraCodeE = null;
        this.extraCodeF = null;
        this.extraCountA = null;
        this.extraCountB = null;
        this.extraStatusA = null;
        this.extraStatusB = null;
        this.extraStatusC = null;
        this.extraStatusD = null;
        this.extraStatusE = null;
        this.extraStatusF = null;
        this.extraStatusG = null;
        this.extraStatusH = null;
        this.extraStatusI = null;
        this.extraStatusJ = null;
        this.extraStatusK = null;
        this.extraStatusL = null;
        this.extraStatusM = null;
        this.extraStatusN = null;
        this.extraStatusO = null;
        this.extraStatusP = null;
        this.extraStatusQ = null;
    }

    /**
     * Initializes a new instance of the {@link GenericHolderUsageData} class.
     *
     * @param chargeMode      Charge mode code.
     * @param chargeState     Charge state code.
     * @param startTime       Start time.
     * @param peakCurrent     Peak charge current.
     * @param minVoltage      Minimum voltage.
     * @param maxVoltage      Maximum voltage.
     * @param averageCurrent  Average charge current.
     * @param averageVoltage  Average voltage.
     * @param batteryLevel    Battery level.
     * @param temperature     Temperature.
     * @param statusCode      Charger status.
     * @param errorCode       Error code.
     * @param holdCount       Hold count.
     * @param chargeEnergy    Charge energy.
     * @param holdDuration    Hold duration.
     * @param peakPower       Peak power.
     * @param averagePower    Average power.
     * @param minCurrent      Minimum current.
     * @param maxCurrent      Maximum current.
     * @param sessionEnergy   Session energy.
     * @param sessionCount    Session count.
     * @param sessionDuration Session duration.
     * @param puffCount       Puff count.
     * @param puffDuration    Puff duration.
     * @param puffEnergy      Puff energy.
     * @param warningCode     Warning code.
     * @param lifetime        Lifetime.
     * @param heaterCount     Heater count.
     * @param records         Usage records.
     * @param extraCodeA      Extra code A.
     * @param extraCodeB      Extra code B.
     * @param extraCodeC      Extra code C.
     * @param extraCodeD      Extra code D.
     * @param extraCodeE      Extra code E.
     * @param extraCodeF      Extra code F.
     * @param extraStatusK    Extra status K.
     * @param extraStatusO    Extra status O.
     * @param extraStatusP    Extra status P.
     * @param extraStatusQ    Extra status Q.
     */
    private GenericHolderUsageData(
            final short chargeMode,
            final short chargeState,
            final long startTime,
            final short peakCurrent,
            final short minVoltage,
            final short maxVoltage,
            final short averageCurrent,
            final short averageVoltage,
            final short batteryLevel,
            final short temperature,
            final short statusCode,
            final short errorCode,
            final short holdCount,
            final int chargeEnergy,
            final int holdDuration,
            final int peakPower,
            final int averagePower,
            final short minCurrent,
            final short maxCurrent,
            final int sessionEnergy,
            final short sessionCount,
            final short sessionDuration,
            final short puffCount,
            final short puffDuration,
            final int puffEnergy,
            final short warningCode,
            final long lifetime,
            final short heaterCount,
            final UsageRecord[] records,
            final short extraCodeA,
            final short extraCodeB,
            final short extraCodeC,
            final short extraCodeD,
            final short extraCodeE,
            final short extraCodeF,
            final short extraStatusK,
            final short extraStatusO,
            final short extraStatusP,
            final short extraStatusQ
    ) {
        // 39 parameters. There is no cycleCount, usageCount or usageDuration parameter, so those
        // three stay null. After temperature, the next argument is statusCode, unlike the
        // 32-parameter form, where cycleCount comes next. This constructor fills extra codes A to
        // F and extra statuses K, O, P and Q.
        this.chargeMode = chargeMode;
        this.chargeState = chargeState;
        this.startTime = startTime;
        this.peakCurrent = peakCurrent;
        this.minVoltage = minVoltage;
        this.maxVoltage = maxVoltage;
        this.averageCurrent = averageCurrent;
        this.averageVoltage = averageVoltage;
        this.batteryLevel = batteryLevel;
        this.temperature = temperature;
        this.cycleCount = null;
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.usageCount = null;
        this.usageDuration = null;
        this.holdCount = holdCount;
        this.chargeEnergy = chargeEnergy;
        this.holdDuration = holdDuration;
        this.peakPower = peakPower;
        this.averagePower = averagePower;
        this.minCurrent = minCurrent;
        this.maxCurrent = maxCurrent;
        this.sessionEnergy = sessionEnergy;
        this.sessionCount = sessionCount;
        this.sessionDuration = sessionDuration;
        this.puffCount = puffCount;
        this.puffDuration = puffDuration;
        this.puffEnergy = puffEnergy;
        this.warningCode = warningCode;
        this.lifetime = lifetime;
        this.heaterCount = heaterCount;
        // Same wrapping as the 32-parameter constructor: a fixed-size view of the caller's array,
        // or an empty list when the array is null.
        this.records = (records != null) ? Arrays.asList(records) : Collections.emptyList();

        this.extraCodeA = extraCodeA;
        this.extraCodeB = extraCodeB;
        this.extraCodeC = extraCodeC;
        this.extraCodeD = extraCodeD;
        this.extraCodeE = extraCodeE;
        this.extraCodeF = extraCodeF;
        this.extraCountA = null;
        this.extraCountB = null;
        this.extraStatusA = null;
        this.extraStatusB = null;
        this.extraStatusC = null;
        this.extraStatusD = null;
        this.extraStatusE = null;
        this.extraStatusF = null;
        this.extraStatusG = null;
        this.extraStatusH = null;
        this.extraStatusI = null;
        this.extraStatusJ = null;
        this.extraStatusK = extraStatusK;
        this.extraStatusL = null;
        this.extraStatusM = null;
        this.extraStatusN = null;
        this.extraStatusO = extraStatusO;
        this.extraStatusP = extraStatusP;
        this.extraStatusQ = extraStatusQ;
    }

    /**
     * Initializes a new instance of the {@link GenericHolderUsageData} class.
     *
     * @param chargeMode      Charge mode code.
     * @param chargeState     Charge state code.
     * @param startTime       Start time.
     * @param minVoltage      Minimum voltage.
     * @param maxVoltage      Maximum voltage.
     * @param batteryLevel    Battery level.
     * @param temperature     Temperature.
     * @param cycleCount      Charge cycle count.
     * @param statusCode      Charger status.
     * @param errorCode       Error code.
     * @param usageCount      Usage count.
     * @param warningCode     Warning code.
     * @param extraStatusJ    Extra status J.
     * @param extraStatusK    Extra status K.
     * @param extraStatusM    Extra status M.
     * @param extraStatusN    Extra status N.
     */
    private GenericHolderUsageData(
            final short chargeMode,
            final short chargeState,
            final long startTime,
            final short minVoltage,
            final short maxVoltage,
            final short batteryLevel,
            final short temperature,
            final short cycleCount,
            final short statusCode,
            final short errorCode,
            final short usageCount,
            final short warningCode,
            final short extraStatusJ,
            final short extraStatusK,
            final short extraStatusM,
            final short extraStatusN
    ) {
        // 16 parameters: two shorts, a long, then 13 shorts. Only the listed fields are set; the
        // currents, energies, powers, session, puff and hold values, lifetime and heaterCount stay
        // null.
        this.chargeMode = chargeMode;
        this.chargeState = chargeState;
        this.startTime = startTime;
        this.peakCurrent = null;
        this.minVoltage = minVoltage;
        this.maxVoltage = maxVoltage;
        this.averageCurrent = null;
        this.averageVoltage = null;
        this.batteryLevel = batteryLevel;
        this.temperature = temperature;
        this.cycleCount = cycleCount;
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.usageCount = usageCount;
        this.usageDuration = null;
        this.holdCount = null;
        this.chargeEnergy = null;
        this.holdDuration = null;
        this.peakPower = null;
        this.averagePower = null;
        this.minCurrent = null;
        this.maxCurrent = null;
        this.sessionEnergy = null;
        this.sessionCount = null;
        this.sessionDuration = null;
        this.puffCount = null;
        this.puffDuration = null;
        this.puffEnergy = null;
        this.warningCode = warningCode;
        this.lifetime = null;
        this.heaterCount = null;
        // Null here, not an empty list. Code that iterates getRecords must check for null first.
        this.records = null;

        this.extraCodeA = null;
        this.extraCodeB = null;
        this.extraCodeC = null;
        this.extraCodeD = null;
        this.extraCodeE = null;
        this.extraCodeF = null;
        this.extraCountA = null;
        this.extraCountB = null;
        this.extraStatusA = null;
        this.extraStatusB = null;
        this.extraStatusC = null;
        this.extraStatusD = null;
        this.extraStatusE = null;
        this.extraStatusF = null;
        this.extraStatusG = null;
        this.extraStatusH = null;
        this.extraStatusI = null;
        // Only extra statuses J, K, M and N are set. L stays null, which separates this
        // constructor from the 17-parameter one.
        this.extraStatusJ = extraStatusJ;
        this.extraStatusK = extraStatusK;
        this.extraStatusL = null;
        this.extraStatusM = extraStatusM;
        this.extraStatusN = extraStatusN;
        this.extraStatusO = null;
        this.extraStatusP = null;
        this.extraStatusQ = null;
    }

    /**
     * Initializes a new instance of the {@link GenericHolderUsageData} class.
     *
     * @param chargeMode      Charge mode code.
     * @param chargeState     Charge state code.
     * @param startTime       Start time.
     * @param minVoltage      Minimum voltage.
     * @param maxVoltage      Maximum voltage.
     * @param batteryLevel    Battery level.
     * @param temperature     Temperature.
     * @param cycleCount      Charge cycle count.
     * @param statusCode      Charger status.
     * @param errorCode       Error code.
     * @param usageCount      Usage count.
     * @param warningCode     Warning code.
     * @param extraStatusJ    Extra status J.
     * @param extraStatusK    Extra status K.
     * @param extraStatusL    Extra status L.
     * @param extraStatusM    Extra status M.
     * @param extraStatusN    Extra status N.
     */
    private GenericHolderUsageData(
            final short chargeMode,
            final short chargeState,
            final long startTime,
            final short minVoltage,
            final short maxVoltage,
            final short batteryLevel,
            final short temperature,
            final short cycleCount,
            final short statusCode,
            final short errorCode,
            final short usageCount,
            final short warningCode,
            final short extraStatusJ,
            final short extraStatusK,
            final short extraStatusL,
            final short extraStatusM,
            final short extraStatusN
    ) {
        // 17 parameters. This is the 16-parameter form plus extraStatusL, inserted as the 15th
        // argument between K and M. After startTime every parameter is short, so only the argument
        // count picks between the two. In a 16-argument call the 15th value lands in extraStatusM;
        // in a 17-argument call it lands in extraStatusL. Dropping one argument selects the other
        // constructor and shifts every later value by one field.
        this.chargeMode = chargeMode;
        this.chargeState = chargeState;
        this.startTime = startTime;
        this.peakCurrent = null;
        this.minVoltage = minVoltage;
        this.maxVoltage = maxVoltage;
        this.averageCurrent = null;
        this.averageVoltage = null;
        this.batteryLevel = batteryLevel;
        this.temperature = temperature;
        this.cycleCount = cycleCount;
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.usageCount = usageCount;
        this.usageDuration = null;
        this.holdCount = null;
        this.chargeEnergy = null;
        this.holdDuration = null;
        this.peakPower = null;
        this.averagePower = null;
        this.minCurrent = null;
        this.maxCurrent = null;
        this.sessionEnergy = null;
        this.sessionCount = null;
        this.sessionDuration = null;
        this.puffCount = null;
        this.puffDuration = null;
        this.puffEnergy = null;
        this.warningCode = warningCode;
        this.lifetime = null;
        this.heaterCount = null;
        // Null here, not an empty list. Code that iterates getRecords must check for null first.
        this.records = null;

        this.extraCodeA = null;
        this.extraCodeB = null;
        this.extraCodeC = null;
        this.extraCodeD = null;
        this.extraCodeE = null;
        this.extraCodeF = null;
        this.extraCountA = null;
        this.extraCountB = null;
        this.extraStatusA = null;
        this.extraStatusB = null;
        this.extraStatusC = null;
        this.extraStatusD = null;
        this.extraStatusE = null;
        this.extraStatusF = null;
        this.extraStatusG = null;
        this.extraStatusH = null;
        this.extraStatusI = null;
        this.extraStatusJ = extraStatusJ;
        this.extraStatusK = extraStatusK;
        this.extraStatusL = extraStatusL;
        this.extraStatusM = extraStatusM;
        this.extraStatusN = extraStatusN;
        this.extraStatusO = null;
        this.extraStatusP = null;
        this.extraStatusQ = null;
    }

    /**
     * Initializes a new instance of the {@link GenericHolderUsageData} class.
     *
     * @param chargeMode      Charge mode code.
     * @param chargeState     Charge state code.
     * @param startTime       Start time.
     * @param peakCurrent     Peak charge current.
     * @param minVoltage      Minimum voltage.
     * @param maxVoltage      Maximum voltage.
     * @param averageCurrent  Average charge current.
     * @param averageVoltage  Average voltage.
     * @param batteryLevel    Battery level.
     * @param temperature     Temperature.
     * @param cycleCount      Charge cycle count.
     * @param statusCode      Charger status.
     * @param errorCode       Error code.
     * @param usageCount      Usage count.
     * @param usageDuration   Usage duration.
     * @param holdCount       Hold count.
     * @param chargeEnergy    Charge energy.
     * @param holdDuration    Hold duration.
     * @param peakPower       Peak power.
     * @param averagePower    Average power.
     * @param minCurrent      Minimum current.
     * @param maxCurrent      Maximum current.
     * @param sessionEnergy   Session energy.
     * @param sessionCount    Session count.
     * @param sessionDuration Session duration.
     * @param puffCount       Puff count.
     * @param puffDuration    Puff duration.
     * @param puffEnergy      Puff energy.
     * @param warningCode     Warning code.
     * @param lifetime        Lifetime.
     * @param heaterCount     Heater count.
     * @param records         Usage records.
     * @param extraCodeA      Extra code A.
     * @param extraCodeB      Extra code B.
     * @param extraCodeC      Extra code C.
     * @param extraCodeD      Extra code D.
     * @param extraCodeE      Extra code E.
     * @param extraCodeF      Extra code F.
     * @param extraCountA     Extra count A.
     * @param extraCountB     Extra count B.
     * @param extraStatusA    Extra status A.
     * @param extraStatusB    Extra status B.
     * @param extraStatusC    Extra status C.
     * @param extraStatusD    Extra status D.
     * @param extraStatusE    Extra status E.
     * @param extraStatusF    Extra status F.
     * @param extraStatusG    Extra status G.
     * @param extraStatusH    Extra status H.
     * @param extraStatusI    Extra status I.
     */
    private GenericHolderUsageData(
            final short chargeMode,
            final short chargeState,
            final long startTime,
            final short peakCurrent,
            final short minVoltage,
            final short maxVoltage,
            final short averageCurrent,
            final short averageVoltage,
            final short batteryLevel,
            final short temperature,
            final short cycleCount,
            final short statusCode,
            final short errorCode,
            final short usageCount,
            final short usageDuration,
            final short holdCount,
            final int chargeEnergy,
            final int holdDuration,
            final int peakPower,
            final int averagePower,
            final short minCurrent,
            final short maxCurrent,
            final int sessionEnergy,
            final short sessionCount,
            final short sessionDuration,
            final short puffCount,
            final short puffDuration,
            final int puffEnergy,
            final short warningCode,
            final long lifetime,
            final short heaterCount,
            final UsageRecord[] records,
            final short extraCodeA,
            final short extraCodeB,
            final short extraCodeC,
            final short extraCodeD,
            final short extraCodeE,
            final short extraCodeF,
            final int extraCountA,
            final int extraCountB,
            final short extraStatusA,
            final short extraStatusB,
            final short extraStatusC,
            final short extraStatusD,
            final short extraStatusE,
            final short extraStatusF,
            final short extraStatusG,
            final short extraStatusH,
            final short extraStatusI
    ) {
        // 49 parameters. This is the only constructor that sets extraCountA, extraCountB and extra
        // statuses A to I. Extra statuses J to Q stay null.
        this.chargeMode = chargeMode;
        this.chargeState = chargeState;
        this.startTime = startTime;
        this.peakCurrent = peakCurrent;
        this.minVoltage = minVoltage;
        this.maxVoltage = maxVoltage;
        this.averageCurrent = averageCurrent;
        this.averageVoltage = averageVoltage;
        this.batteryLevel = batteryLevel;
        this.temperature = temperature;
        this.cycleCount = cycleCount;
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.usageCount = usageCount;
        this.usageDuration = usageDuration;
        this.holdCount = holdCount;
        this.chargeEnergy = chargeEnergy;
        this.holdDuration = holdDuration;
        this.peakPower = peakPower;
        this.averagePower = averagePower;
        this.minCurrent = minCurrent;
        this.maxCurrent = maxCurrent;
        this.sessionEnergy = sessionEnergy;
        this.sessionCount = sessionCount;
        this.sessionDuration = sessionDuration;
        this.puffCount = puffCount;
        this.puffDuration = puffDuration;
        this.puffEnergy = puffEnergy;
        this.warningCode = warningCode;
        this.lifetime = lifetime;
        this.heaterCount = heaterCount;
        // Same wrapping as the 32-parameter constructor: a fixed-size view of the caller's array,
        // or an empty list when the array is null.
        this.records = (records != null) ? Arrays.asList(records) : Collections.emptyList();

        this.extraCodeA = extraCodeA;
        this.extraCodeB = extraCodeB;
        this.extraCodeC = extraCodeC;
        this.extraCodeD = extraCodeD;
        this.extraCodeE = extraCodeE;
        this.extraCodeF = extraCodeF;
        this.extraCountA = extraCountA;
        this.extraCountB = extraCountB;
        this.extraStatusA = extraStatusA;
        this.extraStatusB = extraStatusB;
        this.extraStatusC = extraStatusC;
        this.extraStatusD = extraStatusD;
        this.extraStatusE = extraStatusE;
        this.extraStatusF = extraStatusF;
        this.extraStatusG = extraStatusG;
        this.extraStatusH = extraStatusH;
        this.extraStatusI = extraStatusI;
        this.extraStatusJ = null;
        this.extraStatusK = null;
        this.extraStatusL = null;
        this.extraStatusM = null;
        this.extraStatusN = null;
        this.extraStatusO = null;
        this.extraStatusP = null;
        this.extraStatusQ = null;
    }

    /**
     * Gets charge mode code.
     *
     * @return Charge mode code, or {@code null}.
     */
    @Nullable
    public Short getChargeMode() {
        // Every constructor sets this, so it is never null. Unboxing it into a short is safe.
        return this.chargeMode;
    }

    /**
     * Gets battery level.
     *
     * @return Battery level, or {@code null}.
     */
    @Nullable
    public Short getBatteryLevel() {
        return this.batteryLevel;
    }

    /**
     * Gets temperature.
     *
     * @return Temperature, or {@code null}.
     */
    @Nullable
    public Short getTemperature() {
        return this.temperature;
    }

    /**
     * Gets charge cycle count.
     *
     * @return Charge cycle count, or {@code null}.
     */
    @Nullable
    public Short getCycleCount() {
        // Null for instances from the 39-parameter constructor. Assigning that result to a
        // primitive short throws NullPointerException.
        return this.cycleCount;
    }

    /**
     * Gets maximum voltage.
     *
     * @return Maximum voltage, or {@code null}.
     */
    @Nullable
    public Short getMaxVoltage() {
        return this.maxVoltage;
    }

    /**
     * Gets minimum voltage.
     *
     * @return Minimum voltage, or {@code null}.
     */
    @Nullable
    public Short getMinVoltage() {
        return this.minVoltage;
    }

    /**
     * Gets peak charge current.
     *
     * @return Peak charge current, or {@code null}.
     */
    @Nullable
    public Short getPeakCurrent() {
        // Null from the 16- and 17-parameter constructors. Unboxing it into a short throws
        // NullPointerException there.
        return this.peakCurrent;
    }

    /**
     * Gets charger charge state code.
     *
     * @return Charger charge state code, or {@code null}.
     */
    @Nullable
    public Short getChargeState() {
        return this.chargeState;
    }

    /**
     * Gets average charge current.
     *
     * @return Average charge current, or {@code null}.
     */
    @Nullable
    public Short getAverageCurrent() {
        return this.averageCurrent;
    }

    /**
     * Gets average voltage.
     *
     * @return Average voltage, or {@code null}.
     */
    @Nullable
    public Short getAverageVoltage() {
        return this.averageVoltage;
    }

    /**
     * Gets charge start time.
     *
     * @return Charge start time, or {@code null}.
     */
    @Nullable
    public Long getStartTime() {
        // Every constructor sets this, so it is never null, even though it is typed Long.
        return this.startTime;
    }

    /**
     * Gets usage count.
     *
     * @return Usage count, or {@code null}.
     */
    @Nullable
    public Short getUsageCount() {
        // Null only from the 39-parameter constructor.
        return this.usageCount;
    }

    /**
     * Gets charger status code.
     *
     * @return Charger status code, or {@code null}.
     */
    @Nullable
    public Short getStatusCode() {
        return this.statusCode;
    }

    /**
     * Gets usage duration.
     *
     * @return Usage duration, or {@code null}.
     */
    @Nullable
    public Short getUsageDuration() {
        // Set only by the 32- and 49-parameter constructors and null otherwise.
        return this.usageDuration;
    }

    /**
     * Gets error code.
     *
     * @return Error code, or {@code null}.
     */
    @Nullable
    public Short getErrorCode() {
        return this.errorCode;
    }

    /**
     * Gets hold count.
     *
     * @return Hold count, or {@code null}.
     */
    @Nullable
    public Short getHoldCount() {
        // Null from the 16- and 17-parameter constructors.
        return this.holdCount;
    }

    /**
     * Gets charge energy.
     *
     * @return Charge energy, or {@code null}.
     */
    @Nullable
    public Integer getChargeEnergy() {
        return this.chargeEnergy;
    }

    /**
     * Gets hold duration.
     *
     * @return Hold duration, or {@code null}.
     */
    @Nullable
    public Integer getHoldDuration() {
        return this.holdDuration;
    }

    /**
     * Gets peak power.
     *
     * @return Peak power, or {@code null}.
     */
    @Nullable
    public Integer getPeakPower() {
        return this.peakPower;
    }

    /**
     * Gets average power.
     *
     * @return Average power, or {@code null}.
     */
    @Nullable
    public Integer getAveragePower() {
        return this.averagePower;
    }

    /**
     * Gets minimum current.
     *
     * @return Minimum current, or {@code null}.
     */
    @Nullable
    public Short getMinCurrent() {
        return this.minCurrent;
    }

    /**
     * Gets maximum current.
     *
     * @return Maximum current, or {@code null}.
     */
    @Nullable
    public Short getMaxCurrent() {
        return this.maxCurrent;
    }

    /**
     * Gets session energy.
     *
     * @return Session energy, or {@code null}.
     */
    @Nullable
    public Integer getSessionEnergy() {
        return this.sessionEnergy;
    }

    /**
     * Gets session count.
     *
     * @return Session count, or {@code null}.
     */
    @Nullable
    public Short getSessionCount() {
        return this.sessionCount;
    }

    /**
     * Gets session duration.
     *
     * @return Session duration, or {@code null}.
     */
    @Nullable
    public Short getSessionDuration() {
        return this.sessionDuration;
    }

    /**
     * Gets puff count.
     *
     * @return Puff count, or {@code null}.
     */
    @Nullable
    public Short getPuffCount() {
        return this.puffCount;
    }

    /**
     * Gets puff duration.
     *
     * @return Puff duration, or {@code null}.
     */
    @Nullable
    public Short getPuffDuration() {
        return this.puffDuration;
    }

    /**
     * Gets puff energy.
     *
     * @return Puff energy, or {@code null}.
     */
    @Nullable
    public Integer getPuffEnergy() {
        return this.puffEnergy;
    }

    /**
     * Gets warning code.
     *
     * @return Warning code, or {@code null}.
     */
    @Nullable
    public Short getWarningCode() {
        // Every constructor sets this, so it is never null.
        return this.warningCode;
    }

    /**
     * Gets lifetime.
     *
     * @return Lifetime, or {@code null}.
     */
    @Nullable
    public Long getLifetime() {
        return this.lifetime;
    }

    /**
     * Gets heater count.
     *
     * @return Heater count, or {@code null}.
     */
    @Nullable
    public Short getHeaterCount() {
        return this.heaterCount;
    }

    /**
     * Gets usage records.
     *
     * @return Usage records.
     */
    @Nullable
    public List<UsageRecord> getRecords() {
        // Null from the 16- and 17-parameter constructors. Otherwise this is a non-null,
        // fixed-size list backed by the caller's array, or empty. Calling add or remove on it
        // throws UnsupportedOperationException.
        return this.records;
    }

    /**
     * Gets extra code A.
     *
     * @return Extra code A, or {@code null}.
     */
    @Nullable
    public Short getExtraCodeA() {
        // Set only by the 39- and 49-parameter constructors.
        return this.extraCodeA;
    }

    /**
     * Gets extra code B.
     *
     * @return Extra code B, or {@code null}.
     */
    @Nullable
    public Short getExtraCodeB() {
        return this.extraCodeB;
    }

    /**
     * Gets extra code C.
     *
     * @return Extra code C, or {@code null}.
     */
    @Nullable
    public Short getExtraCodeC() {
        return this.extraCodeC;
    }

    /**
     * Gets extra code D.
     *
     * @return Extra code D, or {@code null}.
     */
    @Nullable
    public Short getExtraCodeD() {
        return this.extraCodeD;
    }

    /**
     * Gets extra code E.
     *
     * @return Extra code E, or {@code null}.
     */
    @Nullable
    public Short getExtraCodeE() {
        return this.extraCodeE;
    }

    /**
     * Gets extra code F.
     *
     * @return Extra code F, or {@code null}.
     */
    @Nullable
    public Short getExtraCodeF() {
        return this.extraCodeF;
    }

    /**
     * Gets extra count A.
     *
     * @return Extra count A, or {@code null}.
     */
    @Nullable
    public Integer getExtraCountA() {
        // Set only by the 49-parameter constructor.
        return this.extraCountA;
    }

    /**
     * Gets extra count B.
     *
     * @return Extra count B, or {@code null}.
     */
    @Nullable
    public Integer getExtraCountB() {
        return this.extraCountB;
    }

    /**
     * Gets extra status A.
     *
     * @return Extra status A, or {@code null}.
     */
    @Nullable
    public Short getExtraStatusA() {
        return this.extraStatusA;
    }

    /**
     * Gets extra status B.
     *
     * @return Extra status B, or {@code null}.
     */
    @Nullable
    public Short getExtraStatusB() {
        return this.extraStatusB;
    }

    /**
     * Gets extra status C.
     *
     * @return Extra status C, or {@code null}.
     */
    @Nullable
    public Short getExtraStatusC() {
        return this.extraStatusC;
    }

    /**
     * Gets extra status D.
     *
     * @return Extra status D, or {@code null}.
     */
    @Nullable
    public Short getExtraStatusD() {
        return this.extraStatusD;
    }

    /**
     * Gets extra status E.
     *
     * @return Extra status E, or {@code null}.
     */
    @Nullable
    public Short getExtraStatusE() {
        return this.extraStatusE;
    }

    /**
     * Gets extra status F.
     *
     * @return Extra status F, or {@code null}.
     */
    @Nullable
    public Short getExtraStatusF() {
        return this.extraStatusF;
    }

    /**
     * Gets extra status G.
     *
     * @return Extra status G, or {@code null}.
     */
    @Nullable
    public Short getExtraStatusG() {
        return this.extraStatusG;
    }

    /**
     * Gets extra status H.
     *
     * @return Extra status H, or {@code null}.
     */
    @Nullable
    public Short getExtraStatusH() {
        return this.extraStatusH;
    }

    /**
     * Gets extra status I.
     *
     * @return Extra status I, or {@code null}.
     */
    @Nullable
    public Short getExtraStatusI() {
        return this.extraStatusI;
    }

    /**
     * Gets extra status J.
     *
     * @return Extra status J, or {@code null}.
     */
    @Nullable
    public Short getExtraStatusJ() {
        // Set only by the 16- and 17-parameter constructors.
        return this.extraStatusJ;
    }

    /**
     * Gets extra status K.
     *
     * @return Extra status K, or {@code null}.
     */
    @Nullable
    public Short getExtraStatusK() {
        // Set by the 39-, 16- and 17-parameter constructors.
        return this.extraStatusK;
    }

    /**
     * Gets extra status L.
     *
     * @return Extra status L, or {@code null}.
     */
    @Nullable
    public Short getExtraStatusL() {
        // Set only by the 17-parameter constructor, so it is null in every other case.
        return this.extraStatusL;
    }

    /**
     * Gets extra status M.
     *
     * @return Extra status M, or {@code null}.
     */
    @Nullable
    public Short getExtraStatusM() {
        return this.extraStatusM;
    }

    /**
     * Gets extra status N.
     *
     * @return Extra status N, or {@code null}.
     */
    @Nullable
    public Short getExtraStatusN() {
        return this.extraStatusN;
    }

    /**
     * Gets extra status O.
     *
     * @return Extra status O, or {@code null}.
     */
    @Nullable
    public Short getExtraStatusO() {
        // O, P and Q are set only by the 39-parameter constructor.
        return this.extraStatusO;
    }

    /**
     * Gets extra status P.
     *
     * @return Extra status P, or {@code null}.
     */
    @Nullable
    public Short getExtraStatusP() {
        return this.extraStatusP;
    }

    /**
     * Gets extra status Q.
     *
     * @return Extra status Q, or {@code null}.
     */
    @Nullable
    public Short getExtraStatusQ() {
        return this.extraStatusQ;
    }

    /**
     * This keeps Object's form, the class name and a hash code, so logging an instance shows no
     * field values.
     */
    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
