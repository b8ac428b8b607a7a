/*
 * Maps a chord code string ("1", "4", "5", "2", "3", "2m", "3m", "6m") to that chord's data: a
 * four-entry note array from a private enum, drawable ids for its label, title, icon and icon
 * pair, and a text color id. Each lookup is its own switch over the same eight codes, so adding a
 * chord means adding a case to every method and a constant to the enum. getNoteName stands apart:
 * it names a semitone offset from C.
 */
package com.pelnonor.tanchang.utils;

import com.aliyun.apsara.alivclittlevideo.R;

public class ChordUtils {

    /**
     * Each constant holds one fixed four-entry int array. The enum is private and is read only
     * through the string codes in getChordNotes, so the order of the constants does not matter.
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

        /**
         * Set once in the constructor and returned directly by getNotes, so every caller shares
         * the same array instance.
         */
        private int[] value;

        ChordType(int[] notes) {
            value = notes;
        }

        public int[] getNotes() {
            return value;
        }
    }

    /**
     * Returns null for any code outside the eight cases, unlike the resource lookups below, which
     * fall back to a default, so callers must null-check. A null type throws NullPointerException,
     * as does every switch on a String in this class. The array returned is the enum's own, so
     * writing into it changes every later result for that chord.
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
     * An unknown code gets chord "1"'s label drawable rather than a dedicated default, so here a
     * bad code is shown as chord 1.
     */
    public static int getChordLabelRes(String type) {
        switch (type) {
            case "1":
                return R.drawable.ic_lesson_anim_chord_rect_1;
            case "4":
                return R.drawable.ic_lesson_anim_chord_rect_4;
            case "5":
                return R.drawable.ic_lesson_anim_chord_rect_5;
            case "2":
                return R.drawable.ic_lesson_anim_chord_rect_2;
            case "3":
                return R.drawable.ic_lesson_anim_chord_rect_3;
            case "2m":
                return R.drawable.ic_lesson_anim_chord_rect_2m;
            case "3m":
                return R.drawable.ic_lesson_anim_chord_rect_3m;
            case "6m":
                return R.drawable.ic_lesson_anim_chord_rect_6m;
            default:
                return R.drawable.ic_lesson_anim_chord_rect_1;
        }
    }

    /**
     * Unlike getChordLabelRes, an unknown code falls back to a separate default bottom drawable.
     */
    public static int getChordTitleRes(String type) {
        switch (type) {
            case "1":
                return R.drawable.ic_lesson_anim_chord_bottom_1;
            case "4":
                return R.drawable.ic_lesson_anim_chord_bottom_4;
            case "5":
                return R.drawable.ic_lesson_anim_chord_bottom_5;
            case "2":
                return R.drawable.ic_lesson_anim_chord_bottom_2;
            case "3":
                return R.drawable.ic_lesson_anim_chord_bottom_3;
            case "2m":
                return R.drawable.ic_lesson_anim_chord_bottom_2m;
            case "3m":
                return R.drawable.ic_lesson_anim_chord_bottom_3m;
            case "6m":
                return R.drawable.ic_lesson_anim_chord_bottom_6m;
            default:
                return R.drawable.ic_lesson_anim_chord_bottom_default;
        }
    }

    /**
     * isOn picks the rect drawable and otherwise the plain one, e.g. ("2m", true) gives
     * ic_chord_rect_2m. The default branch ignores isOn and always returns the plain chord 1 icon.
     */
    public static int getChordIconRes(String type, boolean isOn) {

        switch (type) {
            case "1":
                return isOn ? R.drawable.ic_chord_rect_1 : R.drawable.ic_chord_1;
            case "4":
                return isOn ? R.drawable.ic_chord_rect_4 : R.drawable.ic_chord_4;
            case "5":
                return isOn ? R.drawable.ic_chord_rect_5 : R.drawable.ic_chord_5;
            case "2":
                return isOn ? R.drawable.ic_chord_rect_2 : R.drawable.ic_chord_2;
            case "3":
                return isOn ? R.drawable.ic_chord_rect_3 : R.drawable.ic_chord_3;
            case "2m":
                return isOn ? R.drawable.ic_chord_rect_2m : R.drawable.ic_chord_2m;
            case "3m":
                return isOn ? R.drawable.ic_chord_rect_3m : R.drawable.ic_chord_3m;
            case "6m":
                return isOn ? R.drawable.ic_chord_rect_6m : R.drawable.ic_chord_6m;
            default:
                return R.drawable.ic_chord_1;
        }
    }

    /**
     * Returns a color resource id, not a resolved color value, so callers still have to resolve it
     * through a Context. Unknown codes use chord 1's color.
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
        // Builds a new two-element array on each call, with _01 first and _02 second, so callers
        // may modify it. Unknown codes get the default pair instead of null.
        switch (type) {
            case "1":
                return new int[]{R.drawable.ic_lesson_anim_chord_1_01,R.drawable.ic_lesson_anim_chord_1_02};
            case "4":
                return new int[]{R.drawable.ic_lesson_anim_chord_4_01,R.drawable.ic_lesson_anim_chord_4_02};
            case "5":
                return new int[]{R.drawable.ic_lesson_anim_chord_5_01,R.drawable.ic_lesson_anim_chord_5_02};
            case "2":
                return new int[]{R.drawable.ic_lesson_anim_chord_2_01,R.drawable.ic_lesson_anim_chord_2_02};
            case "3":
                return new int[]{R.drawable.ic_lesson_anim_chord_3_01,R.drawable.ic_lesson_anim_chord_3_02};
            case "2m":
                return new int[]{R.drawable.ic_lesson_anim_chord_2m_01,R.drawable.ic_lesson_anim_chord_2m_02};
            case "3m":
                return new int[]{R.drawable.ic_lesson_anim_chord_3m_01,R.drawable.ic_lesson_anim_chord_3m_02};
            case "6m":
                return new int[]{R.drawable.ic_lesson_anim_chord_6m_01,R.drawable.ic_lesson_anim_chord_6m_02};
            default:
                return new int[]{R.drawable.ic_lesson_anim_chord_default_01,R.drawable.ic_lesson_anim_chord_default_02};
        }
    }

    /**
     * 将相对C的半音偏移转换为音符名称
     * 大于6或小于-6时平移一个八度（仅一次），范围外返回空字符串
     * @param noteIndex 相对C的半音偏移
     */
    public static String getNoteName(int noteIndex) {
        // Folds the offset into -6..6 with a single shift of 12, so every input from -18 to 18
        // gets a name: 7 becomes -5 (G), 11 becomes -1 (B), and -8 becomes 4 (E). An input of 19
        // only reaches 7 and falls to the default.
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
            // Offsets 6 and -6 are the same pitch class, so both share one name.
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
