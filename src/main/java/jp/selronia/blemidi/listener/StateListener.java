package jp.selronia.blemidi.listener;

/**
 * A listener that BleCentralManager passes on to its GattManager. Nothing in the app sets one, so
 * it declares no callback.
 */
public interface StateListener {
}
