/*
 * Keeps a set of objects in an open-addressing table whose length is a power of two, so a mask
 * replaces modulo. add scrambles the hash, probes linearly from the home slot and returns early
 * when an equal element is already present. When size reaches three quarters of the table length,
 * add doubles the table and reinserts every entry. A null element throws NullPointerException at
 * its hashCode call.
 */
package app.collections;

public final class ObjectHashSet<T> {
    public T[] table;
    public int size;
    public int threshold;
    public int mask;

    @SuppressWarnings("unchecked")
    public ObjectHashSet() {
        int capacity = 15;
        // Subtraction binds before the shift: numberOfLeadingZeros(15) is 28, so arraySize is 1 <<
        // 4 = 16, giving mask 15 and threshold 12.
        int arraySize = 1 << 32 - Integer.numberOfLeadingZeros(capacity);

        mask = arraySize - 1;
        threshold = (int) ((float) arraySize * 0.75f);
        table = (T[]) new Object[arraySize];
    }

    public void add(Object element) {
        int i;
        Object t;
        Object[] array = table;
        int mask = this.mask;

        int h = element.hashCode() * -1640531527;

        // XOR with the upper 16 bits lets them reach the low bits that the mask keeps; with mask
        // 15 only four bits pick the slot.
        int p = (h ^ h >>> 16) & mask;

        T t2 = (T) array[p];
        if (t2 != null) {
            if (t2.equals(element)) {
                return;
            }

            // linear probing until a free slot or an equal element turns up
            do {
                // Addition binds before &, so with mask 15 index 15 wraps to 0.
                p = p + 1 & mask;
                t = array[p];
                if (t == null) {
                    break;
                }
            } while (!t.equals(element));
            if (t != null) {
                return;
            }
        }
        array[p] = element;
        i = this.size + 1;
        this.size = i;

        // Growth runs after the insert; in a 16-slot table the twelfth element triggers it.
        if (i >= this.threshold) {
            // double the table and reinsert every element
            Object[] old = this.table;
            int l1 = old.length;
            // For example 16 slots become 32, mask 31 and threshold 24.
            int n = l1 << 1;
            mask = n - 1;
            array = new Object[n];

            int i2;
            do {
                i2 = i - 1;
                if (i == 0) break;
                // Walks old downward from its last slot, skipping nulls; i starts at size and
                // drops by one per moved element.
                do {
                    p = l1 - 1;
                    t = old[p];
                    l1 = p;
                } while (t == null);

                h = t.hashCode();

                h = h * -1640531527;
                h = (h ^ h >>> 16) & mask;
                // The new table holds no duplicates, so probing only looks for a free slot and
                // needs no equals call.
                if (array[h] != null) {
                    do {
                        h = h + 1 & mask;
                    } while (array[h] != null);
                }
                array[h] = t;
                i = i2;
            } while (true);

            this.mask = mask;
            this.threshold = (int) ((float) n * 0.75f);
            table = (T[]) array;
        }
    }
}
