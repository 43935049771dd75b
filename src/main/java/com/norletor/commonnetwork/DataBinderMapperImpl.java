/*
 * Gives the data binding framework the mappers of two dependency modules, the base adapters
 * library and the board common UI module, so that their generated bindings can be looked up.
 */
package com.norletor.commonnetwork;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
    static {
        new SparseIntArray(0);
    }

    @Override
    public List<androidx.databinding.DataBinderMapper> collectDependencies() {
        ArrayList<androidx.databinding.DataBinderMapper> result =
                new ArrayList<androidx.databinding.DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.norletor.board.commonui.DataBinderMapperImpl());
        return result;
    }
}
