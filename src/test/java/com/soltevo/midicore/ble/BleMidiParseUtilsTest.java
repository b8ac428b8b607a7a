/*
 * Feeds BLE MIDI packets to BleMidiParseUtils.parse and records each message it passes to the
 * listener. A note-on passes, a 0x80 note-off is dropped, and a note-on with velocity 0 is kept. A
 * second message after its own timestamp is delivered too. For sysex, the timestamp before F7 is
 * removed.
 */
package com.soltevo.midicore.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BleMidiParseUtilsTest {
    private final List<byte[]> messages = new ArrayList<>();
    private final BleMidiParseUtils.BleMidiParserListener listener = new BleMidiParseUtils.BleMidiParserListener() {
        @Override
        public void onData(byte[] data) {
            // A copy is stored, so each entry keeps the bytes it had at delivery.
            messages.add(data.clone());
        }
    };

    @Before
    public void reset() {
        // The parser's status is static, so it is reset before each test to stop state from an
        // earlier packet carrying over.
        BleMidiParseUtils.resetStatus();
    }

    @Test
    public void notesOnPassAndNoteOffIsDropped() {
        // header, timestamp, note on C4; timestamp, note off C4; timestamp, note on C4 velocity 0
        BleMidiParseUtils.parse(new byte[]{(byte) 0x80, (byte) 0x80, (byte) 0x90, 0x3C, 0x64,
                (byte) 0x81, (byte) 0x80, 0x3C, 0x00, (byte) 0x81, (byte) 0x90, 0x3C, 0x00}, listener);

        // Three messages are in the packet but two are delivered: 0x80 0x3C 0x00 is dropped, while
        // 0x90 0x3C 0x00 is kept.
        assertEquals(2, messages.size());
        assertArrayEquals(new byte[]{(byte) 0x90, 0x3C, 0x64}, messages.get(0));
        assertArrayEquals(new byte[]{(byte) 0x90, 0x3C, 0x00}, messages.get(1));
    }

    @Test
    public void secondMessageAfterItsOwnTimestampIsKept() {
        // header, timestamp, note on C4; timestamp, note on D4
        BleMidiParseUtils.parse(new byte[]{(byte) 0x80, (byte) 0x80, (byte) 0x90, 0x3C, 0x64,
                (byte) 0x81, (byte) 0x90, 0x3E, 0x64}, listener);

        assertEquals(2, messages.size());
        assertArrayEquals(new byte[]{(byte) 0x90, 0x3E, 0x64}, messages.get(1));
    }

    @Test
    public void sysExIsDeliveredWithoutTheTimestampBeforeItsEnd() {
        BleMidiParseUtils.parse(new byte[]{(byte) 0x80, (byte) 0x80, (byte) 0xF0, 0x00, 0x20, 0x2B, 0x69,
                0x40, (byte) 0x81, (byte) 0xF7}, listener);

        assertEquals(1, messages.size());
        // Ten bytes in, seven out: the header, the first timestamp and the 0x81 before F7 are
        // removed.
        assertArrayEquals(new byte[]{(byte) 0xF0, 0x00, 0x20, 0x2B, 0x69, 0x40, (byte) 0xF7}, messages.get(0));
    }
}
