package option;

/**
 * One countdown category offered in the popups' category list (from CountDownTypeEnum).
 */
public class CountDownTypeOption {

    private Long typeId;
    private String typeName;

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
