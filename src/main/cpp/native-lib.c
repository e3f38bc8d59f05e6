/*
 * Plain stand-in for the app's native library "native-lib". What the original native code did
 * with the URL is not part of this project; this only lets SplashScreen.setTimeZone link and run.
 */
#include <jni.h>

JNIEXPORT void JNICALL
Java_com_britetro_aromatvpro_activities_SplashScreen_setTimeZone(JNIEnv *env, jclass cls, jstring url) {
}
