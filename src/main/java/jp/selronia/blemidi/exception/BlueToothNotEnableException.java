/*
 * Unchecked exception that holds only its message, so no caller has to declare or catch it.
 */
package jp.selronia.blemidi.exception;

/**
 * Thrown when Bluetooth is switched off.
 */
public class BlueToothNotEnableException extends RuntimeException {
    public BlueToothNotEnableException(String message) {
        super(message);
    }
}
