// Stand-in for androidx.databinding:databinding-adapters' mapper, which no registry here serves.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
