/*
 * Exposes the keyboard controls through one process-wide singleton that links Java connection
 * managers with a native library loaded at class initialization. init builds three managers (USB,
 * Bluetooth, audio), registers one shared listener on each and opens them. That listener tracks a
 * single current connection and forwards its incoming MIDI bytes into the native receiver, using a
 * Bluetooth parser when needed; audio event lists go through the audio parser without the
 * current-connection check. Outbound, most public methods turn their arguments into a command code
 * plus a byte-truncated int array for native performCommand, while sendMidi writes raw bytes
 * straight to the current connection. Native code calls back into onMidiEvent, which passes each
 * event, under a lock, to the registered listeners.
 */
package com.soltevo.midicore;

import android.content.Context;
import android.util.Log;

import com.soltevo.midicore.audio.AudioMidiManager;
import com.soltevo.midicore.audio.AudioMidiParseUtils;
import com.soltevo.midicore.ble.BleMidiManager;
import com.soltevo.midicore.ble.BleMidiParseUtils;
import com.soltevo.midicore.internal.BaseConnectionMgr;
import com.soltevo.midicore.internal.Connection;
import com.soltevo.midicore.internal.ConnectionEventListener;
import com.soltevo.midicore.internal.KshojUSBConnectionMgr;
import com.pelnonor.audio.rt.midi.MidiEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * This class export the APIs to play midi keyboard, Call {@link #init(Context)} first,
 * then connect the device (usb, bluetooth or audio).
 *
 * {@link Constants} for argument or command in {@link MidiEventListener}
 */
public class MidiDevice {

    /**
     * Created eagerly when the class loads; every caller shares this one instance.
     */
    private static final MidiDevice ourInstance = new MidiDevice();
    /**
     * The only connection whose data is forwarded. It is set by the first attach while empty, is
     * given up when a new attach arrives while it is an audio connection, and is cleared on its
     * own detach or by destroy.
     */
    private Connection currentConnection = null;
    /**
     * After init it holds the USB, Bluetooth and audio managers in that order. It is empty before
     * init and after destroy, and init uses that emptiness as its already-initialized test.
     */
    private ArrayList<BaseConnectionMgr> connMgrs = null;
    /**
     * Passes each message from the Bluetooth parser to native with timestamp 0, the same as raw
     * USB data.
     */
    private BleMidiParseUtils.BleMidiParserListener bleParserListener = new BleMidiParseUtils.BleMidiParserListener() {
        @Override
        public void onData(byte[] data) {
            // jni call
            onNativeReceiveMidiData(data, 0);
        }
    };

    /**
     * Unlike the Bluetooth path, audio parser output keeps its timestamp when it reaches native.
     */
    private AudioMidiParseUtils.AudioMidiParserListener audioParserListener = new AudioMidiParseUtils.AudioMidiParserListener() {

        @Override
        public void onData(byte[] data, long timestamp) {
            // jni call
            onNativeReceiveMidiData(data, timestamp);
        }
    };

    /**
     * Guards eventListeners between registration and onMidiEvent dispatch. Because it is
     * reentrant, a listener can add or remove listeners from inside its callback on the same
     * thread without blocking.
     */
    private Lock midiLock = new ReentrantLock();

    public static MidiDevice getInstance() {
        return ourInstance;
    }

    private MidiDevice() {
        // Capacity 3 matches the three managers init adds.
        connMgrs = new ArrayList<>(3);
    }

    // Implemented by native side
    static {
        // Static initializers run in text order, so ourInstance is built before this line; its
        // constructor calls no native method, so nothing native is needed before the library
        // loads.
        System.loadLibrary("midicore");
    }

    /**
     * These getters write into a holder the caller creates. They are separate from the query*
     * methods below, which only send a command code and return nothing.
     */
    public native boolean getDevStaticInfo(DeviceInfo.StaticInfo results);

    public native boolean getDevKeyboardInfo(DeviceInfo.KeyboardInfo info);

    public native int getDevAutoShutdownTimeType();

    public native boolean getDevEffectInfo(DeviceInfo.EffectInfo info);

    public native boolean getDevTemposInfo(DeviceInfo.TemposInfo info);

    public native boolean getDevFeatureInfo(DeviceInfo.FeatureInfo info);

    public native boolean getDevVolumeInfo(DeviceInfo.DeviceVolumeInfo info);

    public native int getDevMinPitch();

    public native boolean isValidated();

    public native boolean isPause();

    public native boolean isAdjustType();

    public native boolean hasSpeaker();

    /**
     * Entry point for all inbound MIDI bytes: USB and Bluetooth data arrive with timestamp 0,
     * audio data with the parser's timestamp.
     */
    private native void onNativeReceiveMidiData(byte[] data, long timestamp);

    /**
     * Called only from the init listener, to tell native that the current connection has been set
     * or cleared.
     */
    private native void onNativeAttached();
    private native void onNativeDetached();

    public native int getConnectState();
    public native boolean getAdjustState();
    public native int getSensibilityMode();

    /**
     * Reached only through performCommandEx, so its values always arrive already cast to bytes.
     */
    private native void performCommand(int command, int[] values);

    private boolean isDevValidated() {
        if (currentConnection == null) {
            return true;
        }

        return currentConnection.isValidated();
    }

    // jni call
    private void onMidiEvent(int event, int[] values) {
        // Other threads calling add or remove wait until every listener for this event has
        // returned.
        midiLock.lock();
        try {
            // A copy, so a listener may add or remove listeners from inside its callback.
            for(MidiEventListener listener: new ArrayList<>(eventListeners)) {
                listener.onMidiEvent(event, values);
            }
        } finally {
            midiLock.unlock();
        }
    }

    // each value is truncated to a signed byte before being passed to native code
    private void performCommandEx(int command, int... values) {
        // Each value is cast to byte and widened back, so it wraps into -128..127: 127 stays 127,
        // 200 becomes -56 and 300 becomes 44. With no arguments the array is empty, never null.
        int[] truncated = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            truncated[i] = (byte) values[i];
        }

        performCommand(command, truncated);
    }

    public void addConnectionEventListener(ConnectionEventListener listener) {
        // Registers on every manager, so the listener hears every connection, not just the current
        // one; before init the list is empty and nothing is registered.
        for(BaseConnectionMgr connMgr: connMgrs) {
            connMgr.addMidiEventListener(listener);
        }
    }

    /**
     * A HashSet: adding the same listener twice keeps one entry, and callback order is not fixed.
     */
    private Set<MidiEventListener> eventListeners = new HashSet<>();

    public void addMidiEventListener(MidiEventListener listener) {
        Log.w("MidiDevice", "addMidiEventListener: " + listener);
        // A null listener is ignored; the lock is released on both paths.
        midiLock.lock();
        if(listener != null) {
            try {
                eventListeners.add(listener);
            } finally {
                midiLock.unlock();
            }
            return;
        }
        midiLock.unlock();
    }

    public void cancelAdjustLite() {
        performCommandEx(Constants.Command.CANCEL_ADJUST_LITE);
    }

    public void connect() {
        // Sends only the command code; the managers that init opened are not touched here.
        performCommandEx(Constants.Command.CONNECT);
    }

    public void destroy() {
        // Closes every manager, then empties the list so a later init passes its fast check and
        // builds new ones.
        for(BaseConnectionMgr connMgr: connMgrs) {
            connMgr.close();
        }
        connMgrs.clear();
        currentConnection = null;
    }

    public void disconnect() {
        performCommandEx(Constants.Command.DISCONNECT);
    }

    public int getConnectType() {
        // Returns one of the Constants.ConnectType codes, UNKNOWN when nothing is current.
        if(currentConnection != null) {
            return currentConnection.getType();
        }
        return Constants.ConnectType.UNKNOWN;
    }

    /**
     *
     * @param ctx instance context object
     */
    public void init(Context ctx) {
        // A null context creates nothing and returns silently.
        if (ctx == null) {
            return;
        }

        // for fast-check
        if(connMgrs.size() > 0) return;

        ConnectionEventListener listener = new ConnectionEventListener() {
            @Override
            public void onAttached(BaseConnectionMgr connMgr, Connection conn) {
                // An audio connection gives way to any newly attached one: recording stops and
                // native gets a detach before the attach below.
                if(getConnectType() == Constants.ConnectType.AUDIO) {
                    AudioMidiManager.getInstance().stopRecord();
                    currentConnection = null;
                    onNativeDetached();
                }

                // Fills only an empty slot, so while a USB or Bluetooth connection is current a
                // second attach is ignored and native hears nothing.
                if(currentConnection == null) {
                    currentConnection = conn;
                    if(getConnectType() == Constants.ConnectType.BLUETOOTH) {
                        BleMidiParseUtils.resetStatus();
                    }
                    // jni call
                    onNativeAttached();
                }
            }

            @Override
            public void onDetached(BaseConnectionMgr connMgr, Connection conn) {
                // jni call
                if(currentConnection == conn) {
                    // The type is read before currentConnection is cleared, because getConnectType
                    // depends on it.
                    if(getConnectType() == Constants.ConnectType.BLUETOOTH) {
                        BleMidiParseUtils.resetStatus();
                    }
                    currentConnection = null;
                    onNativeDetached();
                }
            }

            @Override
            public void onMidiData(BaseConnectionMgr connMgr, Connection conn, byte[] midiData) {
                // Data from any connection other than the current one is dropped.
                if(currentConnection == conn) {
                    if(getConnectType() == Constants.ConnectType.BLUETOOTH) {
                        BleMidiParseUtils.parse(midiData, bleParserListener);
                    } else {
                        // jni call
                        onNativeReceiveMidiData(midiData, 0);
                    }
                }
            }

            @Override
            public void onAudioMidiData(BaseConnectionMgr connMgr, Connection conn, List<MidiEvent> midiEvents) {
                // for audio
                AudioMidiParseUtils.parseAudioMidiEvent(midiEvents, audioParserListener);
            }

            @Override
            public void onRawMidiData(BaseConnectionMgr connMgr, Connection conn, List<MidiEvent> midiEvents) {
                // for audio raw
                AudioMidiParseUtils.parseAudioRawMidiEvent(midiEvents, audioParserListener);
            }
        };

        // Each manager gets the shared listener before any open call below.
        BaseConnectionMgr connMgr = new KshojUSBConnectionMgr(ctx);
        connMgr.addMidiEventListener(listener);
        connMgrs.add(connMgr);

        connMgr = new BleMidiManager(ctx);
        connMgr.addMidiEventListener(listener);
        connMgrs.add(connMgr);

        connMgr = new AudioMidiManager(ctx);
        connMgr.addMidiEventListener(listener);
        connMgrs.add(connMgr);

        // Managers open only after all three are registered, in list order.
        for(BaseConnectionMgr connMgr2: connMgrs) {
            connMgr2.open();
        }
    }

    public void pressKey(int hardwareIndex, int note, int velocity)
    {
        /*
         * component, noteOn, midi, velocity
         * */

        performCommandEx(Constants.Command.PRESS_KEY, hardwareIndex, note, velocity );
    }

    public void pressPedal(int type) {
        // The type is normally a Constants.Pedal value (0x40, 0x42 or 0x43).
        performCommandEx(Constants.Command.SET_PEDAL_ON, type);
    }

    public void queryAdjustState() {
        performCommandEx(Constants.Command.QUERY_ADJUST_STATE);
    }

    public void queryDevAutoShutdownTime() {
        performCommandEx(Constants.Command.QUERY_DEV_AUTO_SHUTDOWN_TIME);
    }

    public void queryDevEffectInfo() {
        performCommandEx(Constants.Command.QUERY_DEV_EFFECT_INFO);
    }

    public void queryDevFeatureInfo() {
        performCommandEx(Constants.Command.QUERY_DEV_FEATURE_INFO);
    }

    public void queryDevKeyboardInfo() {
        performCommandEx(Constants.Command.QUERY_DEV_KEYBOARD_INFO);
    }

    public void queryDevMinPitch() {
        performCommandEx(Constants.Command.QUERY_DEV_MIN_PITCH);
    }

    public void queryDevStaticInfo() {
        performCommandEx(Constants.Command.QUERY_DEV_STATIC_INFO);
    }

    public void queryDevTemposInfo() {
        performCommandEx(Constants.Command.QUERY_DEV_TEMPOS_INFO);
    }

    public void queryDevVolumeInfo() {
        performCommandEx(Constants.Command.QUERY_DEV_VOLUME_INFO);
    }

    public void querySensibilityMode() {
        performCommandEx(Constants.Command.QUERY_SENSIBILITY_MODE);
    }

    public void releaseKey(int hardwareIndex, int note)
    {
        /*
         * component, noteOff, midi
         * */
        performCommandEx(Constants.Command.RELEASE_KEY, hardwareIndex, note);
    }

    public void releasePedal(int type) {
        performCommandEx(Constants.Command.SET_PEDAL_OFF, type);
    }

    public void removeConnectionEventListener(ConnectionEventListener listener) {
        for(BaseConnectionMgr connMgr: connMgrs) {
            connMgr.removeMidiEventListener(listener);
        }
    }

    public void removeMidiEventListener(final MidiEventListener listener) {
        Log.w("MidiDevice", "removeMidiEventListener: " + listener);
        midiLock.lock();
        try {
            // Removing a listener that was never added changes nothing.
            eventListeners.remove(listener);
        } finally {
            midiLock.unlock();
        }
    }

    public void resetAdjustState() {
        performCommandEx(Constants.Command.RESET_ADJUST_STATE);
    }

    public void resetTone() {
        performCommandEx(Constants.Command.RESET_TONE);
    }

    public void resume() {
        for(BaseConnectionMgr connMgr: connMgrs) {
            // Forwarded to each manager; does nothing before init.
            connMgr.resume();
        }
    }

    public void saveThresholdValue() {
        performCommandEx(Constants.Command.SAVE_THRESHOLD_VALUE);
    }

    public void sendMidi(byte[] data) {
        // Goes straight to the connection without native processing; with no current connection
        // the data is dropped without error.
        if(currentConnection != null) {
            currentConnection.sendMsg(data);
        }
    }

    public void sendMidiEx(byte ... bytes) {
        // Copies the varargs into a fresh array before passing it on.
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = bytes[i];
        }

        sendMidi(data);
    }

    public void setAutoShutdownTime(int type)
    {
        /*
         * type 含义如下：
         * 0：永不关机
         * 1：半小时后关机
         * 2：一小时后关机
         * */

        performCommandEx(Constants.Command.SET_AUTO_SHUTDOWN_TIME, type);
    }

    public void setChorusDepth(int depth)
    {
        /*
         * access: 0 - 127
         * write
         * return: 不需要回调
         * */

        performCommandEx(Constants.Command.SET_CHORUS_DEPTH, depth);
    }

    public void setChorusType(int type) {
        /*
         * access: -127 - 127
         * write
         * return: 没有
         * */

        performCommandEx(Constants.Command.SET_CHORUS_TYPE, type);
    }

    public void setMicInVolume(int volume) {
        performCommandEx(Constants.Command.SET_MIC_IN_VOLUME, volume);
    }

    public void setMidiVolume(int volume) {
        performCommandEx(Constants.Command.SET_MIDI_VOLUME, volume);
    }

    public void setMovePitch(int pitch)
    {
        /*
         * write
         * return: 不需要回调
         * */

        performCommandEx(Constants.Command.SET_MOVE_PITCH, pitch);
    }

    public void setPauseState(boolean status) {
        performCommandEx(Constants.Command.PAUSE, (status ? 1 : 0));
    }

    public void setPowerCurve(int type) {
        /*
         * access: 0 - 3
         * write
         * return: 没有
         * 0 :固定值 ,1:跟随触键速度 ,2:跟随松键速度,3:测试曲线,暂不开放
         * */

        performCommandEx(Constants.Command.SET_POWER_CURVE, type);
    }

    public void setPowerValue(int power)
    {
        /*
         * access: 0 - 5
         * write
         * return: 不需要回调
         * */

        performCommandEx(Constants.Command.SET_POWER_VALUE, power);
    }

    public void setReverbDepth(int depth)
    {
        /*
         * access: 0 - 127
         * write
         * return: 不需要回调
         * */

        performCommandEx(Constants.Command.SET_REVERB_DEPTH, depth);
    }

    public void setReverbType(int type) {
        /*
         * access: -127 - 127
         * write
         * return: 没有
         * */

        performCommandEx(Constants.Command.SET_REVERB_TYPE, type);
    }

    public void setSensibilityMode(Constants.SensibilityMode mode) {
        // Sends the enum's value field; a null mode throws NullPointerException before anything is
        // sent.
        performCommandEx(Constants.Command.SET_SENSIBILITY_MODE, mode.value);
    }

    public void setSeparator(int separatorIndex)
    {
        /*
         * write
         * return: 不需要回调
         * */

        performCommandEx(Constants.Command.SET_SEPARATOR, separatorIndex);
    }

    /**
     * @param toneIndex tone index
     * @param major Control Change CC0 value
     * @param minor Control Change CC32 value
     * @param program Program Change value
     */
    public void setTone(int toneIndex, int major, int minor, int program) {
        /*
         * access:
         * byte[0] 取值0～2分别对应三个tone
         * byte[1] Control Change CC0 值
         * byte[2] Control Change CC32 值
         * byte[3] Program Change PC 值
         * write
         * return: 没有
         * */
        performCommandEx(Constants.Command.SET_TONE_SELECT, toneIndex, major, minor, program);
    }

    public void setToneVolume(int toneIndex, int volume) {
        /*
         * access: 0-127
         * */

        performCommandEx(Constants.Command.SET_TONE_VOLUME, toneIndex, volume);
    }

    public void startAdjustLite() {
        performCommandEx(Constants.Command.START_ADJUST_LITE);
    }

    public void suspend() {
        // Forwarded to each manager; does nothing before init.
        for(BaseConnectionMgr connMgr: connMgrs) {
            connMgr.suspend();
        }
    }

    public void switchGlobalEffect(boolean status) {
        performCommandEx(Constants.Command.SET_GLOBAL_EFFECT, status ? 1 : 0);
    }

    public void switchPianoSound(boolean on) {
        performCommandEx(Constants.Command.SWITCH_PIANO_SOUND, on ? 1 : 0);
    }

    public void switchPowerResponse(boolean status)
    {
        /*
         * access: boolean
         * write
         * return: 不需要回调
         * */

        performCommandEx(Constants.Command.SET_POWER_RESPONSE, status ? 1 : 0);
    }

    public void switchTone(int toneIndex, boolean status) {
        /*
         * access:
         * byte[0] 取值0～2分别对应三个tone [0,2]
         * byte[1] Open/Close 1：Open 0：Close
         * write
         * return: 没有
         * */
        performCommandEx(Constants.Command.SET_TONE_SWITCH, toneIndex, status ? 1 : 0);
    }

    public void turnOffAllControllers() {
        performCommandEx(Constants.Command.TURN_OFF_ALL_CONTROLLERS);
    }

    public void turnOffAllLights(boolean stop) {
        // The stop flag goes out as 1 or 0.
        performCommandEx(Constants.Command.TURN_OFF_ALL_LIGHTS, stop ? 1 : 0);
    }

    public void turnOffAllSound() {
        performCommandEx(Constants.Command.TURN_OFF_ALL_SOUND);
    }

    public void turnOffLight(int note) {
        performCommandEx(Constants.Command.TURN_OFF_LIGHT, note);
    }

    public void turnOnAllCachedLights() {
        performCommandEx(Constants.Command.TURN_ON_ALL_CACHED_LIGHTS);
    }

    public void turnOnAllLights(int color) {
        // Colors are Constants.LightColor flags, so PURPLE sends 3.
        performCommandEx(Constants.Command.TURN_ON_ALL_LIGHTS, color);
    }

    public void turnOnLight(int note, int color)
    {
        /*
         * access:
         * byte[0] 琴键编号
         * byte[1] 灯颜色: see Constants.LightColor
         * write
         * */

        performCommandEx(Constants.Command.TURN_ON_LIGHT, note, color);
    }

    /**
     * Its ints equal the values of Constants.SensibilityMode, but setSensibilityMode takes the
     * enum, not these.
     */
    public interface SensibilityMode {
        int LOW = 0;
        int STANDARD = 1;
        int HIGH = 2;
    }
}
