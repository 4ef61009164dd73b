/*
 * Stand-in for the game's native engine and renderer (the BridgeBasherModule library), which are not
 * part of this project and are not rebuilt. It implements every native method of JNI.java: each call
 * appends one line, its name and arguments, to engine.log in the data path given to Initialize, and
 * InvokeOperation keeps the saved bridges in memory. It draws nothing and plays no game.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define EXPORT(name) JNIEXPORT void JNICALL Java_com_calvevex_bridgebasher_JNI_##name

static char _logPath[4096];
static char **_names, **_codes;
static int _count;

static void Log(const char *format, ...)
{
	FILE *file = _logPath[0] ? fopen(_logPath, "a") : NULL;
	if (!file)
		return;
	va_list args;
	va_start(args, format);
	vfprintf(file, format, args);
	va_end(args);
	fputc('\n', file);
	fclose(file);
}

/* A copy of a Java string that the caller frees; "" for null */
static char *Copy(JNIEnv *env, jstring text)
{
	if (!text)
		return strdup("");
	const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
	char *copy = strdup(chars);
	(*env)->ReleaseStringUTFChars(env, text, chars);
	return copy;
}

EXPORT(Initialize)(JNIEnv *env, jclass cls, jstring dataPath, jstring version)
{
	char *path = Copy(env, dataPath), *versionText = Copy(env, version);
	for (int i = 0; i < _count; i++)
	{
		free(_names[i]);
		free(_codes[i]);
	}
	_count = 0;
	snprintf(_logPath, sizeof _logPath, "%s/engine.log", path);
	fclose(fopen(_logPath, "w"));
	Log("Initialize %s %s", path, versionText);
	free(path);
	free(versionText);
}

EXPORT(DrawFrame)(JNIEnv *env, jclass cls) { Log("DrawFrame"); }
EXPORT(SurfaceCreated)(JNIEnv *env, jclass cls) { Log("SurfaceCreated"); }
EXPORT(SaveState)(JNIEnv *env, jclass cls) { Log("SaveState"); }
EXPORT(RestoreState)(JNIEnv *env, jclass cls) { Log("RestoreState"); }
EXPORT(SurfaceChanged)(JNIEnv *env, jclass cls, jint width, jint height) { Log("SurfaceChanged %d %d", width, height); }

#define TOUCH(name) EXPORT(name)(JNIEnv *env, jclass cls, jfloat x, jfloat y) { Log(#name " %g %g", x, y); }
#define MULTI_TOUCH(name) EXPORT(name)(JNIEnv *env, jclass cls, jfloat x1, jfloat y1, jfloat x2, jfloat y2) \
	{ Log(#name " %g %g %g %g", x1, y1, x2, y2); }
TOUCH(QueueTouchDownEvent)
TOUCH(QueueTouchUpEvent)
TOUCH(QueueTouchMoveEvent)
MULTI_TOUCH(QueueMultiTouchBeginEvent)
MULTI_TOUCH(QueueMultiTouchEndEvent)
MULTI_TOUCH(QueueMultiTouchMoveEvent)

static void Answer(const char *name, JNIEnv *env, jint requestId, jstring text)
{
	char *copy = Copy(env, text);
	Log("%s %d %s", name, requestId, copy);
	free(copy);
}

EXPORT(RequestComplete)(JNIEnv *env, jclass cls, jint requestId, jstring result) { Answer("RequestComplete", env, requestId, result); }
EXPORT(RequestFail)(JNIEnv *env, jclass cls, jint requestId, jstring errorMessage) { Answer("RequestFail", env, requestId, errorMessage); }

JNIEXPORT jstring JNICALL Java_com_calvevex_bridgebasher_JNI_InvokeOperation(JNIEnv *env, jclass cls,
	jstring operation, jstring firstParameter, jstring secondParameter, jstring filePath)
{
	char *name = Copy(env, operation), *first = Copy(env, firstParameter);
	char *second = Copy(env, secondParameter), *path = Copy(env, filePath);
	Log("InvokeOperation %s %s %s %s", name, first, second, path);

	char result[32] = "";
	const char *answer = result;
	int index = atoi(first);
	int valid = index >= 0 && index < _count;
	if (strcmp(name, "UserSettings->AddBridgeCode") == 0)
	{
		_names = realloc(_names, (_count + 1) * sizeof *_names);
		_codes = realloc(_codes, (_count + 1) * sizeof *_codes);
		_names[_count] = strdup(first);
		_codes[_count++] = strdup(second);
	}
	else if (strcmp(name, "UserSettings->NumBridgeCodes") == 0)
		snprintf(result, sizeof result, "%d", _count);
	else if (strcmp(name, "UserSettings->GetBridgeCodeName") == 0 && valid)
		answer = _names[index];
	else if (strcmp(name, "UserSettings->GetBridgeCode") == 0 && valid)
		answer = _codes[index];
	else if (strcmp(name, "UserSettings->DeleteBridgeCode") == 0 && valid)
	{
		free(_names[index]);
		free(_codes[index]);
		_count--;
		memmove(_names + index, _names + index + 1, (_count - index) * sizeof *_names);
		memmove(_codes + index, _codes + index + 1, (_count - index) * sizeof *_codes);
	}
	jstring answerString = (*env)->NewStringUTF(env, answer);
	free(name);
	free(first);
	free(second);
	free(path);
	return answerString;
}
