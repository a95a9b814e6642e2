/*
 * Converts a Serializable into one line of Base64 through Java serialization, and back again.
 * deserialize expects exactly what serialize writes: NO_WRAP Base64 of an object stream.
 */
package com.syrerel.temples.Utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Turns a Serializable into a Base64 string that fits in SharedPreferences, and back.
 */
public class ObjectSerializer {

    public static String serialize(Serializable obj) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        // Closing the stream before toByteArray flushes its buffered block data, so the encoded
        // string holds the whole object.
        out.writeObject(obj);
        out.close();
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * An empty or null string gives null.
     */
    public static Object deserialize(String str) throws IOException, ClassNotFoundException {
        if (str == null || str.length() == 0) return null;
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)));
        try {
            // The cast to a concrete type is left to the caller, and a class that cannot be loaded
            // raises ClassNotFoundException.
            return in.readObject();
        } finally {
            in.close();
        }
    }
}
