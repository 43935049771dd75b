/*
 * Data-binding mapper that maps no layouts of its own; it only chains lookups to the base
 * adapters' mapper, which collectDependencies returns as its single entry.
 */
package com.norletor.board.commonui;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
    static {
        new SparseIntArray(0);
    }

    @Override
    public List<androidx.databinding.DataBinderMapper> collectDependencies() {
        // The list is sized for exactly that one dependency.
        ArrayList<androidx.databinding.DataBinderMapper> result =
                new ArrayList<androidx.databinding.DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
