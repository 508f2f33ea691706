/*
 * Encodes an alarm's repetition rule in two interchangeable forms: a single int code and a pair
 * made of an interval kind plus a count. Each constructor takes one form and derives the other, so
 * an instance holds both forms once it is built. convertFromInt fills the pair from a code, and
 * convertToInt fills the code from a pair. Codes are -1 for no repeat, -2 to -13 for every 1 to 12
 * months, and multiples of 7 from 0 to 161 for every 1 to 24 weeks.
 */
package com.drabedex.alarmclock.alarmdata.anydeprecated;

@Deprecated
public final class AlarmRepeat {

    /**
     * The only public code; convertFromInt also maps any code it does not recognise to the NEVER
     * interval with count 0.
     */
    public static final int REPEAT_NEVER = -1;

    /**
     * Monthly codes follow code = -(months + 1), so every 3 months is -4; they never collide with
     * -1 or with the non-negative weekly codes.
     */
    private static final int REPEAT_MONTHLY_1 = -2; //1 raz w miesiacu
    private static final int REPEAT_MONTHLY_2 = -3;
    private static final int REPEAT_MONTHLY_3 = -4;
    private static final int REPEAT_MONTHLY_4 = -5;
    private static final int REPEAT_MONTHLY_5 = -6;
    private static final int REPEAT_MONTHLY_6 = -7;
    private static final int REPEAT_MONTHLY_7 = -8;
    private static final int REPEAT_MONTHLY_8 = -9;
    private static final int REPEAT_MONTHLY_9 = -10;
    private static final int REPEAT_MONTHLY_10 = -11;
    private static final int REPEAT_MONTHLY_11 = -12;
    private static final int REPEAT_MONTHLY_12 = -13;

    /**
     * Weekly codes follow code = 7 * (weeks - 1), the days added on top of one week; every 3 weeks
     * is 14, and WeeklyAlarmTimes steps 7 + 14 = 21 days between alarms.
     */
    private static final int REPEAT_WEEKLY_1 = 0; //co tydzien
    private static final int REPEAT_WEEKLY_2 = 7; //co 2 tygodnie
    private static final int REPEAT_WEEKLY_3 = 14; //co 3 tygodnie
    private static final int REPEAT_WEEKLY_4 = 21; //co 4 tygodnie
    private static final int REPEAT_WEEKLY_5 = 28; //co 5 tygodni
    private static final int REPEAT_WEEKLY_6 = 35; //co 6 tygodni
    private static final int REPEAT_WEEKLY_7 = 42; //co 7 tygodni
    private static final int REPEAT_WEEKLY_8 = 49; //co 8 tygodni
    private static final int REPEAT_WEEKLY_9 = 56; //co 9 tygodni
    private static final int REPEAT_WEEKLY_10 = 63; //co 10 tygodni
    private static final int REPEAT_WEEKLY_11 = 70; //co 11 tygodni
    private static final int REPEAT_WEEKLY_12 = 77; //co 12 tygodni
    private static final int REPEAT_WEEKLY_13 = 84; //co 13 tygodni
    private static final int REPEAT_WEEKLY_14 = 91; //co 14 tygodni
    private static final int REPEAT_WEEKLY_15 = 98; //co 15 tygodni
    private static final int REPEAT_WEEKLY_16 = 105; //co 16 tygodni
    private static final int REPEAT_WEEKLY_17 = 112; //co 17 tygodni
    private static final int REPEAT_WEEKLY_18 = 119; //co 18 tygodni
    private static final int REPEAT_WEEKLY_19 = 126; //co 19 tygodni
    private static final int REPEAT_WEEKLY_20 = 133; //co 20 tygodni
    private static final int REPEAT_WEEKLY_21 = 140; //co 21 tygodni
    private static final int REPEAT_WEEKLY_22 = 147; //co 22 tygodni
    private static final int REPEAT_WEEKLY_23 = 154; //co 23 tygodni
    private static final int REPEAT_WEEKLY_24 = 161; //co 24 tygodni

    /**
     * Holds all 37 codes in this order: no repeat, weekly 1 to 12, monthly 1 to 12, then weekly 13
     * to 24, so a code's position here does not follow its numeric order.
     */
    public static final int[] REPEAT_VALUES = new int[]{
            REPEAT_NEVER,

            REPEAT_WEEKLY_1, REPEAT_WEEKLY_2,
            REPEAT_WEEKLY_3, REPEAT_WEEKLY_4,
            REPEAT_WEEKLY_5, REPEAT_WEEKLY_6,
            REPEAT_WEEKLY_7, REPEAT_WEEKLY_8,
            REPEAT_WEEKLY_9, REPEAT_WEEKLY_10,
            REPEAT_WEEKLY_11, REPEAT_WEEKLY_12,

            REPEAT_MONTHLY_1, REPEAT_MONTHLY_2,
            REPEAT_MONTHLY_3, REPEAT_MONTHLY_4,
            REPEAT_MONTHLY_5, REPEAT_MONTHLY_6,
            REPEAT_MONTHLY_7, REPEAT_MONTHLY_8, REPEAT_MONTHLY_9,
            REPEAT_MONTHLY_10, REPEAT_MONTHLY_11,
            REPEAT_MONTHLY_12,

            REPEAT_WEEKLY_13, REPEAT_WEEKLY_14,
            REPEAT_WEEKLY_15, REPEAT_WEEKLY_16,
            REPEAT_WEEKLY_17, REPEAT_WEEKLY_18,
            REPEAT_WEEKLY_19, REPEAT_WEEKLY_20,
            REPEAT_WEEKLY_21, REPEAT_WEEKLY_22,
            REPEAT_WEEKLY_23, REPEAT_WEEKLY_24
    };

    /**
     * Raw code, kept exactly as passed to the int constructor even when convertFromInt does not
     * recognise it.
     */
    private int mRepeatValue;
    /**
     * Interval kind; the int constructor always sets a non-null kind, while the pair constructor
     * stores whatever kind it is given.
     */
    private RepeatInterval mRepeatInterval;
    /**
     * Count of weeks or months; it is 0 for NEVER when built from a code, and is the caller's
     * value for NEVER when built from a pair.
     */
    private int mIntervalValue;

    /**
     * The code is stored before conversion; 14 yields WEEKLY with count 3, -4 yields MONTHLY with
     * count 3, and 500 yields NEVER with count 0 while getRepeatValue still returns 500.
     */
    public AlarmRepeat(int repeat) {
        mRepeatValue = repeat;
        convertFromInt(repeat);
    }

    /**
     * Counts outside 1..24 for WEEKLY or 1..12 for MONTHLY are replaced by 1, so (WEEKLY, 30) ends
     * up as code 0 with count 1.
     */
    public AlarmRepeat(RepeatInterval repeatInterval, int repeatIntervalValue) {
        mRepeatInterval = repeatInterval;
        mIntervalValue = repeatIntervalValue;

        convertToInt(repeatInterval, repeatIntervalValue);
    }

    /**
     * Sets only the interval and count; mRepeatValue must already be assigned by the caller. Each
     * case is a direct lookup, so a new code needs a matching case here and in convertToInt.
     */
    private void convertFromInt(int repeat) {
        switch (repeat) {
            case REPEAT_NEVER:
                mRepeatInterval = RepeatInterval.NEVER;
                mIntervalValue = 0;
                break;

            case REPEAT_WEEKLY_1:
                mRepeatInterval = RepeatInterval.WEEKLY;
                mIntervalValue = 1;
                break;

            case REPEAT_WEEKLY_2:
                mRepeatInterval = RepeatInterval.WEEKLY;
                mIntervalValue = 2;
                break;

            case REPEAT_WEEKLY_3:
                mRepeatInterval = RepeatInterval.WEEKLY;
                mIntervalValue = 3;
                break;

            case REPEAT_WEEKLY_4:
                mRepeatInterval = RepeatInterval.WEEKLY;
                mIntervalValue = 4;
                break;

            case REPEAT_WEEKLY_5:
                mRepeatInterval = RepeatInterval.WEEKLY;
                mIntervalValue = 5;
                break;

            case REPEAT_WEEKLY_6:
                mRepeatInterval = RepeatInterval.WEEKLY;
                mIntervalValue = 6;
                break;

            case REPEAT_WEEKLY_7:
                mRepeatInterval = RepeatInterval.WEEKLY;
                mIntervalValue = 7;
                break;

            case REPEAT_WEEKLY_8:
                mRepeatInterval = RepeatInterval.WEEKLY;
                mIntervalValue = 8;
                break;

            case REPEAT_WEEKLY_9:
                mRepeatInterval = RepeatInterval.WEEKLY;
                mIntervalValue = 9;
                break;

            case REPEAT_WEEKLY_10:
                mRepeatInterval = RepeatInterval.WEEKLY;
                mIntervalValue = 10;
                break;

            case REPEAT_WEEKLY_11:
                mRepeatInterval = RepeatInterval.WEEKLY;
                mIntervalValue = 11;
                break;

            case REPEAT_WEEKLY_12:
                mRepeatInterval = RepeatInterval.WEEKLY;
                mIntervalValue = 12;
                break;

            // Weekly counts 13 to 24 follow the same 7 * (weeks - 1) rule, ending at 161 for 24
            // weeks.
            case REPEAT_WEEKLY_13:
                mRepeatInterval = RepeatInterval.WEEKLY;
                mIntervalValue = 13;
                break;
            case REPEAT_WEEKLY_14:
                mRepeatInterval = RepeatInterval.WEEKLY;
                mIntervalValue = 14;
                break;

            case REPEAT_WEEKLY_15:
                mRepeatInterval = RepeatInterval.WEEKLY;
                mIntervalValue = 15;
                break;
            case REPEAT_WEEKLY_16:
                mRepeatInterval = RepeatInterval.WEEKLY;
                mIntervalValue = 16;
                break;

            case REPEAT_WEEKLY_17:
                mRepeatInterval = RepeatInterval.WEEKLY;
                mIntervalValue = 17;
                break;
            case REPEAT_WEEKLY_18:
                mRepeatInterval = RepeatInterval.WEEKLY;
                mIntervalValue = 18;
                break;

            case REPEAT_WEEKLY_19:
                mRepeatInterval = RepeatInterval.WEEKLY;
                mIntervalValue = 19;
                break;
            case REPEAT_WEEKLY_20:
                mRepeatInterval = RepeatInterval.WEEKLY;
                mIntervalValue = 20;
                break;

            case REPEAT_WEEKLY_21:
                mRepeatInterval = RepeatInterval.WEEKLY;
                mIntervalValue = 21;
                break;
            case REPEAT_WEEKLY_22:
                mRepeatInterval = RepeatInterval.WEEKLY;
                mIntervalValue = 22;
                break;

            case REPEAT_WEEKLY_23:
                mRepeatInterval = RepeatInterval.WEEKLY;
                mIntervalValue = 23;
                break;
            case REPEAT_WEEKLY_24:
                mRepeatInterval = RepeatInterval.WEEKLY;
                mIntervalValue = 24;
                break;

            // Monthly cases invert code = -(months + 1); -2 gives count 1 and -13 gives count 12.
            case REPEAT_MONTHLY_1:
                mRepeatInterval = RepeatInterval.MONTHLY;
                mIntervalValue = 1;
                break;

            case REPEAT_MONTHLY_2:
                mRepeatInterval = RepeatInterval.MONTHLY;
                mIntervalValue = 2;
                break;

            case REPEAT_MONTHLY_3:
                mRepeatInterval = RepeatInterval.MONTHLY;
                mIntervalValue = 3;
                break;

            case REPEAT_MONTHLY_4:
                mRepeatInterval = RepeatInterval.MONTHLY;
                mIntervalValue = 4;
                break;

            case REPEAT_MONTHLY_5:
                mRepeatInterval = RepeatInterval.MONTHLY;
                mIntervalValue = 5;
                break;

            case REPEAT_MONTHLY_6:
                mRepeatInterval = RepeatInterval.MONTHLY;
                mIntervalValue = 6;
                break;

            case REPEAT_MONTHLY_7:
                mRepeatInterval = RepeatInterval.MONTHLY;
                mIntervalValue = 7;
                break;
            case REPEAT_MONTHLY_8:
                mRepeatInterval = RepeatInterval.MONTHLY;
                mIntervalValue = 8;
                break;

            case REPEAT_MONTHLY_9:
                mRepeatInterval = RepeatInterval.MONTHLY;
                mIntervalValue = 9;
                break;
            case REPEAT_MONTHLY_10:
                mRepeatInterval = RepeatInterval.MONTHLY;
                mIntervalValue = 10;
                break;

            case REPEAT_MONTHLY_11:
                mRepeatInterval = RepeatInterval.MONTHLY;
                mIntervalValue = 11;
                break;
            case REPEAT_MONTHLY_12:
                mRepeatInterval = RepeatInterval.MONTHLY;
                mIntervalValue = 12;
                break;

            // Unrecognised codes such as 3 or -14 land here; the interval becomes NEVER, but
            // mRepeatValue keeps the unrecognised number.
            default:
                mRepeatInterval = RepeatInterval.NEVER;
                mIntervalValue = 0;
                break;
        }
    }

    /**
     * Sets mRepeatValue from the pair, and for an out-of-range count also rewrites mIntervalValue
     * so the two forms stay consistent.
     */
    private void convertToInt(RepeatInterval repeatInterval, int repeatIntervalValue) {
        // For NEVER the count is neither checked nor reset, so getIntervalValue later returns
        // whatever count was passed.
        if (repeatInterval == RepeatInterval.NEVER) {
            mRepeatValue = REPEAT_NEVER;
        } else if (repeatInterval == RepeatInterval.WEEKLY) {
            // Count n maps to the constant 7 * (n - 1); 5 gives 28.
            switch (repeatIntervalValue) {
                case 1:
                    mRepeatValue = REPEAT_WEEKLY_1;
                    break;

                case 2:
                    mRepeatValue = REPEAT_WEEKLY_2;
                    break;

                case 3:
                    mRepeatValue = REPEAT_WEEKLY_3;
                    break;

                case 4:
                    mRepeatValue = REPEAT_WEEKLY_4;
                    break;

                case 5:
                    mRepeatValue = REPEAT_WEEKLY_5;
                    break;

                case 6:
                    mRepeatValue = REPEAT_WEEKLY_6;
                    break;

                case 7:
                    mRepeatValue = REPEAT_WEEKLY_7;
                    break;

                case 8:
                    mRepeatValue = REPEAT_WEEKLY_8;
                    break;

                case 9:
                    mRepeatValue = REPEAT_WEEKLY_9;
                    break;

                case 10:
                    mRepeatValue = REPEAT_WEEKLY_10;
                    break;

                case 11:
                    mRepeatValue = REPEAT_WEEKLY_11;
                    break;

                case 12:
                    mRepeatValue = REPEAT_WEEKLY_12;
                    break;

                case 13:
                    mRepeatValue = REPEAT_WEEKLY_13;
                    break;

                case 14:
                    mRepeatValue = REPEAT_WEEKLY_14;
                    break;

                case 15:
                    mRepeatValue = REPEAT_WEEKLY_15;
                    break;

                case 16:
                    mRepeatValue = REPEAT_WEEKLY_16;
                    break;

                case 17:
                    mRepeatValue = REPEAT_WEEKLY_17;
                    break;

                case 18:
                    mRepeatValue = REPEAT_WEEKLY_18;
                    break;

                case 19:
                    mRepeatValue = REPEAT_WEEKLY_19;
                    break;

                case 20:
                    mRepeatValue = REPEAT_WEEKLY_20;
                    break;

                case 21:
                    mRepeatValue = REPEAT_WEEKLY_21;
                    break;

                case 22:
                    mRepeatValue = REPEAT_WEEKLY_22;
                    break;

                case 23:
                    mRepeatValue = REPEAT_WEEKLY_23;
                    break;

                case 24:
                    mRepeatValue = REPEAT_WEEKLY_24;
                    break;

                // Zero, negative or over-24 counts collapse to one week, and the stored count is
                // rewritten to match.
                default:
                    mIntervalValue = 1;
                    mRepeatValue = REPEAT_WEEKLY_1;
                    break;
            }
        } else if (repeatInterval == RepeatInterval.MONTHLY) {
            // Count n maps to -(n + 1); 12 gives -13.
            switch (repeatIntervalValue) {
                case 1:
                    mRepeatValue = REPEAT_MONTHLY_1;
                    break;

                case 2:
                    mRepeatValue = REPEAT_MONTHLY_2;
                    break;

                case 3:
                    mRepeatValue = REPEAT_MONTHLY_3;
                    break;

                case 4:
                    mRepeatValue = REPEAT_MONTHLY_4;
                    break;

                case 5:
                    mRepeatValue = REPEAT_MONTHLY_5;
                    break;

                case 6:
                    mRepeatValue = REPEAT_MONTHLY_6;
                    break;

                case 7:
                    mRepeatValue = REPEAT_MONTHLY_7;
                    break;

                case 8:
                    mRepeatValue = REPEAT_MONTHLY_8;
                    break;

                case 9:
                    mRepeatValue = REPEAT_MONTHLY_9;
                    break;

                case 10:
                    mRepeatValue = REPEAT_MONTHLY_10;
                    break;

                case 11:
                    mRepeatValue = REPEAT_MONTHLY_11;
                    break;

                case 12:
                    mRepeatValue = REPEAT_MONTHLY_12;
                    break;

                // Zero, negative or over-12 counts collapse to one month, again rewriting the
                // stored count.
                default:
                    mIntervalValue = 1;
                    mRepeatValue = REPEAT_MONTHLY_1;
                    break;
            }
        }
    }

    /**
     * For any interval other than NEVER, a stored 0 is replaced by 1 and saved back, so later
     * calls also see 1. MonthlyAlarmTimes uses this result as the number of months to skip.
     */
    public int getIntervalValue() {
        if (mRepeatInterval != RepeatInterval.NEVER) {
            if (mIntervalValue == 0)
                mIntervalValue = 1;
        }

        return mIntervalValue;
    }

    public RepeatInterval getRepeatInterval() {
        return mRepeatInterval;
    }

    public int getRepeatValue() {
        return mRepeatValue;
    }

    /**
     * Each kind carries a small int (0, 1 or 2) that fromInt and toInt translate to and from.
     */
    public enum RepeatInterval {

        NEVER(0), WEEKLY(1), MONTHLY(2);

        private int value;

        RepeatInterval(int value) {
            this.value = value;
        }

        /**
         * Maps 1 to WEEKLY and 2 to MONTHLY; every other number, including negatives, yields NEVER
         * rather than failing.
         */
        public static RepeatInterval fromInt(int value) {
            switch (value) {
                case 1:
                    return WEEKLY;

                case 2:
                    return MONTHLY;
            }
            return NEVER;
        }

        /**
         * Inverse of fromInt for the three constants, with NEVER giving 0, so fromInt(x.toInt())
         * returns x for each constant.
         */
        public int toInt() {
            switch (this) {
                case WEEKLY:
                    return 1;
                case MONTHLY:
                    return 2;
            }

            return 0;
        }
    }
}
