package androidx.databinding;

/**
 * Stand-in for the class the DataBinding compiler generates in the app (here by hand: no compiler
 * runs): the mapper {@link DataBindingUtil} asks, holding the app's own mapper
 * {@code com.taltato.weather.DataBinderMapperImpl} and through it the mappers it depends on. The
 * app's mapper is added by package name (loaded on first use), so this runtime builds while that
 * mapper and its binding classes are not all in the build.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.taltato.weather");
    }
}
