/*
 * Multi-value map whose keys sit in a TreeMap ordered by the given comparator, with each key's
 * values kept in an ArrayList in insertion order. The overridden factory methods supply these
 * concrete collections to AbstractMultiValueMap.
 */
package vellavex.commonresources.utils;

import vellavex.utilities.collections.AbstractMultiValueMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Extended Implementation of a Map multiple Values per Key.
 * 
 * The Keys are sorted, the Values per Key are in insertion order.
 */
public class SortedMultiValueMap<T_Key, T_ValueElement> extends AbstractMultiValueMap<T_Key, T_ValueElement, List<T_ValueElement>> {
    /**
     * Null selects the natural ordering of the keys.
     */
    private final Comparator<? super T_Key> comparator;
    
    public SortedMultiValueMap() {
        this(null);
    }
    
    public SortedMultiValueMap(final Comparator<? super T_Key> comparator) {
        super();
        
        this.comparator = comparator;
    }
    
    // Internals
    
    protected Map<T_Key, List<T_ValueElement>> createMap() {
        // With a null comparator TreeMap orders by natural ordering, so keys must then be
        // Comparable and non-null.
        return new TreeMap<T_Key, List<T_ValueElement>>(comparator);
    }
    
    @Override
    protected List<T_ValueElement> createEmptyValueCollection() {
        // Returns the shared immutable empty list; any attempt to add to it throws
        // UnsupportedOperationException.
        return Collections.emptyList();
    }
    
    @Override
    protected List<T_ValueElement> createValueCollection(int initialSize) {
        return new ArrayList<T_ValueElement>(initialSize);
    }
    
    @Override
    protected List<T_ValueElement> createValueCollection(Collection<T_ValueElement> familyMembers) {
        // Copies the given collection, keeping its iteration order.
        return new ArrayList<T_ValueElement>(familyMembers);
    }
    
    @Override
    protected List<T_ValueElement> createUnmodifiableValueCollection(List<T_ValueElement> col) {
        // Returns a read-only view, so later changes to col remain visible through it.
        return Collections.unmodifiableList(col);
    }
}
