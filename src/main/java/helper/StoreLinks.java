package helper;

/**
 * Download pages of the app in the app stores named by the About screen's share text.
 */
public final class StoreLinks {
    private static final String PACKAGE_NAME = "cn.lordafen.counter";

    private StoreLinks() {
    }

    public static String getYingyongbaoUrl() {
        return "https://sj.qq.com/appdetail/" + PACKAGE_NAME;
    }

    public static String getXiaomiUrl() {
        return "https://app.mi.com/details?id=" + PACKAGE_NAME;
    }
}
