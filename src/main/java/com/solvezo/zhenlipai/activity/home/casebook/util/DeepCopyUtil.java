/*
 * Deep-copies objects with Java serialization. Each overload writes the source to an in-memory
 * byte array and reads a fresh object graph back, so the copy shares no mutable objects with the
 * source. Every object reachable from the source must be Serializable. On IOException or
 * ClassNotFoundException the error is logged and printed, and null is returned, so callers must
 * check for null.
 */
package com.solvezo.zhenlipai.activity.home.casebook.util;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class DeepCopyUtil {

    // 泛型的定义放到方法的访问修饰符之后
    public static <T> List<T> deepCopy(List<T> src) {
        // Overload resolution is static: an argument declared as a List picks this version. The
        // list implementation and every element must be serializable, and the copy comes back as
        // the same list class.
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);

            // Reading starts from the exact bytes just written. A null source is written as null
            // and read back as null.
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            @SuppressWarnings("unchecked")
            List<T> dest = (List<T>) in.readObject();
            return dest;
        } catch (IOException | ClassNotFoundException e) {
            Log.i("deepCopy failure!", e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same round-trip for a single object. It also receives lists whose static type is not List
     * and gives the same kind of copy.
     */
    public static <T> T deepCopy(T src) {
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);

            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            @SuppressWarnings("unchecked")
            T dest = (T) in.readObject();
            // The unchecked cast is valid because the object read back has the same class as src.
            return dest;
        } catch (IOException | ClassNotFoundException e) {
            Log.i("deepCopy failure!", e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

}
