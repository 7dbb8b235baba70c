/*
 * Integer-coded web view kinds: valueOf(int) turns a stored code back into a constant through a
 * map filled once at class load, and getTypeCallBack routes a constant to the matching
 * TypeCallback method.
 */
package com.britebex.people.constant;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public enum WebViewType implements Serializable {
    DEFAULT(0),
    OTHER(1),
    QUIZ(2),
    VIDEO(3),
    KNOWLEDGE_CONTENT(4);

    private final int value;
    private static final Map map = new HashMap<>();

    WebViewType(int value) {
        this.value = value;
    }

    /**
     * Overloads the built-in valueOf(String); an unknown code such as 9 falls back to DEFAULT
     * instead of returning null.
     */
    public static WebViewType valueOf(int webViewType) {
        WebViewType type = (WebViewType) map.get(webViewType);
        if (type == null) {
            return DEFAULT;
        } else {
            return type;
        }
    }

    static {
        // Runs after the constants and the map field are initialized, since enum static
        // initializers run in declaration order.
        for (WebViewType webViewType: WebViewType.values()) {
            map.put(webViewType.value, webViewType);
        }
    }

    public int getValue() {
        return value;
    }

    /**
     * DEFAULT triggers no callback, and VIDEO and KNOWLEDGE_CONTENT both call
     * videoOrKnowledgeContentWebView.
     */
    public void getTypeCallBack(TypeCallback typeCallback) {
        switch (this) {
            case DEFAULT:
                break;
            case QUIZ:
                typeCallback.quizWebView();
                break;
            case OTHER:
                typeCallback.other();
                break;
            case VIDEO:
                typeCallback.videoOrKnowledgeContentWebView();
                break;
            case KNOWLEDGE_CONTENT:
                typeCallback.videoOrKnowledgeContentWebView();
                break;
        }
    }


    public interface TypeCallback {

        void quizWebView();
        void other();
        void videoOrKnowledgeContentWebView();
    }
}
