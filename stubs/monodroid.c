/*
 * Stand-in for the Xamarin.Android runtime: binds one line of a wrapper's __md_methods table to the
 * wrapper's native method with RegisterNatives. The bound code is a libffi closure, built from the JNI
 * signature, that boxes the arguments, calls mono.android.Runtime.call and unboxes its answer.
 */
#include <jni.h>
#include <ffi.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_ARGS 258

typedef struct {
	ffi_cif cif;
	ffi_type *types [MAX_ARGS];
	char codes [MAX_ARGS];
	char ret;
	int count;
	jint id;
} line_t;

static jclass runtime;
static jmethodID call;

static const char primitives [] = "ZBCSIJFD";
static const char *boxes [] = { "java/lang/Boolean", "java/lang/Byte", "java/lang/Character", "java/lang/Short",
	"java/lang/Integer", "java/lang/Long", "java/lang/Float", "java/lang/Double" };
static const char *unboxers [] = { "booleanValue", "byteValue", "charValue", "shortValue",
	"intValue", "longValue", "floatValue", "doubleValue" };
static ffi_type *ffi_types [] = { &ffi_type_uint8, &ffi_type_sint8, &ffi_type_uint16, &ffi_type_sint16,
	&ffi_type_sint32, &ffi_type_sint64, &ffi_type_float, &ffi_type_double };

/* Index of a primitive JNI type code in the tables above, or -1 for a reference or void. */
static int primitive (char code)
{
	const char *p = strchr (primitives, code);
	return p && code ? p - primitives : -1;
}

static ffi_type *type_of (char code)
{
	int i = primitive (code);
	return i >= 0 ? ffi_types [i] : code == 'V' ? &ffi_type_void : &ffi_type_pointer;
}

static jobject box (JNIEnv *env, char code, void *arg)
{
	int i = primitive (code);
	if (i < 0)
		return *(jobject *) arg;
	char signature [40];
	snprintf (signature, sizeof signature, "(%c)L%s;", code, boxes [i]);
	jclass cls = (*env)->FindClass (env, boxes [i]);
	jvalue value;
	memset (&value, 0, sizeof value);
	memcpy (&value, arg, ffi_types [i]->size);
	return (*env)->CallStaticObjectMethodA (env, cls, (*env)->GetStaticMethodID (env, cls, "valueOf", signature), &value);
}

static void handle (ffi_cif *cif, void *ret, void **args, void *data)
{
	line_t *line = data;
	JNIEnv *env = *(JNIEnv **) args [0];
	jobjectArray boxed = (*env)->NewObjectArray (env, line->count - 2, (*env)->FindClass (env, "java/lang/Object"), NULL);
	for (int i = 2; i < line->count; i++)
		(*env)->SetObjectArrayElement (env, boxed, i - 2, box (env, line->codes [i], args [i]));
	jobject answer = (*env)->CallStaticObjectMethod (env, runtime, call, line->id, *(jobject *) args [1], boxed);
	int i = primitive (line->ret);
	if ((*env)->ExceptionCheck (env) || line->ret == 'V')
		return;
	if (i < 0) {
		*(jobject *) ret = answer;
		return;
	}
	char signature [4] = { '(', ')', line->ret, 0 };
	jmethodID unbox = (*env)->GetMethodID (env, (*env)->FindClass (env, boxes [i]), unboxers [i], signature);
	switch (line->ret) {
	case 'Z': *(ffi_arg *) ret = (*env)->CallBooleanMethod (env, answer, unbox); break;
	case 'B': *(ffi_sarg *) ret = (*env)->CallByteMethod (env, answer, unbox); break;
	case 'C': *(ffi_arg *) ret = (*env)->CallCharMethod (env, answer, unbox); break;
	case 'S': *(ffi_sarg *) ret = (*env)->CallShortMethod (env, answer, unbox); break;
	case 'I': *(ffi_sarg *) ret = (*env)->CallIntMethod (env, answer, unbox); break;
	case 'J': *(jlong *) ret = (*env)->CallLongMethod (env, answer, unbox); break;
	case 'F': *(jfloat *) ret = (*env)->CallFloatMethod (env, answer, unbox); break;
	case 'D': *(jdouble *) ret = (*env)->CallDoubleMethod (env, answer, unbox); break;
	}
}

JNIEXPORT void JNICALL Java_mono_android_Runtime_bind (JNIEnv *env, jclass self, jclass cls, jstring name, jstring signature, jint id)
{
	if (!runtime) {
		runtime = (*env)->NewGlobalRef (env, self);
		call = (*env)->GetStaticMethodID (env, self, "call", "(ILjava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;");
	}
	const char *n = (*env)->GetStringUTFChars (env, name, NULL);
	const char *s = (*env)->GetStringUTFChars (env, signature, NULL);
	line_t *line = calloc (1, sizeof *line);
	line->id = id;
	/* The JNIEnv and the object come first, then one argument per parameter of the signature. */
	line->types [0] = line->types [1] = &ffi_type_pointer;
	line->count = 2;
	const char *p = s + 1;
	while (*p != ')' && line->count < MAX_ARGS) {
		line->codes [line->count] = *p;
		line->types [line->count++] = type_of (*p);
		while (*p == '[')
			p++;
		if (*p == 'L')
			p = strchr (p, ';');
		p++;
	}
	line->ret = p [1];
	void *code;
	ffi_closure *closure = ffi_closure_alloc (sizeof (ffi_closure), &code);
	ffi_prep_cif (&line->cif, FFI_DEFAULT_ABI, line->count, type_of (line->ret), line->types);
	ffi_prep_closure_loc (closure, &line->cif, handle, line, code);
	JNINativeMethod method = { (char *) n, (char *) s, code };
	(*env)->RegisterNatives (env, cls, &method, 1);
	(*env)->ReleaseStringUTFChars (env, name, n);
	(*env)->ReleaseStringUTFChars (env, signature, s);
}
