/*
 * Int helpers: a range-checked cast from long to int, and conversion of a Number collection to an
 * int array. IntArrayAsList is a fixed-size List<Integer> view over the slice [start, end) of a
 * shared int array, and its reads and writes go straight to that array. toIntArray recognises the
 * view and copies the slice directly instead of unboxing each element.
 */
package primitives;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.RandomAccess;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

import s7.h_2;
import s7.m_2;

public final class Ints {
     /**
      * Casts {@code value} to {@code int}, throwing if it is outside the {@code int} range.
      */
     public static int checkedCast(long value) {
         // The cast keeps the low 32 bits, and comparing back as a long catches any loss; for
         // example 2147483648L becomes -2147483648 and throws.
         int result = (int) value;
         if (result != value) {
             throw new IllegalArgumentException(m_2.a("Out of range: %s", value));
         }
         return result;
     }


     public static int[] toIntArray(Collection<? extends Number> collection) {
         // Copying the backing slice avoids boxing, and because it is a copy, later writes through
         // the view do not reach the returned array.
         if (collection instanceof IntArrayAsList) {
             IntArrayAsList list = (IntArrayAsList) collection;
             return Arrays.copyOfRange(list.array, list.start, list.end);
         }
         Object[] boxedValues = collection.toArray();
         int len = boxedValues.length;
         int[] array = new int[len];
         for (int i = 0; i < len; i++) {
                Object o = boxedValues[i];
                // A null element throws NullPointerException, a non-Number element fails the cast
                // with ClassCastException, and wider values such as a Long are truncated by
                // intValue.
                Objects.requireNonNull(o);
                array[i] = ((Number) o).intValue();
         }
         return array;
     }


     /**
      * Among the mutators only set is overridden, so add and remove fall back to AbstractList and
      * throw UnsupportedOperationException, which keeps the size fixed.
      */
     public static class IntArrayAsList extends AbstractList<Integer> implements RandomAccess, Serializable {
         public final int[] array;
         public final int start;
         public final int end;

         public IntArrayAsList(int[] array, int start, int end) {
             this.array = array;
             this.start = start;
             this.end = end;
         }

         @Override
         public int size() {
             return end - start;
         }

         @Override
         public boolean isEmpty() {
             return false;
         }

         public Integer get(int index) {
             h_2.c(index, size());
             // Indexes are relative to the view, so index 0 reads array[start].
             return array[start + index];
         }

         @Override
         public boolean contains(Object target) {
             if (target instanceof Integer) {
                 int value = (Integer) target;
                 for (int i = start; i < end; i++) {
                     if (array[i] == value) {
                         return true;
                     }
                 }
             }
             return false;
         }

         @Override
         public int indexOf(Object target) {
             if (target instanceof Integer) {
                 int value = (Integer) target;
                 for (int i = start; i < end; i++) {
                     if (array[i] == value) {
                         // Returns the offset from start; for example, with array {5, 7, 9}, start
                         // 1 and indexOf(9), the loop finds i = 2 and returns 1.
                         return i - start;
                     }
                 }
             }
             return -1;
         }


         @Override
         public int lastIndexOf(Object target) {
             if (target instanceof Integer) {
                 int value = (Integer) target;
                 for (int i = end - 1; i >= start; i--) {
                     if (array[i] == value) {
                         return i - start;
                     }
                 }
             }
             return -1;
         }

         @Override
         public Integer set(int index, Integer element) {
             h_2.c(index, size());
             int oldValue = array[start + index];
             // The null check runs before the write, so a null element throws and leaves the array
             // unchanged.
             Objects.requireNonNull(element);
             array[start + index] = element;
             return oldValue;
         }

         @Override
         public List<Integer> subList(int fromIndex, int toIndex) {
             int size = size();
             h_2.e(fromIndex, toIndex, size);
             // An empty range returns Collections.emptyList, so subList never builds a view whose
             // start equals its end.
             if (fromIndex == toIndex) {
                 return Collections.emptyList();
             }
             return new IntArrayAsList(array, start + fromIndex, start + toIndex);
         }

         @Override
         public boolean equals(@NullableDecl Object object) {
             if (object == this) {
                 return true;
             }
             if (object instanceof IntArrayAsList) {
                 IntArrayAsList that = (IntArrayAsList) object;
                 int size = size();
                 if (that.size() != size) {
                     return false;
                 }
                 for (int i = 0; i < size; i++) {
                     if (array[start + i] != that.array[that.start + i]) {
                         return false;
                     }
                 }
                 return true;
             }
             // Lists of other types fall back to AbstractList's comparison of boxed values one
             // element at a time.
             return super.equals(object);
         }

         @Override
         public int hashCode() {
             int result = 1;
             for (int i = start; i < end; i++) {
                 // Follows the List.hashCode formula, because an Integer's hash is its own value,
                 // so an equal List of another type hashes alike; for example [1, 2] gives 31 *
                 // (31 + 1) + 2 = 994.
                 result = 31 * result + array[i];
             }
             return result;
         }

         @Override
         public String toString() {
             // Five characters per element is only an initial capacity, and the builder grows as
             // needed; the first element is appended before the loop so that separators appear
             // only between elements.
             StringBuilder builder = new StringBuilder(size() * 5);
             builder.append('[').append(array[start]);
             for (int i = start + 1; i < end; i++) {
                 builder.append(", ").append(array[i]);
             }
             return builder.append(']').toString();
         }
     }
 }
