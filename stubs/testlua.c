/* Stand-in for libtestlua.so (the engine and the game's Lua): it logs, under the tag testlua, what the game receives. */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static void say(JNIEnv *env, const char *text) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "testlua"), (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_com_meldedex_mhfs_fsgame_DownjoyHelper_loginSuccess(JNIEnv *env, jclass c,
		jstring memberId, jstring username, jstring nickname, jstring token) {
	jstring values[] = {memberId, username, nickname, token};
	char text[1024] = "loginSuccess";
	for (int n = 0; n < 4; n++) {
		const char *v = values[n] ? (*env)->GetStringUTFChars(env, values[n], NULL) : "null";
		snprintf(text + strlen(text), sizeof text - strlen(text), " %s", v);
		if (values[n]) (*env)->ReleaseStringUTFChars(env, values[n], v);
	}
	say(env, text);
}

JNIEXPORT void JNICALL Java_com_meldedex_mhfs_fsgame_DownjoyHelper_exchangeScreen(JNIEnv *env, jclass c, jint param) {
	char text[32];
	snprintf(text, sizeof text, "exchangeScreen %d", param);
	say(env, text);
}

JNIEXPORT void JNICALL Java_com_meldedex_mhfs_fsgame_DownjoyHelper_getInfoSuccess(JNIEnv *env, jclass c) {
	say(env, "getInfoSuccess");
}
