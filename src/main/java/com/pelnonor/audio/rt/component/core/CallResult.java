/*
 * Aggregated outcome of a call or broadcast: an overall success flag and a list of messages.
 */
package com.pelnonor.audio.rt.component.core;

import java.util.ArrayList;
import java.util.List;

public class CallResult {
    public boolean success;
    public List<String> errors;
    public CallResult(boolean success, List<String> e) {
        this.success = success;
        errors = e;
    }

    public CallResult(boolean success, String e) {
        this.success = success;
        errors = new ArrayList<>(1);
        errors.add(e);
    }

    public static CallResult failNoHandlers() {
        return new CallResult(false, "no handlers!!!");
    }

    /**
     * A successful result prints No Error! whatever its list holds. Otherwise each message is
     * followed by a semicolon, so errors a and b print ErrorMessages:[a;b;].
     */
    @Override
    public String toString() {
        if (success) {
            return "No Error!";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("ErrorMessages:[");
        for (String m : errors) {
            sb.append(m);
            sb.append(";");
        }
        sb.append("]");
        return sb.toString();
    }
}
