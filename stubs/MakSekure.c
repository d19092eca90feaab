/* Stand-in for the native library MakSekure, which hides the app's own strings. Nothing is decoded
 * here: each native method returns the Java system property "maksekure.<method name>", a setting
 * that points the app at this machine (null when unset). */
#include <jni.h>

static jstring property(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, (*env)->NewStringUTF(env, name));
}

JNIEXPORT jstring JNICALL Java_impulses_vertical_gallery_LoadMakSekure_MitAdsService(JNIEnv *env, jobject self) {
    return property(env, "maksekure.MitAdsService");
}

JNIEXPORT jstring JNICALL Java_impulses_vertical_gallery_LoadMakSekure_xsdjzfrop(JNIEnv *env, jobject self) {
    return property(env, "maksekure.xsdjzfrop");
}
