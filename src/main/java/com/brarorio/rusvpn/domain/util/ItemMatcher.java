package com.brarorio.rusvpn.domain.util;

/**
 * Decides which items FilterableArrayAdapter keeps for the typed prefix.
 */
public interface ItemMatcher<T> {
    /**
     * Checks if the given item matches the provided prefix.
     *
     * @param item   the item to check
     * @param prefix the prefix to check it against
     * @return {@code true} if it matches, {@code false} if it does not
     */
    boolean matches(T item, CharSequence prefix);
}
