/*
 * Stores doubles in a fixed-length circular array, where head marks the oldest value and tail the
 * next write slot. addAll writes at tail, popNum removes from head, and get and the iterator read
 * relative to head without removing anything. All indices wrap modulo the array length. Only the
 * sized constructor creates the array, so it must be used before any read or write.
 */
package com.amazon.scrublib.utils

import java.util.concurrent.atomic.AtomicInteger

class DoubleBuffer : Iterable<Double> {

    private var _size: AtomicInteger = AtomicInteger(0)
    private var tail: AtomicInteger = AtomicInteger(0)
    private lateinit var arr: DoubleArray
    private var head: AtomicInteger = AtomicInteger(0)

    constructor() {}
    constructor(bufferSize: Int) : this() {
        arr = DoubleArray(bufferSize)
    }

    val size: Int
        get() = _size.get()

    fun reset() {
        // Empties the buffer by moving head up to tail; the old values stay in the array.
        head.set(tail.get())
        _size.set(0)
    }


    fun popNum(len: Int): DoubleArray {
        val ret = DoubleArray(len)
        // If fewer than len values are stored, this returns an all-zero array and leaves the
        // buffer unchanged.
        if (len > size) {
            return ret
        }
        val start = head.get()
        var i = 0
        while (i < len) {
            ret[i] = arr[(i + start) % arr.size]
            i++
        }
        // For example, with length 8, head 6 and len 3, it reads slots 6, 7 and 0, then moves head
        // to 1.
        head.set((head.get() + len) % arr.size)
        _size.set(_size.get() - len)
        return ret
    }

    fun addAll(doubleArray: DoubleArray) {
        val len: Int = doubleArray.size
        val start: Int = tail.get()
        // The whole batch is dropped if it would reach the array length. With length 8 and 5
        // stored, adding 3 is rejected.
        if (_size.get()+len >= arr.size) return
        _size.set((_size.get() + len) % arr.size)
        tail.set((tail.get() + len) % arr.size)
        for (i in 0 until len) {
            arr[(i + start) % arr.size] = doubleArray[i]
        }
    }

    operator fun get(index: Int): Double {
        if (_size.get() == 0 ||index >= _size.get() || index < 0) {
            throw IndexOutOfBoundsException(index.toString())
        }
        // Index 0 is the oldest stored value.
        return arr[(index + head.get()) % arr.size]
    }

    override fun iterator(): Iterator<Double> = object : Iterator<Double> {

        private val index = AtomicInteger(0)

        override fun hasNext(): Boolean = index.get() < size

        override fun next(): Double {
            return get(index.getAndIncrement())
        }
    }
}
