/*
 * Double-ended queue on a circular array whose length is always a power of two. Indexes wrap with
 * a bit mask instead of a modulo. A null slot means there is no element, so both poll methods
 * return null on an empty queue without changing any index.
 */
package com.velviria.push.core.async;

/**
 * 环形数组的双端队列：容量为 2 的幂，head 指向第一个元素，tail 指向下一个空位；
 * 插入与扩容由 SmartSerialExecutor 直接操作 elements。
 */
final class TaskDeque<E> {
    Object[] elements;
    int head;
    int tail;

    TaskDeque(int numElements) {
        // The capacity starts at 8 and doubles until it reaches numElements. For example, 20 gives
        // 32 and 3 gives 8.
        int capacity = 8;
        while (capacity < numElements) {
            capacity <<= 1;
        }
        elements = new Object[capacity];
    }

    @SuppressWarnings("unchecked")
    E pollFirst() {
        E result = (E) elements[head];
        if (result != null) {
            elements[head] = null;
            // Because the length is a power of two, the mask wraps the index: with length 8, head
            // 7 becomes 0.
            head = (head + 1) & (elements.length - 1);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    E pollLast() {
        // The slot before tail, wrapping backwards: with tail 0 and length 8, the index is 7.
        int t = (tail - 1) & (elements.length - 1);
        E result = (E) elements[t];
        if (result != null) {
            elements[t] = null;
            tail = t;
        }
        return result;
    }
}
