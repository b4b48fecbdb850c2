/*
 * Stand-in for the app's native library "native-lib", which is absent from the tree: built for
 * the host JVM, its stringFromJNI() gives a local key that the stand-in servers accept. It must
 * match StandInServers.SECRET_KEY. Build:
 *   gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux -o libnative-lib.so native-lib.c
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_solnebex_music8d_MyApplication_stringFromJNI(JNIEnv *env, jobject thiz) {
    (void) thiz;
    return (*env)->NewStringUTF(env, "local-stand-in-key");
}
