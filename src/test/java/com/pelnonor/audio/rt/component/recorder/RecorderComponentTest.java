/*
 * Robolectric test that starts and stops recording through RecorderComponent's static methods and
 * reads the outcome from the AudioRtEngine singleton. A stop carrying a different mode than the
 * running recording leaves it running.
 */
package com.pelnonor.audio.rt.component.recorder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelnonor.audio.rt.AudioRtEngine;
import com.pelnonor.audio.rt.component.core.ComponentRegistry;
import com.pelnonor.audio.rt.recorder.Recorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecorderComponentTest {

    @Test
    public void startAndStopReachTheEngineWithTheirMode() {
        // Registered before the static calls, which reach the engine through the registry.
        ComponentRegistry.register(new RecorderComponent());
        // The singleton the component drives, read here only to check isRecording.
        AudioRtEngine engine = AudioRtEngine.getInstance();

        RecorderComponent.startRecord(Recorder.RtMode.FILE_MODE);
        assertTrue(engine.isRecording());
        // the engine stops only the mode it records in
        RecorderComponent.stopRecord(Recorder.RtMode.RT_MODE);
        assertTrue(engine.isRecording());
        RecorderComponent.stopRecord(Recorder.RtMode.FILE_MODE);
        assertFalse(engine.isRecording());
    }
}
