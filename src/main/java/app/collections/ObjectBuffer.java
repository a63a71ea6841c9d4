/*
 * Pairs an object array with a size counter, starting on a five-slot array.
 */
package app.collections;

public final class ObjectBuffer<T> {
    public Object[] array;
    public int size;
    public final Object[] initialArray = new Object[5];

    public ObjectBuffer() {
        super();
        array = initialArray;
    }
}
