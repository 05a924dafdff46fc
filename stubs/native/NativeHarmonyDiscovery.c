/*
 * Stand-in for the native discovery library of the print server client ("Harmony"); see STANDIN
 * in the README. getServers reads the simulated servers of the settings file (the system
 * property harmony.servers, else stubs/servers.properties) and returns the next online server
 * after lastKnownServerIP (the first one when it is empty), in the form
 * "ip t3rm name t3rm device d8rm ... t3rm" without the spaces; "" when there is none. A server
 * whose trpc version is below the one asked for is passed over.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define kMax 4096

/* The value of "key=" in the settings text, copied to out; 0 when absent. */
static int property(const char *text, const char *key, char *out, size_t size)
{
	size_t length = strlen(key);
	const char *line = text;
	while (line && *line) {
		if (strncmp(line, key, length) == 0 && line[length] == '=') {
			const char *value = line + length + 1;
			size_t n = strcspn(value, "\r\n");
			if (n >= size)
				n = size - 1;
			memcpy(out, value, n);
			out[n] = 0;
			return 1;
		}
		line = strchr(line, '\n');
		if (line)
			line++;
	}
	return 0;
}

static char *readSettings(JNIEnv *env)
{
	char path[kMax] = "stubs/servers.properties";
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
	jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, (*env)->NewStringUTF(env, "harmony.servers"));
	if (value) {
		const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
		snprintf(path, sizeof path, "%s", chars);
		(*env)->ReleaseStringUTFChars(env, value, chars);
	}
	FILE *file = fopen(path, "r");
	if (!file)
		return NULL;
	char *text = calloc(1, 1 << 20);
	fread(text, 1, (1 << 20) - 1, file);
	fclose(file);
	return text;
}

JNIEXPORT jstring JNICALL Java_com_brirolor_components_frames_discovery_NativeHarmonyDiscovery_getServers
	(JNIEnv *env, jobject self, jstring trpcVersion, jstring lastKnownServerIP)
{
	char result[kMax] = "";
	char servers[kMax], key[256], value[kMax], last[256] = "";
	float wanted = 0;
	char *text = readSettings(env);
	if (trpcVersion) {
		const char *chars = (*env)->GetStringUTFChars(env, trpcVersion, NULL);
		wanted = (float) atof(chars);
		(*env)->ReleaseStringUTFChars(env, trpcVersion, chars);
	}
	if (lastKnownServerIP) {
		const char *chars = (*env)->GetStringUTFChars(env, lastKnownServerIP, NULL);
		snprintf(last, sizeof last, "%s", chars);
		(*env)->ReleaseStringUTFChars(env, lastKnownServerIP, chars);
	}
	int passedLast = (last[0] == 0);
	if (text && property(text, "servers", servers, sizeof servers)) {
		for (char *name = strtok(servers, ", "); name && !result[0]; name = strtok(NULL, ", ")) {
			char address[256] = "";
			snprintf(key, sizeof key, "%s.address", name);
			if (!property(text, key, address, sizeof address))
				continue;
			if (!passedLast) {
				passedLast = (strcmp(address, last) == 0);
				continue;
			}
			snprintf(key, sizeof key, "%s.online", name);
			if (property(text, key, value, sizeof value) && strcmp(value, "false") == 0)
				continue;
			snprintf(key, sizeof key, "%s.trpc", name);
			if (property(text, key, value, sizeof value) && atof(value) < wanted)
				continue;
			char serverName[256] = "";
			snprintf(key, sizeof key, "%s.name", name);
			if (!property(text, key, serverName, sizeof serverName))
				snprintf(serverName, sizeof serverName, "%s", name);
			snprintf(result, sizeof result, "%st3rm%st3rm", address, serverName);
			snprintf(key, sizeof key, "%s.devices", name);
			if (property(text, key, value, sizeof value)) {
				char *save = NULL;
				for (char *device = strtok_r(value, ",", &save); device; device = strtok_r(NULL, ",", &save)) {
					char *colon = strchr(device, ':');
					if (colon)
						*colon = 0;
					while (*device == ' ')
						device++;
					strncat(result, device, sizeof result - strlen(result) - 5);
					strcat(result, "d8rm");
				}
			}
			strcat(result, "t3rm");
		}
	}
	free(text);
	return (*env)->NewStringUTF(env, result);
}
