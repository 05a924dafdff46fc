/*
 * Stand-in for the native library that hands notifications to the host application. With no
 * host to hand them to, it records each one as a line in the file named by the system property
 * oneworld.notifications (else OneWorldNotifications.txt in the working directory), where a host
 * would read them. It returns 0, or -2 (the host could not be reached) when it cannot record.
 */
#include <jni.h>
#include <stdio.h>

static int record(JNIEnv *env, const char *kind, const char *text)
{
	char path[4096] = "OneWorldNotifications.txt";
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
	jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, (*env)->NewStringUTF(env, "oneworld.notifications"));
	if (value) {
		const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
		snprintf(path, sizeof path, "%s", chars);
		(*env)->ReleaseStringUTFChars(env, value, chars);
	}
	FILE *file = fopen(path, "a");
	if (!file)
		return -2;
	fprintf(file, "%s %s\n", kind, text);
	fclose(file);
	return 0;
}

static int recordString(JNIEnv *env, const char *kind, jstring action)
{
	if (!action)
		return -1;
	const char *chars = (*env)->GetStringUTFChars(env, action, NULL);
	int result = record(env, kind, chars);
	(*env)->ReleaseStringUTFChars(env, action, chars);
	return result;
}

JNIEXPORT jint JNICALL Java_com_brirolor_core_iacommunication_NativeAction_notifyAction(JNIEnv *env, jobject self, jstring action)
{
	return recordString(env, "notifyAction", action);
}

JNIEXPORT jint JNICALL Java_com_brirolor_core_iacommunication_NativeAction_jobClosed(JNIEnv *env, jobject self, jstring action)
{
	return recordString(env, "jobClosed", action);
}

JNIEXPORT jint JNICALL Java_com_brirolor_core_iacommunication_NativeAction_componentClosed(JNIEnv *env, jobject self, jint action)
{
	char text[32];
	snprintf(text, sizeof text, "%d", (int) action);
	return record(env, "componentClosed", text);
}
