/*
 * Stand-in for libmidicore, the native part of the MIDI keyboard library: the native methods of
 * com.soltevo.midicore.MidiDevice (those the app calls). It keeps the connection state, makes the
 * connect handshake with the keyboard and reads its static info, turns the MIDI of a validated
 * keyboard into key and pedal events (MidiDevice.onMidiEvent) and the app's commands into MIDI
 * for the connection (MidiDevice.sendMidi).
 *
 * The keyboard check: a connection counts as validated only when the device answers the connect
 * command the way the code's own audio connection answers it (AudioMidiParseUtils: F0 00 20 2B 69
 * 40 00 61 33 then F7; bytes with the top bit set inside it are BLE timestamps and are skipped)
 * and the connection's own check (MidiDevice.isDevValidated, the USB vendor) passes. Any other
 * answer ends the handshake unvalidated (DEV_CONNECTED with isValidated false), and the keys and
 * pedals of an unvalidated keyboard reach no listener; no answer within five seconds ends it with
 * DEV_TIMEOUT.
 */
#include <jni.h>
#include <pthread.h>
#include <string.h>
#include <unistd.h>

/* Constants.ConnectState, which the connection events share */
enum { DISCONNECT = 0x64, CONNECTING = 0x65, CONNECTED = 0x66, TIMEOUT = 0x67 };

/* Constants.Event */
enum {
    EV_GET_DEV_STATIC_INFO = 0x2, EV_PRESS_KEY = 0x7, EV_RELEASE_KEY = 0x8,
    EV_PRESS_PEDAL = 0x9, EV_RELEASE_PEDAL = 0xa
};

/* Constants.Command */
enum {
    CMD_QUERY_DEV_KEYBOARD_INFO = 0x5, CMD_QUERY_DEV_AUTO_SHUTDOWN_TIME = 0x6,
    CMD_TURN_ON_LIGHT = 0x9, CMD_TURN_OFF_LIGHT = 0xa, CMD_TURN_OFF_ALL_LIGHTS = 0xc,
    CMD_PAUSE = 0x20, CMD_SET_MIDI_VOLUME = 0x24
};

#define CONNECT_TIMEOUT_SECONDS 5
#define MIDI_CMD_LIGHT 0xA2

static const unsigned char SYSEX_PREFIX[] = {0xF0, 0x00, 0x20, 0x2B, 0x69};
static const unsigned char CONNECT_CMD[] = {0xF0, 0x00, 0x20, 0x2B, 0x69, 0x00, 0x00, 0x55, 0x79, 0x00, 0xF7};
static const unsigned char CONNECT_RSP[] = {0xF0, 0x00, 0x20, 0x2B, 0x69, 0x40, 0x00, 0x61, 0x33, 0xF7};

static JavaVM *vm;
static jobject device;
/* recursive: the Java side may answer a message at once, calling back in on the same thread */
static pthread_mutex_t lock;

static int state = DISCONNECT;
static int generation;
static int answered;
static int handshake_ok;
static int paused;
static int have_static_info;
static int device_class;
static char device_name[17];

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *jvm, void *reserved) {
    pthread_mutexattr_t attr;
    vm = jvm;
    pthread_mutexattr_init(&attr);
    pthread_mutexattr_settype(&attr, PTHREAD_MUTEX_RECURSIVE);
    pthread_mutex_init(&lock, &attr);
    return JNI_VERSION_1_6;
}

static void hold(JNIEnv *env, jobject thiz) {
    if (device == NULL) {
        device = (*env)->NewGlobalRef(env, thiz);
    }
}

static void send_midi(JNIEnv *env, const unsigned char *data, int length) {
    jclass cls;
    jbyteArray array;
    if ((*env)->ExceptionCheck(env)) {
        return;
    }
    cls = (*env)->GetObjectClass(env, device);
    array = (*env)->NewByteArray(env, length);
    (*env)->SetByteArrayRegion(env, array, 0, length, (const jbyte *) data);
    (*env)->CallVoidMethod(env, device, (*env)->GetMethodID(env, cls, "sendMidi", "([B)V"), array);
    (*env)->DeleteLocalRef(env, array);
    (*env)->DeleteLocalRef(env, cls);
}

/* F0 00 20 2B 69, a two-byte command, one value, F7 */
static void send_sysex(JNIEnv *env, int high, int low, int value) {
    unsigned char data[] = {0xF0, 0x00, 0x20, 0x2B, 0x69, 0, 0, 0, 0xF7};
    data[5] = high;
    data[6] = low;
    data[7] = value & 0x7F;
    send_midi(env, data, sizeof data);
}

static void emit(JNIEnv *env, int event, const int *values, int count) {
    jclass cls;
    jintArray array;
    if ((*env)->ExceptionCheck(env)) {
        return;
    }
    cls = (*env)->GetObjectClass(env, device);
    array = (*env)->NewIntArray(env, count);
    (*env)->SetIntArrayRegion(env, array, 0, count, (const jint *) values);
    (*env)->CallVoidMethod(env, device, (*env)->GetMethodID(env, cls, "onMidiEvent", "(I[I)V"), event, array);
    (*env)->DeleteLocalRef(env, array);
    (*env)->DeleteLocalRef(env, cls);
}

static void *connect_timeout(void *arg) {
    int attach_generation = (int) (long) arg;
    JNIEnv *env;
    sleep(CONNECT_TIMEOUT_SECONDS);
    pthread_mutex_lock(&lock);
    if (attach_generation == generation && state == CONNECTING) {
        state = TIMEOUT;
        (*vm)->AttachCurrentThread(vm, (void **) &env, NULL);
        emit(env, TIMEOUT, NULL, 0);
        (*vm)->DetachCurrentThread(vm);
    }
    pthread_mutex_unlock(&lock);
    return NULL;
}

static void on_sysex(JNIEnv *env, unsigned char *message, int length) {
    int i, n = 1;
    for (i = 1; i < length; i++) {
        if (message[i] < 0x80 || message[i] == 0xF7) {
            message[n++] = message[i];
        }
    }
    if (n < 7 || memcmp(message, SYSEX_PREFIX, sizeof SYSEX_PREFIX) != 0 || message[n - 1] != 0xF7) {
        return;
    }
    if (message[5] == 0x40 && state == CONNECTING && !answered) {
        answered = 1;
        handshake_ok = n == sizeof CONNECT_RSP && memcmp(message, CONNECT_RSP, n) == 0;
        if (handshake_ok) {
            /* the static info comes next; the connection is complete with it */
            send_sysex(env, 0x01, 0x00, 0);
        } else {
            state = CONNECTED;
            emit(env, CONNECTED, NULL, 0);
        }
    } else if (message[5] == 0x41 && n >= 28) {
        /* device class, three version bytes, then a 16-byte name */
        device_class = message[8];
        memcpy(device_name, message + 12, 16);
        device_name[16] = 0;
        have_static_info = 1;
        if (state == CONNECTING && handshake_ok) {
            state = CONNECTED;
            emit(env, CONNECTED, NULL, 0);
        } else {
            emit(env, EV_GET_DEV_STATIC_INFO, NULL, 0);
        }
    }
}

static void on_channel_message(JNIEnv *env, const unsigned char *message, int length) {
    int kind = message[0] & 0xF0;
    int values[2];
    if (length < 3) {
        return;
    }
    values[0] = message[1];
    values[1] = message[2];
    if (kind == 0x90 && message[2] > 0) {
        emit(env, EV_PRESS_KEY, values, 2);
    } else if (kind == 0x90 || kind == 0x80) {
        emit(env, EV_RELEASE_KEY, values, 1);
    } else if (kind == 0xB0 && (message[1] == 0x40 || message[1] == 0x42 || message[1] == 0x43)) {
        emit(env, message[2] >= 64 ? EV_PRESS_PEDAL : EV_RELEASE_PEDAL, values, 1);
    }
}

JNIEXPORT void JNICALL Java_com_soltevo_midicore_MidiDevice_onNativeAttached(JNIEnv *env, jobject thiz) {
    pthread_t thread;
    pthread_mutex_lock(&lock);
    hold(env, thiz);
    generation++;
    state = CONNECTING;
    answered = 0;
    handshake_ok = 0;
    have_static_info = 0;
    emit(env, CONNECTING, NULL, 0);
    send_midi(env, CONNECT_CMD, sizeof CONNECT_CMD);
    if (state == CONNECTING
            && pthread_create(&thread, NULL, connect_timeout, (void *) (long) generation) == 0) {
        pthread_detach(thread);
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_soltevo_midicore_MidiDevice_onNativeDetached(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&lock);
    hold(env, thiz);
    generation++;
    if (state != DISCONNECT) {
        state = DISCONNECT;
        /* the listeners may still read what the ended connection was */
        emit(env, DISCONNECT, NULL, 0);
    }
    answered = 0;
    handshake_ok = 0;
    have_static_info = 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jboolean JNICALL Java_com_soltevo_midicore_MidiDevice_isValidated(JNIEnv *env, jobject thiz);

JNIEXPORT void JNICALL Java_com_soltevo_midicore_MidiDevice_onNativeReceiveMidiData(JNIEnv *env, jobject thiz,
        jbyteArray data, jlong timestamp) {
    unsigned char message[256];
    jsize length = (*env)->GetArrayLength(env, data);
    if (length <= 0) {
        return;
    }
    if (length > (jsize) sizeof message) {
        length = sizeof message;
    }
    (*env)->GetByteArrayRegion(env, data, 0, length, (jbyte *) message);
    pthread_mutex_lock(&lock);
    hold(env, thiz);
    if (message[0] == 0xF0) {
        on_sysex(env, message, length);
    } else if (state == CONNECTED && Java_com_soltevo_midicore_MidiDevice_isValidated(env, thiz)) {
        on_channel_message(env, message, length);
    }
    pthread_mutex_unlock(&lock);
}

/* Commands other than these are not used by the app and are dropped. */
JNIEXPORT void JNICALL Java_com_soltevo_midicore_MidiDevice_performCommand(JNIEnv *env, jobject thiz,
        jint command, jintArray values) {
    jint v[4] = {0, 0, 0, 0};
    unsigned char light[3] = {MIDI_CMD_LIGHT, 0, 0};
    jsize count = (*env)->GetArrayLength(env, values);
    (*env)->GetIntArrayRegion(env, values, 0, count < 4 ? count : 4, v);
    pthread_mutex_lock(&lock);
    hold(env, thiz);
    if (command == CMD_PAUSE) {
        paused = v[0] != 0;
    } else if (state == CONNECTED) {
        switch (command) {
        case CMD_TURN_ON_LIGHT:
            light[1] = v[0] & 0x7F;
            light[2] = v[1] & 0x7F;
            send_midi(env, light, sizeof light);
            break;
        case CMD_TURN_OFF_LIGHT:
            light[1] = v[0] & 0x7F;
            send_midi(env, light, sizeof light);
            break;
        case CMD_TURN_OFF_ALL_LIGHTS:
            send_sysex(env, 0x16, 0x02, 0);
            break;
        case CMD_SET_MIDI_VOLUME:
            send_sysex(env, 0x09, 0x01, v[0]);
            break;
        case CMD_QUERY_DEV_KEYBOARD_INFO:
            send_sysex(env, 0x1D, 0x01, 0);
            break;
        case CMD_QUERY_DEV_AUTO_SHUTDOWN_TIME:
            send_sysex(env, 0x15, 0x00, 0);
            break;
        default:
            break;
        }
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL Java_com_soltevo_midicore_MidiDevice_getConnectState(JNIEnv *env, jobject thiz) {
    return state;
}

JNIEXPORT jboolean JNICALL Java_com_soltevo_midicore_MidiDevice_isValidated(JNIEnv *env, jobject thiz) {
    jclass cls;
    jboolean valid;
    pthread_mutex_lock(&lock);
    valid = handshake_ok;
    pthread_mutex_unlock(&lock);
    if (!valid) {
        return JNI_FALSE;
    }
    cls = (*env)->GetObjectClass(env, thiz);
    valid = (*env)->CallBooleanMethod(env, thiz, (*env)->GetMethodID(env, cls, "isDevValidated", "()Z"));
    (*env)->DeleteLocalRef(env, cls);
    return valid;
}

JNIEXPORT jboolean JNICALL Java_com_soltevo_midicore_MidiDevice_isPause(JNIEnv *env, jobject thiz) {
    return paused ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_soltevo_midicore_MidiDevice_getDevStaticInfo(JNIEnv *env, jobject thiz,
        jobject info) {
    jclass cls;
    jboolean known;
    pthread_mutex_lock(&lock);
    known = have_static_info ? JNI_TRUE : JNI_FALSE;
    if (known) {
        cls = (*env)->GetObjectClass(env, info);
        (*env)->SetIntField(env, info, (*env)->GetFieldID(env, cls, "deviceClass", "I"), device_class);
        (*env)->SetObjectField(env, info, (*env)->GetFieldID(env, cls, "deviceName", "Ljava/lang/String;"),
                (*env)->NewStringUTF(env, device_name));
        (*env)->DeleteLocalRef(env, cls);
    }
    pthread_mutex_unlock(&lock);
    return known;
}

/* The stand-in keyboard never shuts itself down: AutoShutdownTime.NEVER. */
JNIEXPORT jint JNICALL Java_com_soltevo_midicore_MidiDevice_getDevAutoShutdownTimeType(JNIEnv *env, jobject thiz) {
    return 0;
}
