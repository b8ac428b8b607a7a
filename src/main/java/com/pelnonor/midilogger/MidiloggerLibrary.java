/*
 * Binds the native "midilogger" library through JNA direct mapping. Each log call then writes
 * twice: the raw message goes to Android's warning log, and the text with its format arguments
 * applied goes to the native logTag.
 */
package com.pelnonor.midilogger;

import android.util.Log;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.NativeLibrary;

public class MidiloggerLibrary implements Library {
	/** The NativeLibrary instance. */
	public static final NativeLibrary library =
			NativeLibrary.getInstance("midilogger");
	
	static {
		// Runs once, when the class loads, and links native methods such as logTag to the loaded
		// library.
		Native.register(MidiloggerLibrary.class, library);
	}
	
	public static void log(String tag, String message, Object... args) {
		Log.w(tag, message);
		logTag(tag, formatMessage(message, args));
	}
	
	private static String formatMessage(String message, Object... args) {
	    // With no args the message passes through untouched, so a literal percent sign is not read
	    // as a format specifier.
	    return (args == null || args.length == 0)? message: String.format(message, args);
	}

	public static native void logTag(String tag, String msg);
}
