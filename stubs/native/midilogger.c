/*
 * Stand-in for libmidilogger, the native logger that com.pelnonor.midilogger.MidiloggerLibrary
 * binds through JNA. It writes each line to standard error as "tag: message".
 */
#include <stdio.h>

void logTag(const char *tag, const char *msg) {
    fprintf(stderr, "%s: %s\n", tag, msg);
}
