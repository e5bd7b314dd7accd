/*
 * Stand-in for OkGo's response (com.lzy.okgo, not served), under the short name the callers use:
 * field a is the body, field b the error, b() the message.
 */
package com.lzy.okgo.model;

public class b<T> {

    public T a;
    public Throwable b;
    String message;

    public String b() {
        return message;
    }
}
