/*
 * Declares one callback that receives each event value of type T.
 */
package com.velvalix.zzy.receiver;

public interface Observer<T> {
    void onEvent(T t);
}
