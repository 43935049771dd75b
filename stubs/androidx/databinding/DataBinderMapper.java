// Stand-in for androidx.databinding:databinding-runtime, which no registry here serves: only the
// member this project's mappers call and override.
package androidx.databinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
