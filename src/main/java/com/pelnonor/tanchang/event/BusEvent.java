package com.pelnonor.tanchang.event;

import android.os.Bundle;

/**
 * This is a named event with optional extras. getExtras returns the name when the name-only
 * constructor was used, so subscribers that compare getExtras() with a name receive it.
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

    @SuppressWarnings("unchecked")
    public <T> T getExtras() {
        return (T) (extras != null ? extras : name);
    }

    public String getName() {
        return name;
    }
}
