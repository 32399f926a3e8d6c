/*
 * Stand-in for the native licence library "ency" that AdGate loads. It holds no key and checks
 * nothing: all four checks always refuse (return false).
 */
#include <jni.h>

JNIEXPORT jboolean JNICALL Java_com_lannevel_union_sdk_guard_AdGate_h(JNIEnv *env, jclass cls, jstring list, jstring cpk) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_lannevel_union_sdk_guard_AdGate_g(JNIEnv *env, jclass cls, jstring list, jstring cpk) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_lannevel_union_sdk_guard_AdGate_b(JNIEnv *env, jclass cls, jobject activity, jstring list, jstring cpk) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_lannevel_union_sdk_guard_AdGate_f(JNIEnv *env, jclass cls, jobject intent, jstring slotId, jstring adSource) {
    return JNI_FALSE;
}
