package androidx.databinding;

// Stands for the class the data-binding compiler generates for the app; DataBindingUtil loads it.
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.samsung.android.flipmobile.DataBinderMapperImpl());
  }
}
