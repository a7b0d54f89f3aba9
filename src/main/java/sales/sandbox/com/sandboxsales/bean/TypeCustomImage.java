package sales.sandbox.com.sandboxsales.bean;

/**
 * A class to handle Image Custom JSON Bean
 */
public class TypeCustomImage extends TypeBeanJson {

    /** Json param responsing to image url */
    public static final String URL = "url";

    /** Image url */
    private String url;


    /**
     * Sets service so the serialized map always carries the image type.
     */
    public TypeCustomImage() {
        service = CUSTOM_TYPE_IMAGE;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
