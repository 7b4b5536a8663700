/*
 * Callback that hands a listener a finished list of T results.
 */
package com.galremex.czTrip.interfaces;

import java.util.List;

public interface OnFlexboxSubscribeListener<T>
{
    void onSubscribe(List<T> resultList);
}
