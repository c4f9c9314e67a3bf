package com.welvaren.sdk.util.common;

import java.lang.reflect.Method;

public class ReflectUtil {

	/**
	 * Calls the named method on target, or on the class when isStatic; the two untyped slots are
	 * passed as null by every caller and are not used.
	 */
	public static Object invoke(String className, Object target, Object unused, String method, boolean isStatic,
								Class[] types, Object[] args, Object unused2) throws Exception {
		Class<?> cls = target != null ? target.getClass() : Class.forName(className);
		Method m = cls.getMethod(method, types == null ? new Class[0] : types);
		return m.invoke(isStatic ? null : target, args == null ? new Object[0] : args);
	}

	/** The value of a static field, or def when the class or field cannot be read. */
	public static Object getStaticFieldValue(String className, String field, Object def) {
		try {
			return Class.forName(className).getField(field).get(null);
		} catch (Throwable e) {
			return def;
		}
	}
}
