package com.ralredor;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class Reflection {
    public static Object invokeMethod(Object objThis, Class objClass, String methodName, Object[] objArray)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (objClass == null) {
            return null;
        }
        if (StringUtil.isEmpty(methodName)) {
            return null;
        }

        Object obj = null;

        Class currentClass = objClass;

        Method methodMain = null;
        Class[] objClassMethod = null;
        if (objArray != null) {
            objClassMethod = new Class[objArray.length];
            Object tmpObj;
            for (int i = 0; i < objArray.length; i++) {
                tmpObj = objArray[i];
                if (tmpObj instanceof Context) {
                    objClassMethod[i] = Context.class;
                } else if (tmpObj instanceof Boolean) {
                    objClassMethod[i] = boolean.class;
                } else if (tmpObj instanceof Byte) {
                    objClassMethod[i] = byte.class;
                } else if (tmpObj instanceof Short) {
                    objClassMethod[i] = short.class;
                } else if (tmpObj instanceof Integer) {
                    objClassMethod[i] = int.class;
                } else if (tmpObj instanceof Long) {
                    objClassMethod[i] = long.class;
                } else if (tmpObj instanceof Float) {
                    objClassMethod[i] = float.class;
                } else if (tmpObj instanceof Double) {
                    objClassMethod[i] = double.class;
                } else if (tmpObj instanceof Character) {
                    objClassMethod[i] = char.class;
                } else if (tmpObj instanceof Map) {
                    objClassMethod[i] = Map.class;
                } else if (tmpObj instanceof List) {
                    objClassMethod[i] = List.class;
                } else {
                    objClassMethod[i] = tmpObj.getClass();
                }
            }
        }

        methodMain = currentClass.getMethod(methodName, objClassMethod);
        obj = methodMain.invoke(objThis, objArray);
        return obj;
    }
}
