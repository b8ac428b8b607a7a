package com.soltevo.midicore.ble;

import android.util.Log;

import java.util.ArrayList;

/**
 * Turns BLE MIDI packets into MIDI messages with one static state machine, so every caller shares
 * it and a message may span several calls to parse.
 */
public class BleMidiParseUtils {
	private final static String TAG = "BleMidiParseUtils";
	private static final int MIDI_STATE_TIMESTAMP = 0;
	private static final int MIDI_STATE_WAIT = 1;
	private static final int MIDI_STATE_SIGNAL_2BYTES_2 = 21;
	private static final int MIDI_STATE_SIGNAL_3BYTES_2 = 31;
	private static final int MIDI_STATE_SIGNAL_3BYTES_3 = 32;
	private static final int MIDI_STATE_SIGNAL_SYSEX = 41;
	private static final int TIMESTAMP_UNKNOWN = -1;
	/**
	 * sysData is also the lock that parse and resetStatus hold around all of this state.
	 */
	private static ArrayList<Byte> sysData = new ArrayList<Byte>();
	/**
	 * Reused for every short message, so a listener that keeps this array sees it overwritten by
	 * the next one.
	 */
	private static byte[] parsedData = new byte[3];
	private static int midiState = MIDI_STATE_TIMESTAMP;
	private static int timestamp = TIMESTAMP_UNKNOWN;
	private static int midiEventKind = 0;

	public static abstract class BleMidiParserListener {
		public abstract void onData(byte[] data);
	};

	/**
	 * Lower-case hex, two digits per byte, no separator: {0x0A, 0xFF} gives "0aff". Returns null
	 * for null or empty input.
	 */
	public static String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}

	/**
	 * Every message is logged; a null listener or empty data gets no callback.
	 */
	private static void onData(BleMidiParserListener l, byte[] data) {
		Log.w(TAG, "onData[" + bytesToHexString(data) + "]");
		if (l != null && data != null && data.length > 0) {
			l.onData(data);
		}
	}

	/**
	 * received must not be null. Packets shorter than two bytes are ignored and leave the state
	 * unchanged.
	 */
	public static void parse(byte[] received, BleMidiParserListener l) {
		synchronized (sysData) {
			Log.w(TAG, "parse[" + bytesToHexString(received) + "][" + midiState + "]");
			if (received.length >= 2) {
				int startIndex = 0; // 1 skips a leading BLE timestamp byte inside a SysEx continuation

				// In BLE MIDI both header and timestamp bytes have the top bit set; without that
				// pair the bytes are read as plain MIDI.
				boolean bBleTimeStampUsed = (((received[0] & 0x80) == 0x80) && ((received[1] & 0x80) == 0x80)) ? true
						: false;

				// The whole packet is dropped when the byte after header and timestamp is 0xa2.
				if (bBleTimeStampUsed && received.length > 2 && ((received[2] & 0xff) == 0xa2)) {
					Log.w(TAG, "Ble skip a2 command");
					return;
				}

				// A packet's header and timestamp are read anew; within the packet a single
				// timestamp byte comes before each further message.
				if (bBleTimeStampUsed && midiState == MIDI_STATE_TIMESTAMP) {
					timestamp = TIMESTAMP_UNKNOWN;
				}

				// With no BLE header the first byte must be read as a status byte, not a
				// timestamp.
				if (bBleTimeStampUsed == false && midiState == MIDI_STATE_TIMESTAMP) {
					midiState = MIDI_STATE_WAIT;
				}

				// Without this skip that byte would be stored in the SysEx buffer.
				if (bBleTimeStampUsed == false && ((received[0] & 0x80) == 0x80) && midiState == MIDI_STATE_SIGNAL_SYSEX) {
					startIndex = 1;
				}

				for (int index = startIndex; index < received.length; index++) {
					parseMidiEvent(received[index], l);
				}
			}
		}
	}

	private static void parseMidiEvent(byte received, BleMidiParserListener l) {
		int val = received & 0xff;
		// Any byte arriving in TIMESTAMP state discards partly collected SysEx data.
		if (midiState == MIDI_STATE_TIMESTAMP) {
			if ((val & 0x80) == 0x00) {
				midiState = MIDI_STATE_WAIT;
				timestamp = TIMESTAMP_UNKNOWN;
			}
			sysData.clear();
		}
		if (midiState == MIDI_STATE_TIMESTAMP) {
			if ((received & 0x80) == 0x80) {
				if (timestamp == TIMESTAMP_UNKNOWN) {
					timestamp = val;
				} else {
					// The header's low 6 bits form the high part and this byte's 7 bits the low
					// part: header 0x81 then 0x85 give (1 << 7) | 5 = 133.
					timestamp = ((timestamp & 0x3f) << 7) | (val & 0x7f);
					midiState = MIDI_STATE_WAIT;
				}
			} else {
				midiState = MIDI_STATE_WAIT;
				timestamp = TIMESTAMP_UNKNOWN;
			}
		} else if (midiState == MIDI_STATE_WAIT) {
			// A data byte with no status before it falls to the default case and is dropped;
			// running status is not kept.
			int kindVal = val & 0xf0;
			switch (kindVal) {
			case 0x80 /* Note Off */:
			case 0x90 /* Note On */:
			case 0xa0 /* Aftertouch */:
			case 0xb0 /* Control Change */:
			case 0xe0 /* Pitch Wheel Change */:
				// only Note On on channels 1-3 and Control Change on channel 1 are taken
				if (val == 0x90 || val == 0x91 || val == 0x92 || val == 0xb0) {
					parsedData[0] = (byte)val;
					midiEventKind = val;
					midiState = MIDI_STATE_SIGNAL_3BYTES_2;
				} else {
					midiState = MIDI_STATE_WAIT;
				}
				return;
			case 0xc0 /* Program Change */:
			case 0xd0 /* Channel Pressure */:
				parsedData[0] = (byte)val;
				midiEventKind = val;
				midiState = MIDI_STATE_SIGNAL_2BYTES_2;
				return;
			case 0xf0 /* System messages */:
				break;
			default:
				midiState = MIDI_STATE_WAIT;
				return;
			}
			switch (val) {
			case 0xf0 /* SysEx */:
				sysData.clear();
				sysData.add((byte) val);
				midiState = MIDI_STATE_SIGNAL_SYSEX;
				return;
			case 0xf2 /* Song Position Pointer */:
				parsedData[0] = (byte)val;
				midiEventKind = val;
				midiState = MIDI_STATE_SIGNAL_3BYTES_2;
				return;
			case 0xf1 /* MIDI Time Code (MTC) Quarter Frame */:
			case 0xf3 /* Song Select */:
				parsedData[0] = (byte)val;
				midiEventKind = val;
				midiState = MIDI_STATE_SIGNAL_2BYTES_2;
				return;

			case 0xf8 /* Timing Clock */:
			case 0xfa /* Start */:
			case 0xfb /* Continue */:
			case 0xfc /* Stop */:
			case 0xfe /* Active Sensing */:
			case 0xff /* Reset */:
			case 0xf6 /* Tune request */:
				// Real-time bytes and Tune Request produce no callback; a timestamp is expected
				// next.
				midiState = MIDI_STATE_TIMESTAMP;
				return;

			default:
				break;
			}
			midiState = MIDI_STATE_WAIT;
		} else if (midiState == MIDI_STATE_SIGNAL_2BYTES_2) {
			int kindVal = midiEventKind & 0xf0;

			// These four kinds complete with a single data byte.
			if (kindVal == 0xc0 || kindVal == 0xd0) {
				parsedData[1] = (byte)val;
				onData(l, parsedData);
				// After each message the next byte is read as a timestamp, since BLE MIDI puts one
				// before every further message in a packet.
				midiState = MIDI_STATE_TIMESTAMP;
			} else {
				if (midiEventKind == 0xf1 || midiEventKind == 0xf3) {
					parsedData[1] = (byte)val;
					onData(l, parsedData);
					midiState = MIDI_STATE_TIMESTAMP;
				} else {
					timestamp = TIMESTAMP_UNKNOWN;
					midiState = MIDI_STATE_TIMESTAMP;
				}
			}
		} else if (midiState == MIDI_STATE_SIGNAL_3BYTES_2) {
			int kindVal = midiEventKind & 0xf0;
			// Only Note On on channels 1-3 and Control Change on channel 1 get past the switch
			// below; other kinds, Song Position included, are dropped here.
			if (kindVal == 0x80/* Note Off */|| kindVal == 0x90 /* Note On */|| kindVal == 0xa0 /* add Aftertouch */
					|| kindVal == 0xb0 /* add Control Change */|| kindVal == 0xe0 /* add Pitch Wheel Change */
					|| kindVal == 0xf0 /* add Song pos */) {
				switch (midiEventKind) {
				case 0x90 /* Note On */:
				case 0x91 /* Note On */:
				case 0x92 /* Note On */:
					// keys of an 88-key piano (A0..C8)
					if (val >= 0x15 && val <= 0x6C) {
						parsedData[1] = (byte)val;
						midiState = MIDI_STATE_SIGNAL_3BYTES_3;
					} else {
						timestamp = TIMESTAMP_UNKNOWN;
						midiState = MIDI_STATE_TIMESTAMP;
					}
					break;
				case 0xb0:
					if (val == 0x40 || /* sustain pedal */
						val == 0x42 || /* sostenuto pedal */
						val == 0x43    /* soft pedal */) {
						parsedData[1] = (byte)val;
						midiState = MIDI_STATE_SIGNAL_3BYTES_3;
					} else {
						timestamp = TIMESTAMP_UNKNOWN;
						midiState = MIDI_STATE_TIMESTAMP;
					}
					break;
				default:
					timestamp = TIMESTAMP_UNKNOWN;
					midiState = MIDI_STATE_TIMESTAMP;
					break;
				}
			} else {
				timestamp = TIMESTAMP_UNKNOWN;
				midiState = MIDI_STATE_TIMESTAMP;
			}
		} else if (midiState == MIDI_STATE_SIGNAL_3BYTES_3) {
			int kindVal = midiEventKind & 0xf0;
			if (kindVal == 0x80/* Note Off */|| kindVal == 0x90 /* Note On */|| kindVal == 0xa0 /* add Aftertouch */
					|| kindVal == 0xb0 /* add Control Change */|| kindVal == 0xe0 /* add Pitch Wheel Change */
					|| kindVal == 0xf0 /* add Song pos */) {
				parsedData[2] = (byte)val;
				onData(l, parsedData);
				midiState = MIDI_STATE_TIMESTAMP;
			} else {
				timestamp = TIMESTAMP_UNKNOWN;
				midiState = MIDI_STATE_TIMESTAMP;
			}
		} else if (midiState == MIDI_STATE_SIGNAL_SYSEX) {
			if (val == 0xf7 /* SysEx end */) {
				sysData.add((byte) val);

				// A fresh array holding the leading 0xf0 and the trailing 0xf7, so the listener
				// may keep it.
				byte[] tempByte = new byte[sysData.size()];
				for (int i = 0; i < sysData.size(); i++) {
					tempByte[i] = sysData.get(i);
				}
				onData(l, tempByte);

				sysData.clear();
				midiState = MIDI_STATE_TIMESTAMP;
			} else if ((val & 0x80) == 0) {
				// bytes with the top bit set inside a SysEx are BLE timestamps, not its data
				sysData.add((byte) val);
			}
		}
	}

	private static void resetData() {
		sysData.clear();
		timestamp = TIMESTAMP_UNKNOWN;
		midiState = MIDI_STATE_TIMESTAMP;
	}

	/**
	 * Drops any partial message under the same lock as parse, so it never lands in the middle of a
	 * packet.
	 */
	public static void resetStatus() {
		synchronized (sysData) {
			resetData();
		}
	}
}
