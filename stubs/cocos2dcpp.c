/*
 * Stand-in for the native game library libcocos2dcpp.so (the cocos2d-x engine and the game): each
 * native method of SimpleFamily logs its name and arguments under the tag "cocos2dx".
 */
#include <jni.h>
#include <stdio.h>

static void log_line(JNIEnv *env, const char *line)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dx"), (*env)->NewStringUTF(env, line));
}

static const char *utf(JNIEnv *env, jstring s)
{
	return s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
}

static void release(JNIEnv *env, jstring s, const char *chars)
{
	if (s) (*env)->ReleaseStringUTFChars(env, s, chars);
}

#define LOG_ONLY(name) \
	JNIEXPORT void JNICALL Java_com_elnetia_next_SimpleFamily_##name(JNIEnv *env, jobject self) \
	{ log_line(env, #name); }

LOG_ONLY(Login)
LOG_ONLY(LoggedInFacebook)
LOG_ONLY(FinishGetList)
LOG_ONLY(PauseCocos2dx)
LOG_ONLY(ResumeCocos2dx)

JNIEXPORT void JNICALL Java_com_elnetia_next_SimpleFamily_GetFriend(JNIEnv *env, jobject self,
	jint index, jstring id, jstring name, jstring score)
{
	const char *i = utf(env, id), *n = utf(env, name), *s = utf(env, score);
	char line[512];
	snprintf(line, sizeof line, "GetFriend %d %s %s %s", (int) index, i, n, s);
	log_line(env, line);
	release(env, id, i);
	release(env, name, n);
	release(env, score, s);
}

JNIEXPORT void JNICALL Java_com_elnetia_next_SimpleFamily_PhotoSelected(JNIEnv *env, jobject self,
	jint kind, jobject bitmap, jstring file)
{
	const char *f = utf(env, file);
	char size[32] = "null", line[1024];
	if (bitmap) {
		jclass c = (*env)->GetObjectClass(env, bitmap);
		jint w = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, c, "getWidth", "()I"));
		jint h = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, c, "getHeight", "()I"));
		snprintf(size, sizeof size, "%dx%d", (int) w, (int) h);
	}
	snprintf(line, sizeof line, "PhotoSelected %d %s %s", (int) kind, size, f ? f : "null");
	log_line(env, line);
	release(env, file, f);
}
