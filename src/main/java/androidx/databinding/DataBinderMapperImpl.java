package androidx.databinding;

/**
 * The app's data-binding mapper, which the data-binding build generates in the app module:
 * DataBindingUtil creates it and it merges the app's own mapper, which brings in every module's
 * mapper through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.nc.xrsport.DataBinderMapperImpl());
  }
}
