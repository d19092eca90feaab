/*
 * Holds one image entry: its file path and a title that is set but never read here.
 */
package impulses.vertical.gallery;

class GalleryRow {
    private String img_uri;
    private String title;

    String getImg_uri() {
        return img_uri;
    }

    void setImg_uri(String img_uri) {
        this.img_uri = img_uri;
    }

    void setTitle(String title) {
        this.title = title;
    }
}
