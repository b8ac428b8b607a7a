#!/bin/bash
# Builds the C stand-ins of the native libraries (stubs/native) into target/native: libmidicore
# (JNI, against the headers of the JDK given as $1) and libmidilogger (JNA).
set -euo pipefail
cd "$(dirname "$0")/.."
java_home=${1:?usage: native.sh JAVA_HOME}
mkdir -p target/native
gcc -shared -fPIC -O2 -Wall -I"$java_home/include" -I"$java_home/include/linux" \
  -o target/native/libmidicore.so stubs/native/midicore.c -lpthread
gcc -shared -fPIC -O2 -Wall -o target/native/libmidilogger.so stubs/native/midilogger.c
