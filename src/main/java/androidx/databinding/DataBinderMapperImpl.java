/*
 * Adds the app package's binding mapper to the merged mapper that data binding consults.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.solvezo.zhenlipai.DataBinderMapperImpl());
  }
}
