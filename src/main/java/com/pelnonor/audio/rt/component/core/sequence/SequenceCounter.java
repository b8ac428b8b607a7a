/*
 * Holds one process-wide atomic counter; its current value is read when acknowledgement monitoring
 * is registered.
 */
package com.pelnonor.audio.rt.component.core.sequence;

import java.util.concurrent.atomic.AtomicInteger;

public class SequenceCounter {

    public static AtomicInteger counter = new AtomicInteger(0);
}
