package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name: it hands every layout of the app to
 * app.databinding.DataBinderMapperImpl (and that mapper's own dependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new app.databinding.DataBinderMapperImpl());
  }
}
