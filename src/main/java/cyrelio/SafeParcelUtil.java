/*
 * Gathers unrelated static helpers: packing two ints or floats into a long, a state built from a
 * width and colorState, index and class lookups, a serializer lookup that fails on a miss, a
 * binary search, and Parcel writers. The writers share one layout. writeHeader puts a fixed size
 * in the upper 16 bits of the id word. writeHeaderStart and writeHeaderEnd bracket a variable
 * payload, marking the id word with 0xffff and backfilling a length int. Each variable writer must
 * pass writeHeaderEnd the exact start writeHeaderStart returned, after its payload.
 */
package cyrelio;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import c5.n1_2;
import c5.u3_2;

import d4.m;

import e4.p;

import em.q;
import em.r_2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import l4.a0_2;

import app.ui.scaffold.l8_2;

import u5.h0_2;
import u5.j1_2;
import u5.o1_2;

import app.ui.authenticated.w_2;

public class SafeParcelUtil {

    // Packs two ints into one long: first in the high 32 bits, second in the low 32 bits
    public static final long packInts(int first, int second) {
        int stable = e7.k.c;
        // Masking second stops sign extension: packInts(1, -1) gives 0x1FFFFFFFF, whereas an
        // unmasked -1 would fill the high half with ones and erase first.
        return second & 0xffffffffL | (long) first << 32;
    }

    // Packs the raw bits of two floats into one long
    public static final long packFloats(float first, float second) {
        long firstBits = Float.floatToRawIntBits(first);
        // Raw bits keep NaN payloads unchanged. The sign extension of firstBits is shifted out,
        // but second still needs the mask, so (1.0f, 0f) packs to 0x3F80000000000000.
        long packed = Float.floatToRawIntBits(second) & 0xffffffffL | firstBits << 32;
        int stable = o1_2.c;
        return packed;
    }

    /**
     * The width follows focusedThickness only when enabled is true and focusedState reads true.
     * When enabled is false, unfocusedThickness goes through w_2.w instead of d4.g_2.a, so focus
     * has no effect. Each composer.f here is closed by a composer.E before the return.
     */
    public static final n1_2 animateSizeState(boolean enabled, boolean isError, h4.k animationSource,
            l8_2 styleProvider, float focusedThickness, float unfocusedThickness, c5.k composer, int changed) {
        composer.f(1097899920);
        // Shifting by 6 and masking with 0xe moves bits 7 to 9 of changed into bits 1 to 3, so
        // changed 0x180 becomes 0x6.
        u3_2 focusedState = ok.f_2.a(animationSource, composer, changed >> 6 & 0xe);
        // The four masks together equal changed & 0x1ffe: bits 1 to 12 pass through, while bit 0
        // and everything above bit 12 are dropped.
        u3_2<h0_2> colorState = styleProvider.c(enabled, isError, animationSource, composer,
                changed & 0xe | changed & 0x70 | changed & 0x380 | changed & 0x1c00);
        if (!(Boolean) focusedState.getValue()) {
            focusedThickness = unfocusedThickness;
        }
        u3_2 thicknessState;
        if (enabled) {
            composer.f(1685713622);
            thicknessState = d4.g_2.a(focusedThickness, m.d(150, 0, null, 6), composer, 48);
            composer.E();
        } else {
            composer.f(1685713720);
            thicknessState = w_2.w(new e7.f_2(unfocusedThickness), composer);
            composer.E();
        }
        n1_2 borderState = w_2.w(
                new p(((e7.f_2) thicknessState.getValue()).a, new j1_2(colorState.getValue().a)), composer);
        composer.E();
        return borderState;
    }

    // Keeps the index when it still holds the key, else looks the key up
    public static final int indexOfKey(int index, a0_2 sparseArrayCompat, Object key) {
        // A null key or an a() of zero returns index untouched, and the index < a() test guards
        // b(index). Index 2 matching b(2) returns 2; a mismatch with d(key) = 4 returns 4; d(key)
        // = -1 falls through to 2.
        if (key != null && sparseArrayCompat.a() != 0) {
            if (index < sparseArrayCompat.a() && Intrinsics.areEqual(key, sparseArrayCompat.b(index))) {
                return index;
            }
            int foundIndex = sparseArrayCompat.d(key);
            if (foundIndex != -1) {
                return foundIndex;
            }
        }
        return index;
    }

    /**
     * Returns the a field of classFinder.b(classId) only when that result is a q.a_2.b_2. A null
     * result or any other subtype gives null.
     */
    public static final r_2 findClassByClassId(q classFinder, lm.b_2 classId) {
        q.a_2 result = classFinder.b(classId);
        r_2 foundClass = null;
        if (result != null) {
            q.a_2.b_2 found;
            if (result instanceof q.a_2.b_2) {
                found = (q.a_2.b_2) result;
            } else {
                found = null;
            }
            if (found != null) {
                foundClass = found.a;
            }
        }
        return foundClass;
    }

    /**
     * On a miss the method never returns normally. It calls a5.u3_2.s with r() of the value's
     * class, or its String.valueOf when r() is null, and then throw null raises
     * NullPointerException if s returns. value must be non-null here, since getClass() is called
     * on it.
     */
    public static final bo.e_2 encodePolymorphic(fo.b_2 polyBase, eo.e_2 encoder, Object value) {
        bo.e_2 serializer = encoder.a().k0(polyBase.a(), value);
        if (serializer == null) {
            Class valueClass = value.getClass();
            el.d_2 subClass = kotlin.jvm.internal.g0_2.a.b(valueClass);
            el.d_2 baseClass = polyBase.a();
            String name = subClass.r();
            a5.u3_2.s(name == null ? String.valueOf(subClass) : name, baseClass);
            throw null;
        }
        return serializer;
    }

    // Binary search of position + 1 in the directory; returns the matching or insertion index
    public static final int findLineNumberIndex(xo.g0_2 lineTable, int position) {
        // Searches f but sizes the range by e.length, so f must hold at least that many entries.
        // With f = [3, 7, 10], position 6 finds 7 at 1, position 4 returns insertion point 1, and
        // position 20 returns 3.
        int target = position + 1;
        int length = lineTable.e.length;
        int[] directory = lineTable.f;
        int high = length - 1;
        int low = 0;
        while (true) {
            int mid;
            if (low <= high) {
                // Precedence makes this (low + high) >>> 1, and the unsigned shift keeps mid
                // non-negative even if the sum overflows int.
                mid = low + high >>> 1;
                int value = directory[mid];
                if (value < target) {
                    low = mid + 1;
                    continue;
                }
                if (value > target) {
                    high = mid - 1;
                    continue;
                }
            } else {
                // Together with ~ in the return, this gives back low, the index of the first entry
                // greater than target.
                mid = -low - 1;
            }
            return mid < 0 ? ~mid : mid;
        }
    }

    /**
     * Fixed-size writers write nothing for null and have no writeNull option. A Boolean takes a
     * 4-byte slot holding 1 or 0.
     */
    public static void writeBooleanOptional(Parcel parcel, int id, Boolean bool) {
        if (bool == null) {
            return;
        }
        writeHeader(parcel, id, 4);
        parcel.writeInt(bool.booleanValue() ? 1 : 0);
    }

    /**
     * Given null with writeNull true, the variable writers emit only a header with size 0; with
     * writeNull false the field is absent.
     */
    public static void writeBundleOptional(Parcel parcel, int id, Bundle bundle, boolean writeNull) {
        if (bundle == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        int start = writeHeaderStart(id, parcel);
        parcel.writeBundle(bundle);
        writeHeaderEnd(start, parcel);
    }

    public static void writeByteArrayOptional(Parcel parcel, int id, byte[] bytes, boolean writeNull) {
        if (bytes == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        int start = writeHeaderStart(id, parcel);
        parcel.writeByteArray(bytes);
        writeHeaderEnd(start, parcel);
    }

    public static void writeDoubleOptional(Parcel parcel, int id, Double d) {
        if (d == null) {
            return;
        }
        writeHeader(parcel, id, 8);
        parcel.writeDouble(d.doubleValue());
    }

    /**
     * A null binder is always skipped, since there is no writeNull flag; writeStringListOptional
     * and writeParcelableArray behave the same way.
     */
    public static void writeBinderOptional(Parcel parcel, int id, IBinder iBinder) {
        if (iBinder == null) {
            return;
        }
        int start = writeHeaderStart(id, parcel);
        parcel.writeStrongBinder(iBinder);
        writeHeaderEnd(start, parcel);
    }

    public static void writeIntArrayOptional(Parcel parcel, int id, int[] ints, boolean writeNull) {
        if (ints == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        int start = writeHeaderStart(id, parcel);
        parcel.writeIntArray(ints);
        writeHeaderEnd(start, parcel);
    }

    public static void writeIntegerOptional(Parcel parcel, int id, Integer num) {
        if (num == null) {
            return;
        }
        writeHeader(parcel, id, 4);
        parcel.writeInt(num.intValue());
    }

    public static void writeLongOptional(Parcel parcel, int id, Long l) {
        if (l == null) {
            return;
        }
        writeHeader(parcel, id, 8);
        parcel.writeLong(l.longValue());
    }

    public static void writeParcelableOptional(Parcel parcel, int id, Parcelable parcelable, int parcelableFlags,
            boolean writeNull) {
        if (parcelable == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        int start = writeHeaderStart(id, parcel);
        parcelable.writeToParcel(parcel, parcelableFlags);
        writeHeaderEnd(start, parcel);
    }

    public static void writeStringOptional(Parcel parcel, int id, String str, boolean writeNull) {
        if (str == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        int start = writeHeaderStart(id, parcel);
        parcel.writeString(str);
        writeHeaderEnd(start, parcel);
    }

    public static void writeStringArrayOptional(Parcel parcel, int id, String[] strings, boolean writeNull) {
        if (strings == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        int start = writeHeaderStart(id, parcel);
        parcel.writeStringArray(strings);
        writeHeaderEnd(start, parcel);
    }

    public static void writeStringListOptional(Parcel parcel, int id, List list) {
        if (list == null) {
            return;
        }
        int start = writeHeaderStart(id, parcel);
        parcel.writeStringList(list);
        writeHeaderEnd(start, parcel);
    }

    /**
     * Writes the element count, then for each element either a 0 for null or a length int followed
     * by the body. The 1 written at headerPosition is overwritten by the body size: a 12-byte body
     * at h leaves 12 at h and the position at h + 16.
     */
    public static void writeParcelableArray(Parcel parcel, int id, Parcelable[] parcelables, int parcelableFlags) {
        if (parcelables == null) {
            return;
        }
        int start = writeHeaderStart(id, parcel);
        int length = parcelables.length;
        parcel.writeInt(length);
        for (int index = 0; index < length; index++) {
            Parcelable parcelable = parcelables[index];
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                int headerPosition = parcel.dataPosition();
                parcel.writeInt(1);
                int bodyStart = parcel.dataPosition();
                parcelable.writeToParcel(parcel, parcelableFlags);
                int bodyEnd = parcel.dataPosition();
                parcel.setDataPosition(headerPosition);
                parcel.writeInt(bodyEnd - bodyStart);
                parcel.setDataPosition(bodyEnd);
            }
        }
        writeHeaderEnd(start, parcel);
    }

    public static void writeParcelableListOptional(Parcel parcel, int id, List list, boolean writeNull) {
        if (list == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        int start = writeHeaderStart(id, parcel);
        int size = list.size();
        parcel.writeInt(size);
        for (int index = 0; index < size; index++) {
            // Elements that are not Parcelable throw ClassCastException here, and unlike
            // writeParcelableArray every body is written with flags 0.
            Parcelable parcelable = (Parcelable) list.get(index);
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                int headerPosition = parcel.dataPosition();
                parcel.writeInt(1);
                int bodyStart = parcel.dataPosition();
                parcelable.writeToParcel(parcel, 0);
                int bodyEnd = parcel.dataPosition();
                parcel.setDataPosition(headerPosition);
                parcel.writeInt(bodyEnd - bodyStart);
                parcel.setDataPosition(bodyEnd);
            }
        }
        writeHeaderEnd(start, parcel);
    }

    // Writes the field header with a placeholder size; returns where the payload starts
    public static int writeHeaderStart(int id, Parcel parcel) {
        // Setting the top 16 bits to 0xffff marks the word as followed by a length int, so id 5
        // becomes 0xFFFF0005.
        parcel.writeInt(id | 0xffff0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    // Fills in the payload size written by writeHeaderStart
    public static void writeHeaderEnd(int start, Parcel parcel) {
        int end = parcel.dataPosition();
        // The placeholder int sits 4 bytes before start. With start 108 and end 140, this writes
        // 32 at 104 and then returns to 140.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        // id must fit in the low 16 bits and size in the high 16, or the two overlap;
        // writeHeader(parcel, 2, 8) writes 0x00080002.
        parcel.writeInt(id | size << 16);
    }
}
