/* Stand-in for libcache (tv.galsania.cache.CacheInterface): hands each call to stubs.natives.CacheNative. */
#include "forward.h"

#define CLS "stubs/natives/CacheNative"

JNIEXPORT jint JNICALL Java_tv_galsania_cache_CacheInterface_httpDownloadfile(JNIEnv *env, jclass self,
        jstring url, jstring savefn, jobject callback) {
    FORWARD(Int, -1, CLS, "httpDownloadfile", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)I", url, savefn, callback)
}

JNIEXPORT jint JNICALL Java_tv_galsania_cache_CacheInterface_cancelHttpDownloadfile(JNIEnv *env, jclass self, jstring url) {
    FORWARD(Int, -1, CLS, "cancelHttpDownloadfile", "(Ljava/lang/String;)I", url)
}

JNIEXPORT jint JNICALL Java_tv_galsania_cache_CacheInterface_startHttpServer(JNIEnv *env, jclass self, jint port, jstring root) {
    FORWARD(Int, 0, CLS, "startHttpServer", "(ILjava/lang/String;)I", port, root)
}

JNIEXPORT void JNICALL Java_tv_galsania_cache_CacheInterface_stopHttpServer(JNIEnv *env, jclass self, jint context) {
    FORWARD_VOID(CLS, "stopHttpServer", "(I)V", context)
}

JNIEXPORT jboolean JNICALL Java_tv_galsania_cache_CacheInterface_startDownloaderService(JNIEnv *env, jclass self) {
    FORWARD(Boolean, JNI_FALSE, CLS, "startDownloaderService", "()Z")
}

JNIEXPORT void JNICALL Java_tv_galsania_cache_CacheInterface_stopDownloaderService(JNIEnv *env, jclass self) {
    FORWARD_VOID(CLS, "stopDownloaderService", "()V")
}
