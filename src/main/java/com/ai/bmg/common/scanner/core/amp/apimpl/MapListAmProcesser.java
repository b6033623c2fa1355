/*
 * Groups processor output into lists under string keys. The four-argument doProcess asks the
 * subclass's two-argument doProcess for one key/value pair per scanned object, then appends the
 * value to the list stored under that key, creating the list on first use. Subclasses build the
 * pair with put.
 */
package com.ai.bmg.common.scanner.core.amp.apimpl;

import com.ai.bmg.common.scanner.core.amp.IAmProcesser;
import com.ai.bmg.common.scanner.core.cml.ICmBase;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 注解处理抽象类定义：最终处理结果为Map<String,List>类型
 * 
 *
 * @param <T>  Map<String,List>元素类型
 * @param <M>  注解类型
 */
public abstract class MapListAmProcesser<T, M extends Annotation> implements IAmProcesser<Map<String, List<T>>, M> {

    @Override
    public Map<String, List<T>> initResult() {
        return new HashMap<String, List<T>>();
    }

    @Override
    public void doProcess(Map<String, List<T>> result, M annoObj, ICmBase scanObj) throws Exception {
        KeyValue<T> keyValue = doProcess(annoObj, scanObj);
        // A null pair means nothing is recorded for this object, so the result is left unchanged.
        if (keyValue == null) {
            return;
        }
        // Lists are created lazily: two calls yielding key "a" with values v1 then v2 leave {"a":
        // [v1, v2]}, and duplicate values are kept.
        List<T> valueList = result.get(keyValue.getKey());
        if (valueList == null) {
            valueList = new ArrayList<T>();
            result.put(keyValue.getKey(), valueList);
        }
        valueList.add(keyValue.getValue());
    }

    public abstract KeyValue<T> doProcess(M annoObj, ICmBase scanObj) throws Exception;

    public KeyValue<T> put(String key, T value) {
        return KeyValue.put(key, value);
    }

    /**
     * Immutable key/value pair; the private constructor means instances come only from the static
     * put.
     */
    public static class KeyValue<T> {
        private String key;
        private T      value;

        private KeyValue(String key, T value) {
            this.key = key;
            this.value = value;
        }

        public static <T> KeyValue<T> put(String key, T value) {
            return new KeyValue<T>(key, value);
        }

        public String getKey() {
            return key;
        }

        public T getValue() {
            return value;
        }
    }

}
