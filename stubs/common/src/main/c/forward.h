/* Stand-in for the apps' native libraries: shared part. Each JNI entry point hands its work to a static
 * method of the same name in a Java class of stubs/common (stubs.natives.*), found through the loader of the
 * class whose native method was called. */
#ifndef FORWARD_H
#define FORWARD_H
#include <jni.h>

static jmethodID forward(JNIEnv *env, const char *cls, const char *name, const char *sig, jclass *out) {
    *out = (*env)->FindClass(env, cls);
    if (*out == NULL) {
        return NULL; /* NoClassDefFoundError is pending */
    }
    return (*env)->GetStaticMethodID(env, *out, name, sig);
}

#define FORWARD(kind, dflt, cls, name, sig, ...) \
    jclass c; \
    jmethodID m = forward(env, cls, name, sig, &c); \
    if (m == NULL) return dflt; \
    return (*env)->CallStatic##kind##Method(env, c, m, ##__VA_ARGS__);

#define FORWARD_VOID(cls, name, sig, ...) \
    jclass c; \
    jmethodID m = forward(env, cls, name, sig, &c); \
    if (m == NULL) return; \
    (*env)->CallStaticVoidMethod(env, c, m, ##__VA_ARGS__);

#endif
