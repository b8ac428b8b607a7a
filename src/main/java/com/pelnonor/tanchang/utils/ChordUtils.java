package com.pelnonor.tanchang.utils;

import com.aliyun.apsara.alivclittlevideo.R;

/**
 * Maps the chord type strings "1", "4", "5", "2", "3", "2m", "3m" and "6m" to note arrays and
 * resource ints. Every lookup switches on the string, so a null type throws NullPointerException.
 * Unknown strings get each method's default.
 */
public class ChordUtils {

    /**
     * Each constant holds four ascending ints, and the first is always 12 below the second.
     */
    private enum ChordType {
        CHORD_1(new int[]{48, 60, 64, 67}),
        CHORD_4(new int[]{41, 53, 57, 60}),
        CHORD_5(new int[]{43, 55, 59, 62}),
        CHORD_2(new int[]{38, 50, 54, 57}),
        CHORD_3(new int[]{40, 52, 56, 59}),
        CHORD_2m(new int[]{38, 50, 53, 57}),
        CHORD_3m(new int[]{40, 52, 55, 59}),
        CHORD_6m(new int[]{45, 57, 60, 64}),
        ;

        private int[] value;

        ChordType(int[] notes) {
            value = notes;
        }

        /**
         * Returns the constant's own array, not a copy, so writing into it changes the notes for
         * every later caller.
         */
        public int[] getNotes() {
            return value;
        }
    }

    /**
     * Unlike the other lookups, an unknown type yields null here rather than a fallback.
     */
    public static int[] getChordNotes(String type) {
        switch (type) {
            case "1":
                return ChordType.CHORD_1.getNotes();
            case "4":
                return ChordType.CHORD_4.getNotes();
            case "5":
                return ChordType.CHORD_5.getNotes();
            case "2":
                return ChordType.CHORD_2.getNotes();
            case "3":
                return ChordType.CHORD_3.getNotes();
            case "2m":
                return ChordType.CHORD_2m.getNotes();
            case "3m":
                return ChordType.CHORD_3m.getNotes();
            case "6m":
                return ChordType.CHORD_6m.getNotes();
            default:
                return null;
        }
    }

    /**
     * An unknown type falls back to the same value as "1".
     */
    public static int getChordLabelRes(String type) {
        switch (type) {
            case "1":
                return 2131231096;
            case "4":
                return 2131231101;
            case "5":
                return 2131231102;
            case "2":
                return 2131231097;
            case "3":
                return 2131231099;
            case "2m":
                return 2131231098;
            case "3m":
                return 2131231100;
            case "6m":
                return 2131231103;
            default:
                return 2131231096;
        }
    }

    /**
     * The default is a value that none of the listed types returns.
     */
    public static int getChordTitleRes(String type) {
        switch (type) {
            case "1":
                return 2131231085;
            case "4":
                return 2131231090;
            case "5":
                return 2131231091;
            case "2":
                return 2131231086;
            case "3":
                return 2131231088;
            case "2m":
                return 2131231087;
            case "3m":
                return 2131231089;
            case "6m":
                return 2131231092;
            default:
                return 2131231093;
        }
    }

    /**
     * isOn picks one of two values per type. An unknown type always gets the "1" value for isOn
     * false.
     */
    public static int getChordIconRes(String type, boolean isOn) {

        switch (type) {
            case "1":
                return isOn ? 2131231045 : 2131231037;
            case "4":
                return isOn ? 2131231050 : 2131231042;
            case "5":
                return isOn ? 2131231051 : 2131231043;
            case "2":
                return isOn ? 2131231046 : 2131231038;
            case "3":
                return isOn ? 2131231048 : 2131231040;
            case "2m":
                return isOn ? 2131231047 : 2131231039;
            case "3m":
                return isOn ? 2131231049 : 2131231041;
            case "6m":
                return isOn ? 2131231052 : 2131231044;
            default:
                return 2131231037;
        }
    }

    /**
     * Unknown types use the "1" color.
     */
    public static int getChordTextColor(String type) {
        switch (type) {
            case "1":
                return R.color.chord_textcolor_chord_1;
            case "4":
                return R.color.chord_textcolor_chord_4;
            case "5":
                return R.color.chord_textcolor_chord_5;
            case "2":
                return R.color.chord_textcolor_chord_2;
            case "3":
                return R.color.chord_textcolor_chord_3;
            case "2m":
                return R.color.chord_textcolor_chord_2m;
            case "3m":
                return R.color.chord_textcolor_chord_3m;
            case "6m":
                return R.color.chord_textcolor_chord_6m;
            default:
                return R.color.chord_textcolor_chord_1;
        }

    }

    /**
     * 获取和弦关联的一对icon
     */
    public static int[] getChordIconPair(String type) {
        // Always returns a new two-element array. The default is a pair that none of the listed
        // types returns.
        switch (type) {
            case "1":
                return new int[]{2131231069,2131231070};
            case "4":
                return new int[]{2131231079,2131231080};
            case "5":
                return new int[]{2131231081,2131231082};
            case "2":
                return new int[]{2131231071,2131231072};
            case "3":
                return new int[]{2131231075,2131231076};
            case "2m":
                return new int[]{2131231073,2131231074};
            case "3m":
                return new int[]{2131231077,2131231078};
            case "6m":
                return new int[]{2131231083,2131231084};
            default:
                return new int[]{2131231094,2131231095};
        }
    }

    /**
     * 将相对C的半音偏移转换为音符名称
     * 大于6或小于-6时平移一个八度（仅一次），范围外返回空字符串
     * @param noteIndex 相对C的半音偏移
     */
    public static String getNoteName(int noteIndex) {
        // Examples: 8 becomes -4, giving "#G/♭A"; -7 becomes 5, giving "F"; 19 becomes 7 and
        // returns "".
        if (noteIndex > 6) {
            noteIndex = noteIndex - 12;
        } else if (noteIndex < -6) {
            noteIndex = noteIndex + 12;
        }
        switch (noteIndex) {
            case 0:
                return "C";
            case 1:
                return "#C/♭D";
            case 2:
                return "D";
            case 3:
                return "#D/♭E";
            case 4:
                return "E";
            case 5:
                return "F";
            case 6:
            // 6 and -6 land on the same pitch class, so both return this name.
            case -6:
                return "#F/♭G";
            case -5:
                return "G";
            case -4:
                return "#G/♭A";
            case -3:
                return "A";
            case -2:
                return "#A/♭B";
            case -1:
                return "B";
            default:
                return "";
        }
    }

}
