/*
 * Converts note events into raw MIDI byte messages and answers System Exclusive requests with
 * fixed replies. parseAudioMidiEvent and parseAudioRawMidiEvent turn each MidiEvent into a
 * three-byte note message and pass it, with the event timestamp, through the private onData guard
 * to an AudioMidiParserListener. parseSendMsg checks a request's five-byte prefix and picks a
 * command by message length. For the commands it knows, it gives a fixed reply array to an
 * AudioMidiCmdListener. bytesToHexString formats bytes for the log calls.
 */
package com.soltevo.midicore.audio;

import android.util.Log;

import com.pelnonor.audio.rt.midi.MidiEvent;

import java.util.List;

public class AudioMidiParseUtils {

    /**
     * 0x90 and 0x80 are the MIDI note-on and note-off status bytes for channel 1.
     */
    public static final int MIDI_CMD_PRESSED = 0x90;
    public static final int MIDI_CMD_RELEASED = 0x80;
    public static final int MIDI_CMD_LIGHT = 0xA2;

    /**
     * Receives the fixed reply arrays built by parseSendMsg.
     */
    public interface AudioMidiCmdListener {
        void onCmdResp(byte[] respData);
    }

    /**
     * Receives each converted three-byte message together with its event timestamp.
     */
    public abstract static class AudioMidiParserListener {
        public abstract void onData(byte[] data, long when);
    }

    private static final String TAG = "AudioMidiParseUtils";

    /**
     * Five request bytes packed into one long by parseSendMsg, with the first byte in bits 32 to
     * 39.
     */
    private static final long MIDI_SYSTEM_EXCLUSIVE_PREFIX = 0xF000202B69L;

    public static String bytesToHexString(byte[] data) {
        StringBuilder sb = new StringBuilder("");
        // Returns null, not an empty string, for null or empty input, so log text built from it
        // reads "null".
        if (data == null || data.length <= 0) {
            return null;
        }
        for (int i = 0; i < data.length; i++) {
            // Masking turns negative bytes into 0 to 255, so byte -1 becomes 255 and then "ff".
            int v = data[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Pads single digits so every byte takes two characters; {0x0A, (byte) 0xF0} gives
            // "0af0".
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv);
        }
        return sb.toString();
    }

    private static void onData(AudioMidiParserListener listener, byte[] data, long when) {
        // Logging happens before the guard, so null or empty data is still logged and then
        // dropped; a null listener also drops the message.
        Log.w(TAG, "onData[" + bytesToHexString(data) + "]");
        if (listener == null || data == null || data.length <= 0) {
            return;
        }
        listener.onData(data, when);
    }

    public static void parseAudioMidiEvent(List<MidiEvent> list, AudioMidiParserListener listener) {
        for (MidiEvent event : list) {
            // Only type 1 counts as note on; any other type is sent as note on with velocity 0,
            // which MIDI treats as note off.
            boolean isNoteOn = 1 == event.type;
            byte[] data = new byte[3];
            // For example, type 1, pitch 60 and velocity 100 give {0x90, 60, 100}, while type 0
            // with pitch 60 gives {0x90, 60, 0}.
            data[0] = (byte) MIDI_CMD_PRESSED;
            data[1] = event.pitch;
            data[2] = isNoteOn ? event.velocity : 0;
            onData(listener, data, event.timestamp);
        }
    }

    public static void parseAudioRawMidiEvent(List<MidiEvent> list, AudioMidiParserListener listener) {
        for (MidiEvent event : list) {
            boolean isNoteOn = 1 == event.type;
            byte[] data = new byte[3];
            // The cast binds before the addition, so this is (byte) 0x90 + 1 = -111, stored as
            // 0x91. Raw events therefore carry a different status byte, note on for channel 2,
            // than those from parseAudioMidiEvent.
            data[0] = (byte) MIDI_CMD_PRESSED+1;
            data[1] = event.pitch;
            data[2] = isNoteOn ? event.velocity : 0;
            onData(listener, data, event.timestamp);
        }
    }

    /**
     * Two-byte codes of this form are matched against bytes 5 and 6 of a nine-byte request in
     * parseSendMsg.
     */
    public static final int SYSEX_CMD_QUERY_DEV_STATIC_INFO = 0x100;
    public static final int SYSEX_CMD_QUERY_DEV_CONFIG_INFO = 0x101;

    public static final int SYSEX_CMD_MIDI_IN_VOLUME = 0x901;
    public static final int SYSEX_CMD_LIGHT_ALL = 0x1602;
    public static final int SYSEX_CMD_QUERY_MIN_PITCH = 0x1D00;
    public static final int SYSEX_CMD_QUERY_KEY_CONFIG_INFO = 0x1D01;
    public static final int SYSEX_CMD_POWER_OFF_INFO = 0x2B00;
    public static final int SYSEX_CMD_EFFECT_CONFIG_INFO = 0x2B01;
    public static final int SYSEX_CMD_TEMPOS_CONFIG_INFO = 0x2B03;
    public static final int SYSEX_CMD_AUTO_SHUTDOWN_TIME = 0x1500;

    public static final int SYSEX_CMD_LITE_ADJUST = 0x4101;

    /**
     * Matched against the four-byte command read from bytes 5 to 8 of a request of ten bytes or
     * more.
     */
    public static final long SYSEX_CMD_CONNECT = 0x5579L;
    public static final long SYSEX_CMD_DISCONNECT = 0x00015579L;

    public static final long SYSEX_CMD_CONNECT_RSP = 0x5579L;
    public static final long SYSEX_CMD_DISCONNECT_RSP = 0x5579L;

    // Answers system exclusive commands with simulated device responses.
    public static void parseSendMsg(byte[] data, AudioMidiCmdListener listener) {
        Log.w(TAG, "data[" + bytesToHexString(data));

        // Shorter messages cannot hold the five-byte prefix and get no reply.
        if (data.length < 5) {
            return;
        }

        long type = 0;
        // Adding 0x100 undoes the sign of the first byte, so 0xF0, read as -16, becomes 240 before
        // it is shifted above the four bytes ORed in below.
        type |= ((long) (data[0] + 0x100)) << 32;
        type |= data[1] << 24;
        type |= data[2] << 16;
        type |= data[3] << 8;
        type |= data[4];
        // A message that does not start with the prefix gets no reply.
        if (type != MIDI_SYSTEM_EXCLUSIVE_PREFIX) {
            return;
        }

        // Length picks the command width. Ten bytes or more give a four-byte command from bytes 5
        // to 8, exactly nine bytes give a two-byte command from bytes 5 and 6, and five to eight
        // bytes are only logged.
        if (data.length > 9) {
            long cmdType = 0;
            cmdType |= data[5] << 24;
            cmdType |= data[6] << 16;
            cmdType |= data[7] << 8;
            cmdType |= data[8];
            // For example, bytes 5 to 8 of 00 00 55 79 give 0x5579 and a reply, while 00 01 55 79
            // give 0x00015579, the disconnect, which is only logged.
            if (SYSEX_CMD_CONNECT == cmdType) {
                Log.w(TAG, "parseSendMsg: connect cmd!");
                byte[] respData = new byte[]{(byte) 0xF0,
                        0x00, 0x20, 0x2b,
                        0x69,
                        0x40,

                        0x00,
                        0x61,
                        0x33, (byte) 0x81, (byte) 0xF7};
                // With a null listener the reply is built and then discarded.
                if (listener != null) {
                    listener.onCmdResp(respData);
                }
            } else if (SYSEX_CMD_DISCONNECT == cmdType) {
                Log.w(TAG, "parseSendMsg: disconnect cmd! no resp!");
            } else {
                Log.w(TAG, "parseSendMsg: ignore command!len[" + data.length+"]");
            }
        } else if (data.length > 8) {
            int cmdType = 0;
            cmdType |= data[5] << 8;
            cmdType |= data[6];
            Log.w(TAG, "equal?" + (cmdType == SYSEX_CMD_QUERY_DEV_STATIC_INFO || cmdType == SYSEX_CMD_QUERY_DEV_STATIC_INFO));
            // For example, bytes 5 and 6 of 01 00 give 0x100 and select this reply.
            if (cmdType == SYSEX_CMD_QUERY_DEV_STATIC_INFO) {
                Log.w(TAG, "SYSEX_CMD_QUERY_DEV_STATIC_INFO");
                // The reply is a fixed array sent unchanged whatever else the request holds; like
                // requests, it starts with the five prefix bytes, and it ends with the SysEx end
                // byte 0xF7.
                byte[] respData = new byte[]{(byte) 0xF0,
                        0x00, 0x20, 0x2b,
                        0x69,
                        0x41,

                        0x00,
                        0x00,

                        0x79,
                        0x00, 0x00, 0x10,

                        (byte) 'T', (byte) 'H', (byte) 'E', (byte) 'O', (byte) 'N', (byte) 'E', (byte) 'P', (byte) 'I',
                        (byte) 'A', (byte) 'N', (byte) 'O', (byte) '-', (byte) 'S', (byte) 'N', (byte) 'D', 0x00,

                        0x01,
                        0x00,
                        0x00,
                        0x04,

                        0x02,

                        0x00, 0x01, 0x02, 0x01, 0x01,
                        0x09,
                        0x00, 0x01, 0x03, 0x01,

                        (byte) 0x0F, (byte) 0x0F, (byte) 0x0F, (byte) 0x0F, (byte) 0x0F, (byte) 0x0F,

                        0x01,

                        0x00, 0x00, 0x00, 0x00, 0x00, 0x00,

                        (byte) 0x86, (byte) 0xF7};

                if (listener != null) {
                    listener.onCmdResp(respData);
                }
            } else if (cmdType == SYSEX_CMD_LITE_ADJUST) {
                byte[] respData = new byte[]{(byte) 0xF0,
                        0x00, 0x20, 0x2B,
                        0x69,
                        0x71,
                        0x00,
                        0x01,
                        (byte) 0x86, (byte) 0xF7};

                if (listener != null) {
                    listener.onCmdResp(respData);
                }
                Log.w(TAG, "SYSEX_CMD_LITE_ADJUST");
            } else {
                Log.e(TAG, "sendMidiSystemExclusive: unknown System Exclusive command!!len["+data.length+"]");
            }
        } else {
            Log.w(TAG, "ignore mid System Exclusive command!!len["+data.length+"]");
        }
    }
}
