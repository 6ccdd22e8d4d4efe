// Stand-in for the wll image selector (wll.imgselector), written from this app's calls: the
// elements of the JSON array in the picker's "return_data", read with getPath() and getMimeType()
// (Act/Tab01Icon1, Act/UserCenter/UserCenter).
package wll.imgselector;

/**
 * One picked image, stored as a file.
 */
public class ImgSelectToken {

    private String path;
    private String mimeType;

    public ImgSelectToken(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    /**
     * The image's type, e.g. "image/png" or "image/jpeg".
     */
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public String toString() {
        return "ImgSelectToken{path=" + path + ", mimeType=" + mimeType + "}";
    }
}
