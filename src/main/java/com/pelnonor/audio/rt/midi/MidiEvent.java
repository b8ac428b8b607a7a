/*
 * Holds one MIDI note event for Gson: a long timestamp, an int time, a type, byte pitch and
 * velocity, and a probability. toString prints every field on one line.
 */
package com.pelnonor.audio.rt.midi;

import com.google.gson.annotations.SerializedName;

public class MidiEvent {
    @SerializedName("timestamp")
    public long timestamp;

    @SerializedName("time")
    public int time;

    @SerializedName("type")
    public int type;

    @SerializedName("pitch")
    public byte pitch;

    @SerializedName("velocity")
    public byte velocity;

    @SerializedName("probability")
    public float probability;

    @Override
    public String toString() {
        return "AudioMidiEvent:pitch["+pitch+"]velocity["+velocity+"]prob["+probability+"]type["+type+"]time["+time+"]timestamp["+timestamp+"]";
    }
}
