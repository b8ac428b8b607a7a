/*
 * Plain data holders for device reports, plus a reflection-based line dumper that every holder
 * inherits from the abstract DataInfo base. MidiDevice's native getDev methods take a caller-made
 * holder of the matching kind, and callers then read its public fields. toStringList walks the
 * holder's own declared fields. It writes each primitive, boxed or String value as a "name =
 * value" line and descends into nested object fields, such as the three ToneInfo entries, using
 * the field name as a prefix.
 */
package com.soltevo.midicore;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * {@link StaticInfo} {@link KeyboardInfo} {@link EffectInfo} {@link FeatureInfo}
 */
public final class DeviceInfo {

    /**
     * Fields start at Java defaults (null strings, zero ints) until written; a null string is
     * listed as "name = null".
     */
    public static class StaticInfo extends DataInfo {
        public String serialNumber;
        public String hardwareVersion;
        public String firmwareVersion;
        public String soundbankVersion;
        public String bootLoaderVersion;
        public String batch;
        public String md5Str;
        public int flag;
        public String date;
        public int deviceClass;
        public String deviceName;      //设备静态信息读取
        public String deviceID;
        public String autoShutdownType;
    }

    /**
     * The three ToneInfo fields start null, and toStringList skips a null nested object, so a
     * keyboard report whose tones are unset prints no tone lines.
     */
    public static class KeyboardInfo extends DataInfo {

        /**
         * Not a DataInfo itself; it is listed only inside KeyboardInfo, giving lines such as
         * "right1ToneInfo MSB = 0".
         */
        public static class ToneInfo {
            public int MSB;
            public int LSB;
            public int PROGRAM;
            public int index;
        }

        public int separationPoint;

        public boolean keyboardMuteSwitch;            //键盘静音开关标志

        public boolean right1ToneSwitch;              //右一声道开关
        public boolean right2ToneSwitch;              //右二声道开关
        public boolean leftToneSwitch;                //左声道开关

        public int right1ToneVolumn;                  //右一声道音量
        public int right2ToneVolumn;                  //右二声道音量
        public int leftToneVolumn;                    //左声道音量

        public boolean powerResponseSwitch;           //力度响应开关
        public int powerValue;                        //力度响应力度值
        public int mainPitch;                         //音准值
        public int movePitch;                         //弯音值
        public int powerCurveType;                    //力度曲线类型

        public ToneInfo right1ToneInfo;
        public ToneInfo right2ToneInfo;
        public ToneInfo leftToneInfo;
    }
    public static class EffectInfo extends DataInfo {

        public boolean globalEffectSwitch;
        public int reverberationType;
        public int reverberationDepth;
        public int chorusType;
        public int chorusDepth;
    }

    public static class TemposInfo extends DataInfo {

        public int temposType;
        public boolean temposSwitch;
    }

    public static class DeviceVolumeInfo extends DataInfo {

        public int usbAudioInVolume;
        public int systemVolume; // 总音量，用于 MIDI 与 AUX IN 播放音量的混合
        public int micInVolume;   // 麦克风音量，混音时用于叠加
        public int auxInVolume;   // AUX IN 音量，用于 AUX IN 播放
    }

    public static class FeatureInfo extends DataInfo {

        public int minTempo;                     //最小节拍速度
        public int maxTempo;                     //最大节拍速度

        public int toneCount;                    //Tone的数量
        public int metronomeTypeCount;           //节拍类型的数量

        public int pedalCount;                   //踏板数量
        public int knobCount;                    //钮的数量
        public int powerCurveCount;              //力度曲线数量
        public int keyCount;

        public int percusionCount;               //鼓点模式数量
        public int bendSoundCount;               //弯音数量
        public int drumCount;                    //鼓的数量
        public int leftHandToneCount;            //左声道Tone的数量
        public int rightHandToneCount;           //右声道Tone的数量
    }

    public static abstract class DataInfo {

        /**
         * Compared against Field.getGenericType().toString(), which is the bare name for
         * primitives and "class " plus the full name for classes. A field whose type text is in
         * this list is printed through toString; any other field is handled as a nested object.
         */
        private static final String[] baseTypes = {
                "int", "boolean", "float", "double", "short", "long", "byte", "char",
                "class java.lang.String",
                "class java.lang.Boolean",
                "class java.lang.Byte",
                "class java.lang.Short",
                "class java.lang.Long",
                "class java.lang.Integer",
                "class java.lang.Float",
                "class java.lang.Double",
                "class java.lang.Character"
        };

        /**
         * Recursive worker. For each field declared by obj's own class (superclass fields are not
         * read), it makes the field accessible, reads it, and either appends "prefix name = value"
         * or recurses with the field name as the new prefix. Example: a StaticInfo with flag 3
         * adds "flag = 3", because a null prefix adds nothing. Prefixes are not chained: fields
         * two levels down carry only the inner field's name.
         */
        public static void toStringList(String prefix, Object obj, List<String> list) throws IllegalAccessException {
            Field[] fields = obj.getClass().getDeclaredFields();
            for (Field x : fields) {
                String name = x.getName();
                x.setAccessible(true);

                String type = x.getGenericType().toString();

                int baseTypeIndex;
                // Linear search; when the loop ends with the index equal to the array length, no
                // base type matched.
                for (baseTypeIndex = 0; baseTypeIndex < baseTypes.length; baseTypeIndex++) {
                    if (type.equals(baseTypes[baseTypeIndex])) {
                        break;
                    }
                }

                Object value = x.get(obj);
                if (baseTypeIndex < baseTypes.length) {
                    // The type variable is reused to hold the output text; a null value turns into
                    // "null" through %s.
                    type = null;
                    if(value != null) {
                        type = value.toString();
                    }
                    type = String.format(
                            "%s%s = %s",
                            prefix == null ? "" : prefix + " ",
                            name, type
                    );

                    list.add(type);
                } else {
                    // nested objects are listed with the field name as prefix; a null one adds no lines
                    if (type.split(" ")[0].equals("class") && value != null) {
                        // Only type text that starts with "class" recurses, so a field typed by an
                        // interface or a generic such as List<String> adds no line.
                        toStringList(name, value, list);
                    }
                }
            }
        }

        /**
         * Prints each line to standard output, in the same order toStringList builds them.
         */
        public void dump() {
            List<String> list = toStringList();
            for (String x:
                 list) {
                System.out.println(x);
            }
        }

        /**
         * A reflection failure is printed and the lines gathered before it are still returned, so
         * the list may be partial but is never null.
         */
        public List<String> toStringList() {
            List<String> list = new ArrayList<>();
            try {
                toStringList(null, this, list);
            } catch (Exception exp) {
                exp.printStackTrace();
            }

            return list;
        }
    }

}
