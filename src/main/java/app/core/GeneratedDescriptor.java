/*
 * Implements a kotlinx.serialization SerialDescriptor by copying a ClassSerialDescriptorBuilder's
 * per-element data into parallel arrays that share one index per element. The constructor fills
 * these arrays, a name set and a name-to-index map once; after that, every getter is a plain
 * lookup by index or by name. Equality compares the serial name, the type parameter descriptors,
 * the element count and each element descriptor's serial name and kind. The hash code is computed
 * lazily on first request, and toString renders the elements in index order.
 */
package app.core;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.internal.CachedNames;
import kotlinx.serialization.internal.Platform_commonKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt;

public final class GeneratedDescriptor implements SerialDescriptor, CachedNames {
    /**
     * This comes from the constructor argument, not from the array lengths. getElementsCount and
     * toString rely on it, so it must not exceed the arrays' lengths or toString indexes past
     * their end.
     */
    public final int elementCount;
    public final List<Annotation> annotations;
    public final HashSet elementNameSet;
    public final boolean[] elementOptionals;
    public final Lazy hashLazy;
    public final String[] elementNames;
    public final String serialName;
    public final List<Annotation>[] elementAnnotations;
    public final SerialDescriptor[] typeParameterDescriptors;
    public final SerialKind kind;
    public final SerialDescriptor[] elementDescriptors;
    /**
     * Built with toMap from (name, index) pairs, so a repeated name keeps its later index: names
     * a, b, a map a to 2.
     */
    public final Map<String, Integer> elementIndices;

    public GeneratedDescriptor(String name, SerialKind kind, int elementCount,
                               List<? extends SerialDescriptor> typeParameters,
                               ClassSerialDescriptorBuilder builder) {
        serialName = name;
        this.kind = kind;
        this.elementCount = elementCount;
        annotations = (List<Annotation>) builder.getAnnotations();
        HashSet nameSet;
        final ArrayList names = (ArrayList) builder.getElementNames$kotlinx_serialization_core();
        nameSet = new HashSet(MapsKt
                .mapCapacity(CollectionSizeUtils.sizeOrDefault(names, 12)));
        CollectionsKt.toCollection(names, nameSet);
        elementNameSet = nameSet;
        // Names keep the builder's order, so a position in this array is the element index used by
        // every other array.
        elementNames = (String[]) names.toArray(new String[0]);
        elementDescriptors = Platform_commonKt
                .compactArray(builder.getElementDescriptors$kotlinx_serialization_core());
        elementAnnotations = (List[]) builder.getElementAnnotations$kotlinx_serialization_core().toArray(new List[0]);
        final ArrayList element = (ArrayList) builder.getElementOptionality$kotlinx_serialization_core();
        // A null optionality entry would throw NullPointerException when it is unboxed in the loop
        // below.
        final boolean[] optionals = new boolean[element.size()];
        int index = 0;
        for (final Object element1 : element) {
            optionals[index] = (Boolean) element1;
            ++index;
        }
        elementOptionals = optionals;
        final Iterable indexingIterable = ArraysKt.withIndex(elementNames);
        final ArrayList pairs = new ArrayList(CollectionSizeUtils.sizeOrDefault(indexingIterable, 10));
        final Iterator iterator = indexingIterable.iterator();
        while (iterator.hasNext()) {
            IndexedValue f = (IndexedValue) iterator.next();
            pairs.add(new Pair(f.getValue(),
                    f.getIndex()));
        }
        elementIndices = MapsKt.toMap(pairs);
        typeParameterDescriptors = Platform_commonKt
                .compactArray(typeParameters);
        // LazyKt.lazy with one argument is synchronized, so the hash is computed once, even under
        // concurrent first calls, and reused afterwards.
        hashLazy = LazyKt.lazy(new ActionCoroutine());
    }

    @Override
    public final String getSerialName() {
        return serialName;
    }

    @Override
    public final boolean isNullable() {
        // Fixed to false whatever the builder holds; isInline below is fixed the same way.
        return false;
    }

    @Override
    public final List<Annotation> getAnnotations() {
        return annotations;
    }

    @Override
    public final Set<String> getSerialNames() {
        return elementNameSet;
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int i) {
        // This lookup and the index lookups below throw ArrayIndexOutOfBoundsException for an
        // index outside the array's range.
        return elementDescriptors[i];
    }

    @Override
    public final List<Annotation> getElementAnnotations(int i) {
        return elementAnnotations[i];
    }

    @Override
    public final String getElementName(int i) {
        return elementNames[i];
    }

    @Override
    public final int getElementIndex(String s) {
        Integer i = elementIndices.get(s);
        // -3: no element with this name
        return i == null ? -3 : i;
    }

    @Override
    public final boolean isElementOptional(int i) {
        return elementOptionals[i];
    }

    @Override
    public final SerialKind getKind() {
        return kind;
    }

    @Override
    public final int getElementsCount() {
        return elementCount;
    }

    /**
     * Only another GeneratedDescriptor can be equal. Element names, annotations, optional flags
     * and this descriptor's own kind play no part, so two descriptors named Point that differ only
     * in element names pass every check below.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GeneratedDescriptor) {
                if (InsetsComparator.areEqual(getSerialName(),
                        ((SerialDescriptor) obj).getSerialName())) {
                    if (Arrays.equals(typeParameterDescriptors,
                            ((GeneratedDescriptor) obj).typeParameterDescriptors)) {
                        if (getElementsCount() == ((SerialDescriptor) obj).getElementsCount()) {
                            for (int i = 0; i < getElementsCount(); i = i + 1) {
                                if (!InsetsComparator
                                        .areEqual(getElementDescriptor(i)
                                                .getSerialName(), ((SerialDescriptor) obj)
                                                .getElementDescriptor(i).getSerialName())) {
                                    return false;
                                }
                                if (!InsetsComparator.areEqual(getElementDescriptor(i)
                                        .getKind(), ((SerialDescriptor) obj)
                                        .getElementDescriptor(i).getKind())) {
                                    return false;
                                }
                            }
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return ((Number) hashLazy.getValue()).intValue();
    }

    @Override
    public final String toString() {
        // Joins indexes 0 until elementCount with no length limit (-1), so the "..." truncation
        // text never appears. For example, Point with x and y of kotlin.Int gives Point(x:
        // kotlin.Int, y: kotlin.Int).
        return CollectionsKt.joinToString(RangesKt
                        .until(0, elementCount), ", ",
                serialName + '(',
                ")", -1, "...", new ElementLabel());
    }

    @Override
    public final boolean isInline() {
        return false;
    }

    private final class ElementLabel extends ArityLambda implements OneArgFunction {
        ElementLabel() {
            super(1);
        }

        @Override
        public final Object invoke(Object obj) {
            int i = ((Number) obj).intValue();
            // Reads the name and the descriptor serial name at the same index, relying on the
            // arrays being parallel.
            return elementNames[i] + ": " + elementDescriptors[i].getSerialName();
        }
    }

    // Computes the hash code on first use
    private final class ActionCoroutine extends ArityLambda implements Provider {
        ActionCoroutine() {
            super(0);
        }

        @Override
        public final Object invoke() {
            GeneratedDescriptor dq = GeneratedDescriptor.this;
            // Hands this descriptor and its type parameter descriptors to the library's
            // hashCodeImpl; hashCode unboxes the cached result.
            return PluginGeneratedSerialDescriptorKt.hashCodeImpl(dq, dq.typeParameterDescriptors);
        }
    }
}
