/*
 * Groups the integer codes shared by the keyboard API: event codes, command codes sent to the
 * native side, and argument values for pedals, tones, shutdown timers, light colors, connection
 * states, sensitivity and connection types. The nested holders are plain constant containers with
 * no behavior. MidiDevice passes the Command codes as the first argument of its native command
 * call and reports a ConnectType code for the active connection. Each holder is its own number
 * space, so one number can mean different things in different holders: 0x9 is the pedal-press
 * event and also the light-on command.
 */
package com.soltevo.midicore;

/**
 * Has no state of its own; every member is a nested static holder or an enum.
 */
public final class Constants {

    /**
     * event
     */
    public static final class Event {
        /**
         * NONE is 0 and the numbered events run without gaps from 0x1 to 0xe. The connection
         * events below start at 0x64, so the two ranges never overlap.
         */
        public static final int NONE = 0x0;
        /**
         * 已完成 usb 连接
         */
        public static final int FINISH_CONNECT_DEVICE = 0x1;
        /**
         * 已获取静态信息
         */
        public static final int GET_DEV_STATIC_INFO = 0x2;
        /**
         * 已获取键盘信息
         */
        public static final int GET_DEV_KEYBOARD_INFO = 0x3;
        /**
         * 已获取自动关机时间
         */
        public static final int GET_DEV_AUTO_SHUTDOWN_TIME = 0x4;
        /**
         * 已获取效果信息
         */
        public static final int GET_DEV_EFFECT_INFO = 0x5;
        /**
         * 已获取节奏信息
         */
        public static final int GET_DEV_TEMPOS_INFO = 0x6;
        /**
         * 按键按下
         */
        public static final int PRESS_KEY = 0x7;
        /**
         * 按键释放
         */
        public static final int RELEASE_KEY = 0x8;
        /**
         * 踏板按下
         */
        public static final int PRESS_PEDAL = 0x9;
        /**
         * 踏板释放
         */
        public static final int RELEASE_PEDAL = 0xa;
        /**
         * 已获取设备特性信息
         */
        public static final int GET_DEV_FEATURE_INFO = 0xb;
        /**
         * 已获取最小 Pitch 信息
         */
        public static final int GET_DEV_MIN_PITCH = 0xc;
        /**
         * 获取系统音量
         */
        public static final int GET_DEV_VOLUME_INFO = 0xd;
        /**
         * 麦克风阈值调节完毕
         */
        public static final int ADJUST_LITE_FINISHED = 0xe;

        /**
         * These four equal ConnectState.DISCONNECT through TIMEOUT (0x64 to 0x67, that is 100 to
         * 103), so one connection value compares equal against either holder; changing one set
         * alone breaks that match.
         */
        public static final int DEV_DISCONNECT = 0x64;
        public static final int DEV_CONNECTING = 0x65;
        public static final int DEV_CONNECTED = 0x66;
        public static final int DEV_TIMEOUT = 0x67;
    }

    /**
     * constant of device class
     */
    public static final class DeviceClass {
        /**
         * USB TOP
         */
        public static final int TOP = 0x21;
        /**
         * USB TOK
         */
        public static final int TOK = 0x22;
        /**
         * USB TAP
         */
        public static final int TAP = 0x23;
        /**
         * USB TON
         */
        public static final int TON = 0x24;
        /**
         * USB TOL
         */
        public static final int TOL = 0x25;
        /**
         * USB TOM
         */
        public static final int TOM = 0x26;
        /**
         * USB SND
         */
        public static final int SND = 0x79;
    }

    /**
     * 踏板值
     */
    public static final class Pedal {
        /**
         * MidiDevice.pressPedal and releasePedal pass these through as the pedal type. All three
         * fit in a signed byte, so the byte cast in performCommandEx leaves them unchanged; 0x41
         * is not among them.
         */
        public static final int RIGHT = 0x40;
        public static final int MIDDLE = 0x42;
        public static final int LEFT = 0x43;
    }

    /**
     * piano tone
     */
    public static final class PianoTone {
        /**
         * Indexes 0 to 2 match the tone order (right 1, right 2, left) in the notes on the tone
         * volume, switch and select commands.
         */
        public static final int RIGHT1 = 0x0;
        public static final int RIGHT2 = 0x1;
        public static final int LEFT = 0x2;
    }

    /**
     * 自动关机时间
     */
    public static final class AutoShutdownTime {
        /**
         * setAutoShutdownTime forwards these unchanged, matching the 0, 1, 2 meanings listed in
         * that method.
         */
        public static final int NEVER = 0x0;
        public static final int HALF_HOUR = 0x1;
        public static final int ONE_HOUR = 0x2;
    }

    /**
     * 灯光颜色
     */
    public static final class LightColor {
        /**
         * Colors are bit flags: PURPLE is RED | BLUE, that is 0x1 | 0x2 = 0x3, so each color can
         * be tested bit by bit.
         */
        public static final int RED = 0x1;
        public static final int BLUE = 0x2;
        public static final int PURPLE = RED | BLUE;
    }

    /**
     * constant for connect state
     */
    public static final class ConnectState {
        /**
         * Same numbers as the DEV_ events above, 100 to 103, so both sets must change together.
         */
        public static final int DISCONNECT = 0x64;
        public static final int CONNECTING = 0x65;
        public static final int CONNECTED = 0x66;
        public static final int TIMEOUT = 0x67;
    }

    /**
     * 灵敏度配置
     */
    public enum SensibilityMode {
        /**
         * setSensibilityMode sends mode.value, not ordinal(), so these 0, 1, 2 are the numbers the
         * device receives. They equal the ordinals and the ints in MidiDevice.SensibilityMode.
         */
        LOW(0),
        STANDARD(1),
        HIGH(2);

        public int value;

        SensibilityMode(int value) {
            this.value = value;
        }
    }

    /**
     * 设备连接类型
     */
    public static final class ConnectType {
        /**
         * 0x3e8 to 0x3eb are 1000 to 1003, well away from the event and state ranges.
         * MidiDevice.getConnectType returns UNKNOWN whenever no connection is current, and
         * otherwise the current connection's own type.
         */
        public static final int UNKNOWN = 0x3e8;
        public static final int USB = 0x3e9;
        public static final int BLUETOOTH = 0x3ea;
        public static final int AUDIO = 0x3eb;
    }

    /**
     * command
     */
    public static final class Command {
        /**
         * Each code becomes the command argument of MidiDevice's native performCommand; the codes
         * run without gaps from 0x0 to 0x2e, and performCommandEx casts every argument that
         * follows to a signed byte.
         */
        public static final int CONNECT = 0x0;    // (0)连接只有达到 CONNECTED 状态之后，使用 MidiDevice.getInstance().getConnectState() 获取，才能进行设备数据交互命令。
        public static final int DISCONNECT = 0x1; // （1）断开连接
        public static final int QUERY_DEV_STATIC_INFO = 0x2;       // (2)拉取静态信息：固件版本号、软件版本号、电量、声卡版本
        public static final int QUERY_DEV_MIN_PITCH = 0x3;         // (3)拉取最小pitch调节值
        public static final int QUERY_DEV_FEATURE_INFO = 0x4;      // (4)拉取设备特性信息
        public static final int QUERY_DEV_KEYBOARD_INFO = 0x5;     // (5)拉取键盘相关参数
        public static final int QUERY_DEV_AUTO_SHUTDOWN_TIME = 0x6;// (6)拉取自动关机时间
        public static final int QUERY_DEV_EFFECT_INFO = 0x7;       // (7)拉取效果相关信息：是否开启全局效果、混响及合唱、弯音相关参数
        public static final int QUERY_DEV_TEMPOS_INFO = 0x8;       // (8)拉取节拍器信息

        public static final int TURN_ON_LIGHT = 0x9;               // （9）打开某灯光
        public static final int TURN_OFF_LIGHT = 0xa;              // （10）关闭某灯光
        public static final int TURN_ON_ALL_LIGHTS = 0xb;           // （11）打开所有的灯
        public static final int TURN_OFF_ALL_LIGHTS = 0xc;          // （12）关闭所有的灯
        public static final int PRESS_KEY = 0xd;                    // （13）模拟按键按下
        public static final int RELEASE_KEY = 0xe;                  // （14）模拟按键释放
        // 踏板值：右0x40  中0x42   左0x43
        public static final int SET_PEDAL_ON = 0xf;                // （15）模拟踏板踩下
        // 踏板值：右0x40  中0x42   左0x43
        public static final int SET_PEDAL_OFF = 0x10;                // （16）模拟踏板释放

        /**
         * Tone commands take the tone index first and the value second, which is the order
         * setToneVolume, switchTone and setTone send them.
         */
        public static final int SET_TONE_VOLUME = 0x11;     // (17)设置Tone音量：0 > RIGHT-1; 1 > RIGHT-2; 2 > LEFT
        public static final int SET_TONE_SWITCH = 0x12;     // (18)设置Tone开关：0 > RIGHT-1; 1 > RIGHT-2; 2 > LEFT；1：开 0：关
        public static final int SET_SEPARATOR = 0x13;       // (19)设置分割点（分割点）
        public static final int SET_GLOBAL_EFFECT = 0x14;   // (20)设置全局效果开关
        public static final int SET_POWER_RESPONSE = 0x15;          // （21）设置力度响应：0：关闭力度响应，1开启力度响应
        public static final int SET_POWER_VALUE = 0x16;          // （22）力度调节, access:0 - 5
        public static final int SET_REVERB_DEPTH = 0x17;           // （23）设置混响强度
        public static final int SET_CHORUS_DEPTH = 0x18;           // （24）设置合唱强度
        public static final int SET_MOVE_PITCH = 0x19;             // （25）设置弯音
        public static final int SET_TONE_SELECT = 0x1a;   // (26)用于切换 Tone　：0 右手１　１：右手２　２：左手

        public static final int SWITCH_PIANO_SOUND = 0x1b;   // (27)用于设置钢琴音的开关：true：　开，　false：关
        public static final int SET_AUTO_SHUTDOWN_TIME = 0x1c;   // (28)自动关机时间设置
        public static final int SET_POWER_CURVE = 0x1d;   // (29)设置力度曲线
        public static final int SET_REVERB_TYPE = 0x1e;   // (30)设置混响类型
        public static final int SET_CHORUS_TYPE = 0x1f;   // (31)设置合唱类型

        /**
         * setPauseState sends its boolean as 1 or 0 with this code.
         */
        public static final int PAUSE = 0x20;   // （32）设置暂停状态
        public static final int RESET_TONE = 0x21;        // (33) Reset Tone
        public static final int TURN_OFF_ALL_SOUND = 0x22;        // (34) 关闭所有声音
        public static final int TURN_OFF_ALL_CONTROLLERS = 0x23;        // (35) 关闭所有控制器，包括：颤音、滑音等
        public static final int SET_MIDI_VOLUME = 0x24;        // (36) 设置 MIDI 音量调节

        public static final int TURN_ON_ALL_CACHED_LIGHTS = 0x25;        // (37) 打开之前缓存的所有灯光
        public static final int QUERY_DEV_VOLUME_INFO = 0x26;        // (38) 获取系统音量设置
        public static final int SET_MIC_IN_VOLUME = 0x27;        // (39) 开启麦克风时设置麦克风输入音量

        public static final int SAVE_THRESHOLD_VALUE = 0x28;        // (40) 保存麦克风阈值调节值
        public static final int SET_SENSIBILITY_MODE = 0x29;        // (41) 设置灵敏度
        public static final int QUERY_SENSIBILITY_MODE = 0x2a;      // (42) 查询灵敏度状态

        public static final int START_ADJUST_LITE = 0x2b;           // (43) 开始麦克风阈值调节
        public static final int CANCEL_ADJUST_LITE = 0x2c;          // (44) 主动退出麦克风阈值调节
        public static final int QUERY_ADJUST_STATE = 0x2d;          // (45) 查询当前调节状态
        public static final int RESET_ADJUST_STATE = 0x2e;         // (46) 重置调节状态
    }

}
