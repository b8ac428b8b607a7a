package com.pelnonor.tanchang.event;

import android.os.Bundle;

/**
 * This is a named event with optional extras. getExtras returns null when the name-only
 * constructor was used.
 */
public class BusEvent {
    private Bundle extras;
    private String name;

    public BusEvent(String name) {
        this.name = name;
    }

    public BusEvent(String name, Bundle extras) {
        this.name = name;
        this.extras = extras;
    }

    public Bundle getExtras() {
        return extras;
    }

    public String getName() {
        return name;
    }
}
