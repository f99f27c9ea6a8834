/* Stand-in for the game's native library libviptquy (Cocos2d-x game code, not here): prints each answer it gets. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT void JNICALL Java_com_alvivel_thuocvenhau_VipTQuy_nativeCall40(JNIEnv *env, jobject thiz, jint callId, jstring value)
{
    const char *text = value ? (*env)->GetStringUTFChars(env, value, NULL) : "null";
    size_t size = strlen(text) + 32;
    char *line = malloc(size);
    snprintf(line, size, "nativeCall40 %d %s", (int) callId, text);

    jclass system = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, system, (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));

    free(line);
    if (value) {
        (*env)->ReleaseStringUTFChars(env, value, text);
    }
}
