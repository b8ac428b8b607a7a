/*
 * Covers AudioMidiManager as MidiDevice's audio source. Starting the audio device makes AUDIO the
 * connection type, validated without any handshake. MidiEvents given to onAudioMidiData then reach
 * MidiDevice listeners in the same codes a keyboard's MIDI produces. A recording in file mode
 * hands one WAV path to the record-file listener, sized by the time recorded, while a real-time
 * recording hands none. tearDown removes the listener and destroys the singleton.
 */
package com.soltevo.midicore.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelnonor.audio.rt.midi.MidiEvent;
import com.pelnonor.audio.rt.recorder.Recorder;
import com.soltevo.midicore.Constants;
import com.soltevo.midicore.MidiDevice;
import com.soltevo.midicore.MidiEventListener;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioMidiManagerTest {
    private final List<String> events = new ArrayList<>();
    private final MidiEventListener listener = (event, values) -> events.add(event + Arrays.toString(values));

    @After
    public void tearDown() {
        MidiDevice.getInstance().removeMidiEventListener(listener);
        MidiDevice.getInstance().destroy();
    }

    private static MidiEvent event(int type, int pitch, int velocity) {
        MidiEvent event = new MidiEvent();
        event.type = type;
        // Pitch and velocity are narrowed to byte, so values above 127 would wrap to negative.
        event.pitch = (byte) pitch;
        event.velocity = (byte) velocity;
        return event;
    }

    @Test
    public void audioDeviceAttachesValidatedAndItsMidiReachesTheListenersAsNotes() {
        MidiDevice device = MidiDevice.getInstance();
        device.init(RuntimeEnvironment.getApplication());
        device.addMidiEventListener(listener);

        AudioMidiManager.getInstance().startAudioDevice();
        assertEquals(Constants.ConnectType.AUDIO, device.getConnectType());
        assertTrue(device.isValidated());

        // Drops any events from starting the audio device.
        events.clear();
        // what the engine hears: a key pressed, then released
        AudioMidiManager.getInstance().onAudioMidiData(new ArrayList<>(Arrays.asList(event(1, 60, 100), event(0, 60, 0))));
        // Type 1 with velocity 100 arrives as "7[60, 100]", and type 0 arrives as "8[60]",
        // carrying only the pitch.
        assertEquals(Arrays.asList("7[60, 100]", "8[60]"), events);
    }

    @Test
    public void aRecordingInAFileModeIsHandedBackAsAWavFileOfItsLengthAndARealTimeOneIsNot() {
        MidiDevice.getInstance().init(RuntimeEnvironment.getApplication());
        List<String> files = new ArrayList<>();
        AudioMidiManager.getInstance().setRecordFileListener(files::add);

        AudioMidiManager.getInstance().startRecord(Recorder.RtMode.RT_FILE_MODE);
        // Advances the main looper's simulated clock by two seconds; the file size checked below
        // follows this simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AudioMidiManager.getInstance().stopRecord(Recorder.RtMode.RT_FILE_MODE);
        assertEquals(1, files.size());
        File wav = new File(files.get(0));
        // the header, then two seconds of 16 kHz 16-bit mono
        assertEquals(44 + 2 * 16000 * 2, wav.length());

        AudioMidiManager.getInstance().startRecord(Recorder.RtMode.RT_MODE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AudioMidiManager.getInstance().stopRecord(Recorder.RtMode.RT_MODE);
        // The real-time recording adds no file, so the list still holds only the first one.
        assertEquals(1, files.size());
    }
}
