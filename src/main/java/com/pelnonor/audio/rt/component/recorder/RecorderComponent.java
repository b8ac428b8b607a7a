/*
 * Turns start and stop record requests into component messages and runs them against the engine.
 * The static startRecord and stopRecord build a message addressed to "RecorderComponent", put the
 * mode under "rtMode" and send it synchronously through CMessageManager. handleMessage then reads
 * the mode back, calls startRecord or stopRecord on the AudioRtEngine singleton and reports
 * success for the message's callId. The MIDI and resume methods do no work.
 */
package com.pelnonor.audio.rt.component.recorder;

import android.text.TextUtils;

import com.pelnonor.audio.rt.AudioRtEngine;
import com.pelnonor.audio.rt.component.core.BaseComponent;
import com.pelnonor.audio.rt.component.core.CMessage;
import com.pelnonor.audio.rt.component.core.CMessageManager;
import com.pelnonor.audio.rt.midi.MidiEvent;
import com.pelnonor.audio.rt.recorder.Recorder;
import com.pelnonor.audio.rt.recorder.RecorderControl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecorderComponent extends BaseComponent implements RecorderControl {

    /**
     * Command codes travel as the message type. handleMessage acts on START_RECORD and STOP_RECORD
     * only.
     */
    private enum Services {
        UNKNOWN(-1),

        START_RECORD(2001),
        STOP_RECORD(2002),

        RECORD_AUDIO_FILE(2003),
        ;

        private int value;

        Services(int i) {
            this.value = i;
        }
    }

    public static void startRecord(Recorder.RtMode mode) {
        Map<String, Object> params = new HashMap <>();
        params.put("rtMode", mode);
        sendCommand(Services.START_RECORD.value, params);
    }

    public static void stopRecord(Recorder.RtMode mode) {
        Map<String, Object> params = new HashMap <>();
        params.put("rtMode", mode);
        sendCommand(Services.STOP_RECORD.value, params);
    }

    /**
     * An entry is copied only if its key is non-empty and its value is not null, so a null mode
     * never goes into the message.
     */
    private static void sendCommand(int type, Map<String, Object> params) {
        CMessage msg = CMessageManager.newMessage("RecorderComponent");
        msg.setType(type);
        if(params != null && !params.isEmpty()) {
            for(Map.Entry<String,Object> en : params.entrySet()) {
                if(!TextUtils.isEmpty(en.getKey()) && en.getValue() != null) {
                    msg.putParam(en.getKey(), en.getValue());
                }
            }
        }
        CMessageManager.sendSync(msg);
    }

    @Override
    protected void onInit() {

    }

    @Override
    protected void onRelease() {

    }

    @Override
    protected List getExtraTypes() {
        return null;
    }

    @Override
    protected void handleMessage(CMessage msg) {
        // The mode is read before the type is checked. For any other type the method returns
        // without notifying.
        Recorder.RtMode mode = msg.getParam("rtMode");
        if (msg.getType() == Services.START_RECORD.value) {
            AudioRtEngine.getInstance().startRecord(mode);
        } else if (msg.getType() == Services.STOP_RECORD.value) {
            AudioRtEngine.getInstance().stopRecord(mode);
        } else {
            return;
        }
        // Reached only for the two handled types, after the engine call has returned.
        CMessageManager.notifyComponent(msg.getCallId(), true, getName());
    }

    public void flushMidiEvents(List<MidiEvent> midiEvents) {

    }

    public boolean resume() {
        return false;
    }

    public void onMidiEvents(List<MidiEvent> midiEvents) {

    }
}
