/*
 * Stand-in for the native game library libmegjb.so: the C++ game is not part of this project.
 * Each native method of com.fd.utils.JniHelper logs what it received through android.util.Log,
 * tag megjb.
 */
#include <jni.h>
#include <stdio.h>

static void logLine(JNIEnv *env, const char *text) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "megjb"), (*env)->NewStringUTF(env, text));
}

static void logNumber(JNIEnv *env, const char *name, jint number) {
	char text[64];
	snprintf(text, sizeof text, "%s %d", name, (int) number);
	logLine(env, text);
}

JNIEXPORT void JNICALL Java_com_fd_utils_JniHelper_isMusicOn(JNIEnv *env, jclass cls, jint index) {
	logNumber(env, "isMusicOn", index);
}

JNIEXPORT void JNICALL Java_com_fd_utils_JniHelper_buySuccess(JNIEnv *env, jclass cls, jint realIndex) {
	logNumber(env, "buySuccess", realIndex);
}

JNIEXPORT void JNICALL Java_com_fd_utils_JniHelper_buyFailed(JNIEnv *env, jclass cls, jint realIndex) {
	logNumber(env, "buyFailed", realIndex);
}

JNIEXPORT void JNICALL Java_com_fd_utils_JniHelper_quit(JNIEnv *env, jclass cls) {
	logLine(env, "quit");
}
