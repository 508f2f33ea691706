/*
 * Converts between an alarm's repeat rule, held as an interval type plus a count, and the single
 * integer code stored in the database for it. The int constructor decodes a stored code into type
 * and range through convertFromInt, and the type-and-range constructor encodes them into a code
 * through convertToDatabaseInt, so every instance has its fields set before any getter runs. Each
 * type owns its own band of codes: weekly counts map to multiples of seven from 0, monthly counts
 * to -2 through -13, daily counts to 1002 through 1090, annual to -100, and day-of-week-in-month
 * to 2000 through 2042. Neither direction rejects out-of-band input; each falls back to a default
 * rule instead, and getIntervalRange repairs a zero range lazily.
 */
package com.drabedex.alarmclock.alarmdata.cyclic;

/**
 * Instances are built only through the two constructors, one per direction of the conversion;
 * nothing else writes the fields except the lazy repair in getIntervalRange.
 */
public final class CyclicRepeat
{
	/**
	 * Which band the code belongs to; convertFromInt assigns it for every possible int, so an
	 * instance decoded from the database never leaves it unset.
	 */
	private IntervalType	mIntervalType;
	/**
	 * The stored code: in the int constructor it is the caller's raw value, kept even when it
	 * matches no case, and in the other constructor it is computed, e.g. WEEKLY with a count of 3
	 * gives 14.
	 */
	private int				mDatabaseRepeatValue;
	/**
	 * Count of interval units between repeats, e.g. 3 with WEEKLY; for DAY_OF_WEEK_IN_MONTH it
	 * holds the whole offset from 2000 (week index times seven plus day), not a count.
	 */
	private int				mIntervalRange;

	/**
	 * The only annual code; decoding it always sets the range to 1, and encoding ANNUAL always
	 * writes this value whatever count is given.
	 */
	public final static int REPEAT_ANNUAL = -100;
	/**
	 * Code for a repeat every two days; convertFromInt's default shares this branch and the DAILY
	 * encoder falls back to it, so it is the catch-all in both directions.
	 */
	public final static int REPEAT_DAILY_2 = 1002;

	/**
	 * Daily codes are 1000 plus the day count, continuing here from 3 up to 90; no code exists for
	 * a single day, so DAILY with a count of 1 encodes as REPEAT_DAILY_2.
	 */
	private final static int REPEAT_DAILY_3 = 1003;
	private final static int REPEAT_DAILY_4 = 1004;
	private final static int REPEAT_DAILY_5 = 1005;
	private final static int REPEAT_DAILY_6 = 1006;
	private final static int REPEAT_DAILY_7 = 1007;
	private final static int REPEAT_DAILY_8 = 1008;
	private final static int REPEAT_DAILY_9 = 1009;
	private final static int REPEAT_DAILY_10 = 1010;
	private final static int REPEAT_DAILY_11 = 1011;
	private final static int REPEAT_DAILY_12 = 1012;
	private final static int REPEAT_DAILY_13 = 1013;
	private final static int REPEAT_DAILY_14 = 1014;
	private final static int REPEAT_DAILY_15 = 1015;
	private final static int REPEAT_DAILY_16 = 1016;
	private final static int REPEAT_DAILY_17 = 1017;
	private final static int REPEAT_DAILY_18 = 1018;
	private final static int REPEAT_DAILY_19 = 1019;
	private final static int REPEAT_DAILY_20 = 1020;
	private final static int REPEAT_DAILY_21 = 1021;
	private final static int REPEAT_DAILY_22 = 1022;
	private final static int REPEAT_DAILY_23 = 1023;
	private final static int REPEAT_DAILY_24 = 1024;
	private final static int REPEAT_DAILY_25 = 1025;
	private final static int REPEAT_DAILY_26 = 1026;
	private final static int REPEAT_DAILY_27 = 1027;
	private final static int REPEAT_DAILY_28 = 1028;
	private final static int REPEAT_DAILY_29 = 1029;
	private final static int REPEAT_DAILY_30 = 1030;
	private final static int REPEAT_DAILY_31 = 1031;
	private final static int REPEAT_DAILY_32 = 1032;
	private final static int REPEAT_DAILY_33 = 1033;
	private final static int REPEAT_DAILY_34 = 1034;
	private final static int REPEAT_DAILY_35 = 1035;
	private final static int REPEAT_DAILY_36 = 1036;
	private final static int REPEAT_DAILY_37 = 1037;
	private final static int REPEAT_DAILY_38 = 1038;
	private final static int REPEAT_DAILY_39 = 1039;
	private final static int REPEAT_DAILY_40 = 1040;
	private final static int REPEAT_DAILY_41 = 1041;
	private final static int REPEAT_DAILY_42 = 1042;
	private final static int REPEAT_DAILY_43 = 1043;
	private final static int REPEAT_DAILY_44 = 1044;
	private final static int REPEAT_DAILY_45 = 1045;
	private final static int REPEAT_DAILY_46 = 1046;
	private final static int REPEAT_DAILY_47 = 1047;
	private final static int REPEAT_DAILY_48 = 1048;
	private final static int REPEAT_DAILY_49 = 1049;
	private final static int REPEAT_DAILY_50 = 1050;
	private final static int REPEAT_DAILY_51 = 1051;
	private final static int REPEAT_DAILY_52 = 1052;
	private final static int REPEAT_DAILY_53 = 1053;
	private final static int REPEAT_DAILY_54 = 1054;
	private final static int REPEAT_DAILY_55 = 1055;
	private final static int REPEAT_DAILY_56 = 1056;
	private final static int REPEAT_DAILY_57 = 1057;
	private final static int REPEAT_DAILY_58 = 1058;
	private final static int REPEAT_DAILY_59 = 1059;
	private final static int REPEAT_DAILY_60 = 1060;
	private final static int REPEAT_DAILY_61 = 1061;
	private final static int REPEAT_DAILY_62 = 1062;
	private final static int REPEAT_DAILY_63 = 1063;
	private final static int REPEAT_DAILY_64 = 1064;
	private final static int REPEAT_DAILY_65 = 1065;
	private final static int REPEAT_DAILY_66 = 1066;
	private final static int REPEAT_DAILY_67 = 1067;
	private final static int REPEAT_DAILY_68 = 1068;
	private final static int REPEAT_DAILY_69 = 1069;
	private final static int REPEAT_DAILY_70 = 1070;
	private final static int REPEAT_DAILY_71 = 1071;
	private final static int REPEAT_DAILY_72 = 1072;
	private final static int REPEAT_DAILY_73 = 1073;
	private final static int REPEAT_DAILY_74 = 1074;
	private final static int REPEAT_DAILY_75 = 1075;
	private final static int REPEAT_DAILY_76 = 1076;
	private final static int REPEAT_DAILY_77 = 1077;
	private final static int REPEAT_DAILY_78 = 1078;
	private final static int REPEAT_DAILY_79 = 1079;
	private final static int REPEAT_DAILY_80 = 1080;
	private final static int REPEAT_DAILY_81 = 1081;
	private final static int REPEAT_DAILY_82 = 1082;
	private final static int REPEAT_DAILY_83 = 1083;
	private final static int REPEAT_DAILY_84 = 1084;
	private final static int REPEAT_DAILY_85 = 1085;
	private final static int REPEAT_DAILY_86 = 1086;
	private final static int REPEAT_DAILY_87 = 1087;
	private final static int REPEAT_DAILY_88 = 1088;
	private final static int REPEAT_DAILY_89 = 1089;
	private final static int REPEAT_DAILY_90 = 1090;

	/**
	 * Monthly codes are the negated month count minus one, so every n months is -(n + 1): every 5
	 * months is -6 and every 12 months is -13, all well above REPEAT_ANNUAL.
	 */
	private final static int REPEAT_MONTHLY_1 = -2;
	private final static int REPEAT_MONTHLY_2 = -3;
	private final static int REPEAT_MONTHLY_3 = -4;
	private final static int REPEAT_MONTHLY_4 = -5;
	private final static int REPEAT_MONTHLY_5 = -6;
	private final static int REPEAT_MONTHLY_6 = -7;
	private final static int REPEAT_MONTHLY_7 = -8;
	private final static int REPEAT_MONTHLY_8 = -9;
	private final static int REPEAT_MONTHLY_9 = -10;
	private final static int REPEAT_MONTHLY_10 = -11;
	private final static int REPEAT_MONTHLY_11 = -12;
	private final static int REPEAT_MONTHLY_12 = -13;

	/**
	 * Weekly codes are seven times (weeks minus one): every week is 0, every 3 weeks is 14, every
	 * 24 weeks is 161, and the top of this band stays below 1002, so weekly and daily codes never
	 * overlap.
	 */
	private final static int REPEAT_WEEKLY_1 = 0;
	private final static int REPEAT_WEEKLY_2 = 7;
	private final static int REPEAT_WEEKLY_3 = 14;
	private final static int REPEAT_WEEKLY_4 = 21;
	private final static int REPEAT_WEEKLY_5 = 28;
	private final static int REPEAT_WEEKLY_6 = 35;
	private final static int REPEAT_WEEKLY_7 = 42;
	private final static int REPEAT_WEEKLY_8 = 49;
	private final static int REPEAT_WEEKLY_9 = 56;
	private final static int REPEAT_WEEKLY_10 = 63;
	private final static int REPEAT_WEEKLY_11 = 70;
	private final static int REPEAT_WEEKLY_12 = 77;
	private final static int REPEAT_WEEKLY_13 = 84;
	private final static int REPEAT_WEEKLY_14 = 91;
	private final static int REPEAT_WEEKLY_15 = 98;
	private final static int REPEAT_WEEKLY_16 = 105;
	private final static int REPEAT_WEEKLY_17 = 112;
	private final static int REPEAT_WEEKLY_18 = 119;
	private final static int REPEAT_WEEKLY_19 = 126;
	private final static int REPEAT_WEEKLY_20 = 133;
	private final static int REPEAT_WEEKLY_21 = 140;
	private final static int REPEAT_WEEKLY_22 = 147;
	private final static int REPEAT_WEEKLY_23 = 154;
	private final static int REPEAT_WEEKLY_24 = 161;

	/**
	 * Lists every code that convertFromInt maps through an explicit case, 126 in all, in this
	 * order: weekly 1 to 12, monthly 1 to 12, weekly 13 to 24, daily 2 to 90, then annual.
	 * Day-of-week-in-month codes from 2000 up are not included. Any index into this array depends
	 * on that exact order, so inserting a code shifts every later index.
	 */
	public final static int[] REPEAT_VALUES = { 0, 7, 14, 21, 28, 35, 42, 49, 56, 63, 70, 77, -2, -3, -4, -5, -6, -7, -8, -9, -10, -11, -12, -13, 84, 91, 98, 105, 112, 119, 126, 133, 140, 147, 154, 161, REPEAT_DAILY_2, 1003, 1004,
			1005, 1006, 1007, 1008, 1009, 1010, 1011, 1012, 1013, 1014, 1015, 1016, 1017, 1018, 1019, 1020, 1021, 1022, 1023, 1024, 1025, 1026, 1027, 1028, 1029, 1030, 1031, 1032, 1033, 1034, 1035, 1036, 1037, 1038, 1039, 1040,
			1041, 1042, 1043, 1044, 1045, 1046, 1047, 1048, 1049, 1050, 1051, 1052, 1053, 1054, 1055, 1056, 1057, 1058, 1059, 1060, 1061, 1062, 1063, 1064, 1065, 1066, 1067, 1068, 1069, 1070, 1071, 1072, 1073, 1074, 1075, 1076,
			1077, 1078, 1079, 1080, 1081, 1082, 1083, 1084, 1085, 1086, 1087, 1088, 1089, 1090, REPEAT_ANNUAL };

	/**
	 * Week-of-month slot of a DAY_OF_WEEK_IN_MONTH code, obtained by dividing the offset from 2000
	 * by seven in getWeekInMonth.
	 */
	public enum WeekInMonth
	{
		/**
		 * The constructor arguments equal the numbers toInt returns and the indexes fromInt
		 * accepts, so the two methods round-trip for every constant.
		 */
		FIRST(0), SECOND(1), THIRD(2), FOURTH(3), PENULTIMATE(4), LAST(5);

		/**
		 * Turns a week index into a constant; getWeekInMonth passes it the offset from 2000
		 * divided by seven.
		 */
		public static WeekInMonth fromInt(int value)
		{
			switch (value)
			{
			// Any index outside 0 to 5, negative ones and 6 included, shares the FIRST branch, so
			// this never returns null.
			default:
			case 0:
				return FIRST;
			case 1:
				return SECOND;
			case 2:
				return THIRD;
			case 3:
				return FOURTH;
			case 4:
				return PENULTIMATE;
			case 5:
				return LAST;
			}
		}

		/**
		 * Set once by the constructor; toInt returns the same numbers through its switch instead
		 * of reading this field.
		 */
		private int value;

		WeekInMonth(int value)
		{
			this.value = value;
		}

		/**
		 * Inverse of fromInt: fromInt(x.toInt()) gives back x for every constant.
		 */
		public int toInt()
		{
			switch (this)
			{
			case FIRST:
				return 0;
			case SECOND:
				return 1;
			case THIRD:
				return 2;
			case FOURTH:
				return 3;
			case PENULTIMATE:
				return 4;
			case LAST:
				return 5;
			}
			// Java does not treat a switch statement over an enum as exhaustive, so a return after
			// it is needed to compile; every constant returns before reaching it.
			return 0;
		}
	}

	/**
	 * Selects the band of codes; its own int form, 1 to 5, is separate from the stored repeat code
	 * and is not what the database column holds.
	 */
	public enum IntervalType
	{

		WEEKLY(1), MONTHLY(2), DAILY(3), ANNUAL(4), DAY_OF_WEEK_IN_MONTH(5);

		/**
		 * Turns the 1-to-5 number from toInt back into a constant.
		 */
		public static IntervalType fromInt(int intervalType)
		{
			switch (intervalType)
			{
			// Any number outside 1 to 5, including 0 and negatives, shares the DAILY branch, so
			// this never returns null.
			default:
			case 3:
				return DAILY;
			case 1:
				return WEEKLY;
			case 2:
				return MONTHLY;
			case 4:
				return ANNUAL;
			case 5:
				return DAY_OF_WEEK_IN_MONTH;
			}
		}

		private int value;

		IntervalType(int value)
		{
			this.value = value;
		}

		/**
		 * Returns the same numbers as the constructor arguments, so fromInt(x.toInt()) gives back
		 * x for every constant.
		 */
		public int toInt()
		{
			switch (this)
			{
			case DAILY:
				return 3;
			case WEEKLY:
				return 1;
			case MONTHLY:
				return 2;
			case ANNUAL:
				return 4;
			case DAY_OF_WEEK_IN_MONTH:
				return 5;
			}
			// Required after a switch statement over an enum; every constant returns before this
			// line.
			return 0;
		}
	}

	/**
	 * Constructor that pre-loads fields from database value.
	 */
	public CyclicRepeat(int dbRepeatValue)
	{
		// The raw code is kept before decoding and convertFromInt never touches it, so
		// getDatabaseRepeatValue returns exactly what was passed, even an unknown code such as 5
		// that decodes as DAILY every 2 days.
		mDatabaseRepeatValue = dbRepeatValue;
		// Decoding assigns both mIntervalType and mIntervalRange for every int, so on this path
		// getIntervalType never returns null.
		convertFromInt(dbRepeatValue);
	}

	/**
	 * General constructor, which fills fields from given values.
	 * 
	 * @param intervalType
	 *            Cyclic alarm interval type.
	 * @param intervalRange
	 *            How many intervalType values can pass between ticks.
	 */
	public CyclicRepeat(IntervalType intervalType, int intervalRange)
	{
		// Fields are assigned before encoding because the encoder may overwrite mIntervalRange
		// with a default when the count has no code; e.g. WEEKLY 30 ends with range 1 and code 0.
		// Assigning after the call would undo that reset and leave the range out of step with the
		// code.
		mIntervalType = intervalType;
		mIntervalRange = intervalRange;
		// With a null type no branch in the encoder matches, so mDatabaseRepeatValue keeps Java's
		// default of 0.
		convertToDatabaseInt(intervalType, intervalRange);
	}

	/**
	 * Decodes a stored code into mIntervalType and mIntervalRange without changing
	 * mDatabaseRepeatValue. Codes that match no case land in the default, which is every 2 days;
	 * the check after the switch then re-decodes the 2000 to 2042 band.
	 */
	private void convertFromInt(int dbRep)
	{
		switch (dbRep)
		{
		// Weekly codes decode by their position in the band: code 7n maps to every n + 1 weeks,
		// e.g. 0 to 1 and 14 to 3.
		case REPEAT_WEEKLY_1:
			mIntervalRange = 1;
			mIntervalType = IntervalType.WEEKLY;
			break;
		case REPEAT_WEEKLY_2:
			mIntervalRange = 2;
			mIntervalType = IntervalType.WEEKLY;
			break;
		case REPEAT_WEEKLY_3:
			mIntervalRange = 3;
			mIntervalType = IntervalType.WEEKLY;
			break;
		case REPEAT_WEEKLY_4:
			mIntervalRange = 4;
			mIntervalType = IntervalType.WEEKLY;
			break;
		case REPEAT_WEEKLY_5:
			mIntervalRange = 5;
			mIntervalType = IntervalType.WEEKLY;
			break;
		case REPEAT_WEEKLY_6:
			mIntervalRange = 6;
			mIntervalType = IntervalType.WEEKLY;
			break;
		case REPEAT_WEEKLY_7:
			mIntervalRange = 7;
			mIntervalType = IntervalType.WEEKLY;
			break;
		case REPEAT_WEEKLY_8:
			mIntervalRange = 8;
			mIntervalType = IntervalType.WEEKLY;
			break;
		case REPEAT_WEEKLY_9:
			mIntervalRange = 9;
			mIntervalType = IntervalType.WEEKLY;
			break;
		case REPEAT_WEEKLY_10:
			mIntervalRange = 10;
			mIntervalType = IntervalType.WEEKLY;
			break;
		case REPEAT_WEEKLY_11:
			mIntervalRange = 11;
			mIntervalType = IntervalType.WEEKLY;
			break;
		case REPEAT_WEEKLY_12:
			mIntervalRange = 12;
			mIntervalType = IntervalType.WEEKLY;
			break;
		case REPEAT_WEEKLY_13:
			mIntervalRange = 13;
			mIntervalType = IntervalType.WEEKLY;
			break;
		case REPEAT_WEEKLY_14:
			mIntervalRange = 14;
			mIntervalType = IntervalType.WEEKLY;
			break;
		case REPEAT_WEEKLY_15:
			mIntervalRange = 15;
			mIntervalType = IntervalType.WEEKLY;
			break;
		case REPEAT_WEEKLY_16:
			mIntervalRange = 16;
			mIntervalType = IntervalType.WEEKLY;
			break;
		case REPEAT_WEEKLY_17:
			mIntervalRange = 17;
			mIntervalType = IntervalType.WEEKLY;
			break;
		case REPEAT_WEEKLY_18:
			mIntervalRange = 18;
			mIntervalType = IntervalType.WEEKLY;
			break;
		case REPEAT_WEEKLY_19:
			mIntervalRange = 19;
			mIntervalType = IntervalType.WEEKLY;
			break;
		case REPEAT_WEEKLY_20:
			mIntervalRange = 20;
			mIntervalType = IntervalType.WEEKLY;
			break;
		case REPEAT_WEEKLY_21:
			mIntervalRange = 21;
			mIntervalType = IntervalType.WEEKLY;
			break;
		case REPEAT_WEEKLY_22:
			mIntervalRange = 22;
			mIntervalType = IntervalType.WEEKLY;
			break;
		case REPEAT_WEEKLY_23:
			mIntervalRange = 23;
			mIntervalType = IntervalType.WEEKLY;
			break;
		case REPEAT_WEEKLY_24:
			mIntervalRange = 24;
			mIntervalType = IntervalType.WEEKLY;
			break;
		// Monthly codes decode as their negation minus one, e.g. -4 gives every 3 months.
		case REPEAT_MONTHLY_1:
			mIntervalRange = 1;
			mIntervalType = IntervalType.MONTHLY;
			break;
		case REPEAT_MONTHLY_2:
			mIntervalRange = 2;
			mIntervalType = IntervalType.MONTHLY;
			break;
		case REPEAT_MONTHLY_3:
			mIntervalRange = 3;
			mIntervalType = IntervalType.MONTHLY;
			break;
		case REPEAT_MONTHLY_4:
			mIntervalRange = 4;
			mIntervalType = IntervalType.MONTHLY;
			break;
		case REPEAT_MONTHLY_5:
			mIntervalRange = 5;
			mIntervalType = IntervalType.MONTHLY;
			break;
		case REPEAT_MONTHLY_6:
			mIntervalRange = 6;
			mIntervalType = IntervalType.MONTHLY;
			break;
		case REPEAT_MONTHLY_7:
			mIntervalRange = 7;
			mIntervalType = IntervalType.MONTHLY;
			break;
		case REPEAT_MONTHLY_8:
			mIntervalRange = 8;
			mIntervalType = IntervalType.MONTHLY;
			break;
		case REPEAT_MONTHLY_9:
			mIntervalRange = 9;
			mIntervalType = IntervalType.MONTHLY;
			break;
		case REPEAT_MONTHLY_10:
			mIntervalRange = 10;
			mIntervalType = IntervalType.MONTHLY;
			break;
		case REPEAT_MONTHLY_11:
			mIntervalRange = 11;
			mIntervalType = IntervalType.MONTHLY;
			break;
		case REPEAT_MONTHLY_12:
			mIntervalRange = 12;
			mIntervalType = IntervalType.MONTHLY;
			break;
		// The default shares the REPEAT_DAILY_2 branch, so unlisted codes such as 1, -1, -14,
		// 1001, 1091 and the whole 2000 band all decode here first as every 2 days.
		default:
		case REPEAT_DAILY_2:
			mIntervalRange = 2;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_3:
			mIntervalRange = 3;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_4:
			mIntervalRange = 4;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_5:
			mIntervalRange = 5;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_6:
			mIntervalRange = 6;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_7:
			mIntervalRange = 7;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_8:
			mIntervalRange = 8;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_9:
			mIntervalRange = 9;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_10:
			mIntervalRange = 10;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_11:
			mIntervalRange = 11;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_12:
			mIntervalRange = 12;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_13:
			mIntervalRange = 13;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_14:
			mIntervalRange = 14;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_15:
			mIntervalRange = 15;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_16:
			mIntervalRange = 16;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_17:
			mIntervalRange = 17;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_18:
			mIntervalRange = 18;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_19:
			mIntervalRange = 19;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_20:
			mIntervalRange = 20;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_21:
			mIntervalRange = 21;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_22:
			mIntervalRange = 22;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_23:
			mIntervalRange = 23;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_24:
			mIntervalRange = 24;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_25:
			mIntervalRange = 25;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_26:
			mIntervalRange = 26;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_27:
			mIntervalRange = 27;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_28:
			mIntervalRange = 28;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_29:
			mIntervalRange = 29;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_30:
			mIntervalRange = 30;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_31:
			mIntervalRange = 31;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_32:
			mIntervalRange = 32;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_33:
			mIntervalRange = 33;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_34:
			mIntervalRange = 34;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_35:
			mIntervalRange = 35;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_36:
			mIntervalRange = 36;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_37:
			mIntervalRange = 37;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_38:
			mIntervalRange = 38;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_39:
			mIntervalRange = 39;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_40:
			mIntervalRange = 40;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_41:
			mIntervalRange = 41;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_42:
			mIntervalRange = 42;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_43:
			mIntervalRange = 43;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_44:
			mIntervalRange = 44;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_45:
			mIntervalRange = 45;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_46:
			mIntervalRange = 46;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_47:
			mIntervalRange = 47;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_48:
			mIntervalRange = 48;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_49:
			mIntervalRange = 49;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_50:
			mIntervalRange = 50;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_51:
			mIntervalRange = 51;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_52:
			mIntervalRange = 52;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_53:
			mIntervalRange = 53;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_54:
			mIntervalRange = 54;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_55:
			mIntervalRange = 55;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_56:
			mIntervalRange = 56;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_57:
			mIntervalRange = 57;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_58:
			mIntervalRange = 58;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_59:
			mIntervalRange = 59;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_60:
			mIntervalRange = 60;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_61:
			mIntervalRange = 61;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_62:
			mIntervalRange = 62;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_63:
			mIntervalRange = 63;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_64:
			mIntervalRange = 64;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_65:
			mIntervalRange = 65;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_66:
			mIntervalRange = 66;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_67:
			mIntervalRange = 67;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_68:
			mIntervalRange = 68;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_69:
			mIntervalRange = 69;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_70:
			mIntervalRange = 70;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_71:
			mIntervalRange = 71;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_72:
			mIntervalRange = 72;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_73:
			mIntervalRange = 73;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_74:
			mIntervalRange = 74;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_75:
			mIntervalRange = 75;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_76:
			mIntervalRange = 76;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_77:
			mIntervalRange = 77;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_78:
			mIntervalRange = 78;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_79:
			mIntervalRange = 79;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_80:
			mIntervalRange = 80;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_81:
			mIntervalRange = 81;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_82:
			mIntervalRange = 82;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_83:
			mIntervalRange = 83;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_84:
			mIntervalRange = 84;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_85:
			mIntervalRange = 85;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_86:
			mIntervalRange = 86;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_87:
			mIntervalRange = 87;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_88:
			mIntervalRange = 88;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_89:
			mIntervalRange = 89;
			mIntervalType = IntervalType.DAILY;
			break;
		case REPEAT_DAILY_90:
			mIntervalRange = 90;
			mIntervalType = IntervalType.DAILY;
			break;
		// Annual has no count in its code, so the range is fixed at 1.
		case REPEAT_ANNUAL:
			mIntervalRange = 1;
			mIntervalType = IntervalType.ANNUAL;
			break;
		}

		// The day-of-week-in-month band has no switch case, so these codes have already passed
		// through the default as DAILY; this check must stay after the switch to overwrite that.
		// Example: 2017 gives range 17, which getWeekInMonth reads as index 17 / 7 = 2 (THIRD) and
		// getDayOfWeekInMonth as 17 % 7 = 3.
		if (dbRep >= 2000 && dbRep <= 2042)
		{
			// The range here holds the full offset 0 to 42, not a count of intervals.
			mIntervalRange = dbRep - 2000;
			mIntervalType = IntervalType.DAY_OF_WEEK_IN_MONTH;
		}
	}

	/**
	 * Encodes a type and count into mDatabaseRepeatValue, reading the type argument rather than
	 * the field. ANNUAL and WEEKLY return early; the MONTHLY, DAILY and DAY_OF_WEEK_IN_MONTH tests
	 * run in turn, which is harmless because a type matches only one of them. For the first three
	 * types an unknown count is replaced by a default, and mIntervalRange is rewritten to match
	 * it.
	 */
	private void convertToDatabaseInt(IntervalType type, int value)
	{
		// The count is ignored and mIntervalRange stays as passed; getIntervalRange later turns a
		// 0 into 1 for this type.
		if (type == IntervalType.ANNUAL)
		{
			mDatabaseRepeatValue = REPEAT_ANNUAL;
			return;
		}

		// Counts 1 to 24 map to 7 times (count minus one), e.g. every 4 weeks stores 21.
		if (type == IntervalType.WEEKLY)
		{
			switch (value)
			{
			case 1:
				mDatabaseRepeatValue = REPEAT_WEEKLY_1;
				break;
			case 2:
				mDatabaseRepeatValue = REPEAT_WEEKLY_2;
				break;
			case 3:
				mDatabaseRepeatValue = REPEAT_WEEKLY_3;
				break;
			case 4:
				mDatabaseRepeatValue = REPEAT_WEEKLY_4;
				break;
			case 5:
				mDatabaseRepeatValue = REPEAT_WEEKLY_5;
				break;
			case 6:
				mDatabaseRepeatValue = REPEAT_WEEKLY_6;
				break;
			case 7:
				mDatabaseRepeatValue = REPEAT_WEEKLY_7;
				break;
			case 8:
				mDatabaseRepeatValue = REPEAT_WEEKLY_8;
				break;
			case 9:
				mDatabaseRepeatValue = REPEAT_WEEKLY_9;
				break;
			case 10:
				mDatabaseRepeatValue = REPEAT_WEEKLY_10;
				break;
			case 11:
				mDatabaseRepeatValue = REPEAT_WEEKLY_11;
				break;
			case 12:
				mDatabaseRepeatValue = REPEAT_WEEKLY_12;
				break;
			case 13:
				mDatabaseRepeatValue = REPEAT_WEEKLY_13;
				break;
			case 14:
				mDatabaseRepeatValue = REPEAT_WEEKLY_14;
				break;
			case 15:
				mDatabaseRepeatValue = REPEAT_WEEKLY_15;
				break;
			case 16:
				mDatabaseRepeatValue = REPEAT_WEEKLY_16;
				break;
			case 17:
				mDatabaseRepeatValue = REPEAT_WEEKLY_17;
				break;
			case 18:
				mDatabaseRepeatValue = REPEAT_WEEKLY_18;
				break;
			case 19:
				mDatabaseRepeatValue = REPEAT_WEEKLY_19;
				break;
			case 20:
				mDatabaseRepeatValue = REPEAT_WEEKLY_20;
				break;
			case 21:
				mDatabaseRepeatValue = REPEAT_WEEKLY_21;
				break;
			case 22:
				mDatabaseRepeatValue = REPEAT_WEEKLY_22;
				break;
			case 23:
				mDatabaseRepeatValue = REPEAT_WEEKLY_23;
				break;
			case 24:
				mDatabaseRepeatValue = REPEAT_WEEKLY_24;
				break;
			// Counts outside 1 to 24, zero and negatives included, become every week, and the
			// range is reset so the field and the code agree.
			default:
				mIntervalRange = 1;
				mDatabaseRepeatValue = REPEAT_WEEKLY_1;
				break;
			}
			// Returning skips the later type tests, none of which could match a WEEKLY type.
			return;
		}
		// Without braces or a return this if governs only the switch below; control then reaches
		// the DAILY and DAY_OF_WEEK_IN_MONTH tests, which cannot match a MONTHLY type.
		if (type == IntervalType.MONTHLY)
			switch (value)
			{
			case 1:
				mDatabaseRepeatValue = REPEAT_MONTHLY_1;
				break;
			case 2:
				mDatabaseRepeatValue = REPEAT_MONTHLY_2;
				break;
			case 3:
				mDatabaseRepeatValue = REPEAT_MONTHLY_3;
				break;
			case 4:
				mDatabaseRepeatValue = REPEAT_MONTHLY_4;
				break;
			case 5:
				mDatabaseRepeatValue = REPEAT_MONTHLY_5;
				break;
			case 6:
				mDatabaseRepeatValue = REPEAT_MONTHLY_6;
				break;
			case 7:
				mDatabaseRepeatValue = REPEAT_MONTHLY_7;
				break;
			case 8:
				mDatabaseRepeatValue = REPEAT_MONTHLY_8;
				break;
			case 9:
				mDatabaseRepeatValue = REPEAT_MONTHLY_9;
				break;
			case 10:
				mDatabaseRepeatValue = REPEAT_MONTHLY_10;
				break;
			case 11:
				mDatabaseRepeatValue = REPEAT_MONTHLY_11;
				break;
			case 12:
				mDatabaseRepeatValue = REPEAT_MONTHLY_12;
				break;
			// Counts outside 1 to 12 become every month, with the range reset to match.
			default:
				mIntervalRange = 1;
				mDatabaseRepeatValue = REPEAT_MONTHLY_1;
				break;
			}

		// Counts 2 to 90 map to 1000 plus the count, e.g. every 45 days stores 1045.
		if (type == IntervalType.DAILY)
		{
			switch (value)
			{
			case 2:
				mDatabaseRepeatValue = REPEAT_DAILY_2;
				break;
			case 3:
				mDatabaseRepeatValue = REPEAT_DAILY_3;
				break;
			case 4:
				mDatabaseRepeatValue = REPEAT_DAILY_4;
				break;
			case 5:
				mDatabaseRepeatValue = REPEAT_DAILY_5;
				break;
			case 6:
				mDatabaseRepeatValue = REPEAT_DAILY_6;
				break;
			case 7:
				mDatabaseRepeatValue = REPEAT_DAILY_7;
				break;
			case 8:
				mDatabaseRepeatValue = REPEAT_DAILY_8;
				break;
			case 9:
				mDatabaseRepeatValue = REPEAT_DAILY_9;
				break;
			case 10:
				mDatabaseRepeatValue = REPEAT_DAILY_10;
				break;
			case 11:
				mDatabaseRepeatValue = REPEAT_DAILY_11;
				break;
			case 12:
				mDatabaseRepeatValue = REPEAT_DAILY_12;
				break;
			case 13:
				mDatabaseRepeatValue = REPEAT_DAILY_13;
				break;
			case 14:
				mDatabaseRepeatValue = REPEAT_DAILY_14;
				break;
			case 15:
				mDatabaseRepeatValue = REPEAT_DAILY_15;
				break;
			case 16:
				mDatabaseRepeatValue = REPEAT_DAILY_16;
				break;
			case 17:
				mDatabaseRepeatValue = REPEAT_DAILY_17;
				break;
			case 18:
				mDatabaseRepeatValue = REPEAT_DAILY_18;
				break;
			case 19:
				mDatabaseRepeatValue = REPEAT_DAILY_19;
				break;
			case 20:
				mDatabaseRepeatValue = REPEAT_DAILY_20;
				break;
			case 21:
				mDatabaseRepeatValue = REPEAT_DAILY_21;
				break;
			case 22:
				mDatabaseRepeatValue = REPEAT_DAILY_22;
				break;
			case 23:
				mDatabaseRepeatValue = REPEAT_DAILY_23;
				break;
			case 24:
				mDatabaseRepeatValue = REPEAT_DAILY_24;
				break;
			case 25:
				mDatabaseRepeatValue = REPEAT_DAILY_25;
				break;
			case 26:
				mDatabaseRepeatValue = REPEAT_DAILY_26;
				break;
			case 27:
				mDatabaseRepeatValue = REPEAT_DAILY_27;
				break;
			case 28:
				mDatabaseRepeatValue = REPEAT_DAILY_28;
				break;
			case 29:
				mDatabaseRepeatValue = REPEAT_DAILY_29;
				break;
			case 30:
				mDatabaseRepeatValue = REPEAT_DAILY_30;
				break;
			case 31:
				mDatabaseRepeatValue = REPEAT_DAILY_31;
				break;
			case 32:
				mDatabaseRepeatValue = REPEAT_DAILY_32;
				break;
			case 33:
				mDatabaseRepeatValue = REPEAT_DAILY_33;
				break;
			case 34:
				mDatabaseRepeatValue = REPEAT_DAILY_34;
				break;
			case 35:
				mDatabaseRepeatValue = REPEAT_DAILY_35;
				break;
			case 36:
				mDatabaseRepeatValue = REPEAT_DAILY_36;
				break;
			case 37:
				mDatabaseRepeatValue = REPEAT_DAILY_37;
				break;
			case 38:
				mDatabaseRepeatValue = REPEAT_DAILY_38;
				break;
			case 39:
				mDatabaseRepeatValue = REPEAT_DAILY_39;
				break;
			case 40:
				mDatabaseRepeatValue = REPEAT_DAILY_40;
				break;
			case 41:
				mDatabaseRepeatValue = REPEAT_DAILY_41;
				break;
			case 42:
				mDatabaseRepeatValue = REPEAT_DAILY_42;
				break;
			case 43:
				mDatabaseRepeatValue = REPEAT_DAILY_43;
				break;
			case 44:
				mDatabaseRepeatValue = REPEAT_DAILY_44;
				break;
			case 45:
				mDatabaseRepeatValue = REPEAT_DAILY_45;
				break;
			case 46:
				mDatabaseRepeatValue = REPEAT_DAILY_46;
				break;
			case 47:
				mDatabaseRepeatValue = REPEAT_DAILY_47;
				break;
			case 48:
				mDatabaseRepeatValue = REPEAT_DAILY_48;
				break;
			case 49:
				mDatabaseRepeatValue = REPEAT_DAILY_49;
				break;
			case 50:
				mDatabaseRepeatValue = REPEAT_DAILY_50;
				break;
			case 51:
				mDatabaseRepeatValue = REPEAT_DAILY_51;
				break;
			case 52:
				mDatabaseRepeatValue = REPEAT_DAILY_52;
				break;
			case 53:
				mDatabaseRepeatValue = REPEAT_DAILY_53;
				break;
			case 54:
				mDatabaseRepeatValue = REPEAT_DAILY_54;
				break;
			case 55:
				mDatabaseRepeatValue = REPEAT_DAILY_55;
				break;
			case 56:
				mDatabaseRepeatValue = REPEAT_DAILY_56;
				break;
			case 57:
				mDatabaseRepeatValue = REPEAT_DAILY_57;
				break;
			case 58:
				mDatabaseRepeatValue = REPEAT_DAILY_58;
				break;
			case 59:
				mDatabaseRepeatValue = REPEAT_DAILY_59;
				break;
			case 60:
				mDatabaseRepeatValue = REPEAT_DAILY_60;
				break;
			case 61:
				mDatabaseRepeatValue = REPEAT_DAILY_61;
				break;
			case 62:
				mDatabaseRepeatValue = REPEAT_DAILY_62;
				break;
			case 63:
				mDatabaseRepeatValue = REPEAT_DAILY_63;
				break;
			case 64:
				mDatabaseRepeatValue = REPEAT_DAILY_64;
				break;
			case 65:
				mDatabaseRepeatValue = REPEAT_DAILY_65;
				break;
			case 66:
				mDatabaseRepeatValue = REPEAT_DAILY_66;
				break;
			case 67:
				mDatabaseRepeatValue = REPEAT_DAILY_67;
				break;
			case 68:
				mDatabaseRepeatValue = REPEAT_DAILY_68;
				break;
			case 69:
				mDatabaseRepeatValue = REPEAT_DAILY_69;
				break;
			case 70:
				mDatabaseRepeatValue = REPEAT_DAILY_70;
				break;
			case 71:
				mDatabaseRepeatValue = REPEAT_DAILY_71;
				break;
			case 72:
				mDatabaseRepeatValue = REPEAT_DAILY_72;
				break;
			case 73:
				mDatabaseRepeatValue = REPEAT_DAILY_73;
				break;
			case 74:
				mDatabaseRepeatValue = REPEAT_DAILY_74;
				break;
			case 75:
				mDatabaseRepeatValue = REPEAT_DAILY_75;
				break;
			case 76:
				mDatabaseRepeatValue = REPEAT_DAILY_76;
				break;
			case 77:
				mDatabaseRepeatValue = REPEAT_DAILY_77;
				break;
			case 78:
				mDatabaseRepeatValue = REPEAT_DAILY_78;
				break;
			case 79:
				mDatabaseRepeatValue = REPEAT_DAILY_79;
				break;
			case 80:
				mDatabaseRepeatValue = REPEAT_DAILY_80;
				break;
			case 81:
				mDatabaseRepeatValue = REPEAT_DAILY_81;
				break;
			case 82:
				mDatabaseRepeatValue = REPEAT_DAILY_82;
				break;
			case 83:
				mDatabaseRepeatValue = REPEAT_DAILY_83;
				break;
			case 84:
				mDatabaseRepeatValue = REPEAT_DAILY_84;
				break;
			case 85:
				mDatabaseRepeatValue = REPEAT_DAILY_85;
				break;
			case 86:
				mDatabaseRepeatValue = REPEAT_DAILY_86;
				break;
			case 87:
				mDatabaseRepeatValue = REPEAT_DAILY_87;
				break;
			case 88:
				mDatabaseRepeatValue = REPEAT_DAILY_88;
				break;
			case 89:
				mDatabaseRepeatValue = REPEAT_DAILY_89;
				break;
			case 90:
				mDatabaseRepeatValue = REPEAT_DAILY_90;
				break;
			// Counts below 2 or above 90, including 1, become every 2 days: DAILY 1 stores 1002
			// and its range becomes 2.
			default:
				mIntervalRange = 2;
				mDatabaseRepeatValue = REPEAT_DAILY_2;
				break;
			}
		}

		// The value packs week index times seven plus day: third week (index 2) and day 3 give 2 *
		// 7 + 3 = 17, stored as 2017.
		if (type == IntervalType.DAY_OF_WEEK_IN_MONTH)
		{
			// Values outside 0 to 42 store 2000, week index 0 and day 0; unlike the other
			// fallbacks this one leaves mIntervalRange as passed.
			if (value >= 0 && value <= 42)
				mDatabaseRepeatValue = 2000 + value;
			else
				mDatabaseRepeatValue = 2000;
		}
	}

	/**
	 * On the decoding path this is the caller's exact input; on the encoding path, for any
	 * non-null type, it is a code convertFromInt would map back to that same type.
	 */
	public int getDatabaseRepeatValue()
	{
		return mDatabaseRepeatValue;
	}

	/**
	 * Meaningful only when interval type is IntervalType.DAY_OF_WEEK_IN_MONTH.
	 */
	public int getDayOfWeekInMonth()
	{
		// Remainder of the offset from 2000 by seven, 0 to 6 for codes in the 2000 to 2042 band.
		// Java's % keeps the sign of the dividend, so codes below 2000 give zero or negative
		// results.
		return (mDatabaseRepeatValue - 2000) % 7;
	}

	/**
	 * Not a pure read: a zero range is replaced and written back to the field, so later calls
	 * return the repaired value. After decoding, zero occurs only for code 2000; after encoding, a
	 * zero passed with ANNUAL or DAY_OF_WEEK_IN_MONTH arrives here unchanged, since the other
	 * types already reset it.
	 */
	public int getIntervalRange()
	{
		// Only zero is repaired; a negative count passed with ANNUAL or an out-of-band value with
		// DAY_OF_WEEK_IN_MONTH is returned as stored.
		if (mIntervalRange == 0)
		{
			// DAILY uses 2 because no one-day code exists, matching the encoder's daily fallback;
			// any other type except DAY_OF_WEEK_IN_MONTH uses 1, its smallest encodable count.
			if (mIntervalType == IntervalType.DAILY)
				mIntervalRange = 2;
			else if (mIntervalType == IntervalType.DAY_OF_WEEK_IN_MONTH)
			{
				// a range of 0 is valid for this type
			}
			else
				mIntervalRange = 1;
		}
		// For DAY_OF_WEEK_IN_MONTH this is the packed offset, the same number the two week and day
		// getters split apart.
		return mIntervalRange;
	}

	/**
	 * On the encoding path this is exactly the type that was passed in, even null; on the decoding
	 * path it is always set.
	 */
	public IntervalType getIntervalType()
	{
		return mIntervalType;
	}

	/**
	 * Meaningful only when interval type is IntervalType.DAY_OF_WEEK_IN_MONTH.
	 */
	public WeekInMonth getWeekInMonth()
	{
		// Java's integer division truncates toward zero: 2030 gives 30 / 7 = 4, PENULTIMATE, while
		// offset 42 gives 6 and any code below 2000 gives a negative index, both of which fromInt
		// maps to FIRST.
		return WeekInMonth.fromInt((mDatabaseRepeatValue - 2000) / 7);
	}
}
