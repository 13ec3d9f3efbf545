package com.peldeto.component.constant;

/**
 * EventBus payload: the sender's name as target, an optional key telling the kind of event
 * (0 when not given) and the carried object.
 */
public class Events<T> {

    private final String target;
    private final int key;
    private final T t;

    /**
     * The key is 0 here, so receivers cannot tell this apart from an explicit key of 0.
     */
    public Events(String target, T t) {
        this(target, 0, t);
    }

    public Events(String target, int key, T t) {
        this.target = target;
        this.key = key;
        this.t = t;
    }

    public String getTarget() {
        return target;
    }

    public int getKey() {
        return key;
    }

    public T getT() {
        return t;
    }
}
