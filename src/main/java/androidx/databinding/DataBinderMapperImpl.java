package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by name (written by the data binding compiler in a build that runs it):
 * merges the app's own mapper, which adds the library mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.talrania.DataBinderMapperImpl());
    }
}
