// Stand-in for androidx.databinding.DataBinderMapperImpl, which the data-binding compiler
// generates into every app and which databinding-runtime's DataBindingUtil instantiates. It merges
// the mappers of the app modules; each program's build holds only its own mapper, and
// MergedDataBinderMapper skips a name whose class is absent.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // program 1 (com.dalravik.houshuxia) and program 2 (com.calvirio.acefast)
    addMapper("com.dalravik.houshuxia");
    addMapper("com.calvirio.acefast");
  }
}
