package com.pelnonor.tanchang.transform.event;

import com.pelnonor.tanchang.event.EventNames;

/**
 * The bus event names under the name MidiConnectionManager posts them by.
 */
public class EventType extends EventNames {
}
