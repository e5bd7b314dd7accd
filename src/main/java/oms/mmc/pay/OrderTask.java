/*
 * A serializable request (address, method, parameters) kept on disk so it can be resent; getKey
 * names its file.
 */
package oms.mmc.pay;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;

import oms.mmc.codec.ByteCodec;

/**
 * 一个要在后台重发的请求，序列化保存在 AsyncTaskStore 的目录中
 */
public class OrderTask implements Serializable {

    /**
     * Fixed, so files written earlier can still be read after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    public final String url;
    public final String method;
    public final HashMap<String, String> params;

    public OrderTask(String url, String method, HashMap<String, String> params) {
        this.url = url;
        this.method = method;
        this.params = params;
    }

    /**
     * 文件名：地址与参数的指纹，同一请求只保存一份
     */
    public String getKey() {
        try {
            // ByteCodec.digest of the address followed by the map's toString, so the same address
            // and the same entries in the same iteration order give one file.
            return ByteCodec.digest((url + params).getBytes("UTF-8"));
        } catch (IOException e) {
            // The fallback is the decimal hashCode of the same text, which may be negative.
            return String.valueOf((url + params).hashCode());
        }
    }
}
