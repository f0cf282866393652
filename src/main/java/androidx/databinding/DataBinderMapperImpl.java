/*
 * The application's data-binding registry, which DataBindingUtil loads by this name: it merges
 * the app's own mapper, which brings in the mappers of the libraries it depends on.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.DataBinderMapperImpl());
    }
}
