/*
 * A last-in, first-out stack built on ArrayList: push appends, and pop and StackTopItem use the
 * last element. Because they index size() - 1, both throw on an empty stack.
 */
package com.utils;

import java.util.ArrayList;

public class FolderUrlStack<T> extends ArrayList<T> {

    private static final long serialVersionUID = 1L;

    public int FolderUrlStackSize() {
        return super.size();
    }

    public T getStackItem(int position) {
        return super.get(position);
    }

    public T StackTopItem() {
        return super.get(super.size() - 1);
    }

    public void ClearUrlStack() {
        super.clear();
    }

    public T pop() {
        T item = super.get(super.size() - 1);
        super.remove(super.size() - 1);
        return item;
    }

    // Push an item onto the top of the stack
    public void push(T item) {
        super.add(item);
    }
}
