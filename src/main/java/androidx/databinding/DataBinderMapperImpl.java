package androidx.databinding;

/**
 * The mapper DataBindingUtil looks up: it merges the app's own mapper (and, through it, the
 * adapters library's).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dalvitro.fox.DataBinderMapperImpl());
    }
}
