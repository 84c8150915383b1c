/* Stand-in for libupload (tv.galsania.upload.UploadInterface): hands each call to stubs.natives.UploadNative. */
#include "forward.h"

#define CLS "stubs/natives/UploadNative"

JNIEXPORT jboolean JNICALL Java_tv_galsania_upload_UploadInterface_init(JNIEnv *env, jclass self,
        jstring host, jstring userAgent, jlong maxWaitingTimeout) {
    FORWARD(Boolean, JNI_FALSE, CLS, "init", "(Ljava/lang/String;Ljava/lang/String;J)Z", host, userAgent, maxWaitingTimeout)
}

JNIEXPORT void JNICALL Java_tv_galsania_upload_UploadInterface_uninit(JNIEnv *env, jclass self) {
    FORWARD_VOID(CLS, "uninit", "()V")
}

JNIEXPORT jboolean JNICALL Java_tv_galsania_upload_UploadInterface_startUploadFile(JNIEnv *env, jclass self, jstring filename) {
    FORWARD(Boolean, JNI_FALSE, CLS, "startUploadFile", "(Ljava/lang/String;)Z", filename)
}

JNIEXPORT jboolean JNICALL Java_tv_galsania_upload_UploadInterface_stopUploadFile(JNIEnv *env, jclass self, jstring filename) {
    FORWARD(Boolean, JNI_FALSE, CLS, "stopUploadFile", "(Ljava/lang/String;)Z", filename)
}

JNIEXPORT jboolean JNICALL Java_tv_galsania_upload_UploadInterface_getUploadStatus(JNIEnv *env, jclass self,
        jstring filename, jobject info) {
    FORWARD(Boolean, JNI_FALSE, CLS, "getUploadStatus", "(Ljava/lang/String;Ljava/lang/Object;)Z", filename, info)
}
