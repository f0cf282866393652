/*
 * The application's data-binding registry, which DataBindingUtil loads by this name: it merges
 * the app's own mapper, which brings in the mappers of the libraries it depends on.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
//W     addMapper(new hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.DataBinderMapperImpl());
        // Parked until the app's mapper builds (it brings in cosplaylib's among the libraries'):
        // cosplaylib's mapper is added directly meanwhile.
        addMapper(new com.elvalia.cosplaylib.DataBinderMapperImpl());
        addMapper(new com.elvalia.dialogslib.DataBinderMapperImpl());
    }
}
