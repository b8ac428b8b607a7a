/*
 * Unchecked exception that carries only a message, so code that throws it needs no throws clause.
 */
package jp.selronia.blemidi.exception;

/**
 * Thrown when the device has no Bluetooth adapter.
 */
public class BleAdapterException extends RuntimeException {
    public BleAdapterException(String message) {
        super(message);
    }
}
