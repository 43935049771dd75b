/*
 * Data binding mapper that contributes no bindings of its own. Through collectDependencies it
 * hands back three mappers: the base adapters one and one from each of two other modules.
 */
package com.norletor.smartsetupwizard;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    static {
        new SparseIntArray(0);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.norletor.board.commonui.DataBinderMapperImpl());
        result.add(new com.norletor.commonnetwork.DataBinderMapperImpl());
        return result;
    }
}
