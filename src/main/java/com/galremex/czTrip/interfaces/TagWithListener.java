/*
 * Callback that tells a listener which single T item was selected.
 */
package com.galremex.czTrip.interfaces;

public interface TagWithListener<T>
{
    void onItemSelect(T tag);
}
