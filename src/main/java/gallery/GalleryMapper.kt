/*
 * A collaborator that JsonDataToTemplateDataMapper takes in its constructor for this group kind;
 * the mapper builds the group itself, so it calls no member of it.
 */
package gallery

class GalleryMapper
