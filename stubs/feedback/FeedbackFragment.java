package feedback;

import cn.valleria.kkcore.fragment.KKPageFragment;

/**
 * Stands in for the maker's SDK: the feedback screen. This app has no feedback service, so the
 * screen says so.
 */
public class FeedbackFragment extends KKPageFragment {

    public FeedbackFragment() {
    }

    private FeedbackFragment(String title, String message) {
        super(title, message);
    }

    public static FeedbackFragment newInstance(String feedbackId) {
        return new FeedbackFragment("意见反馈", "此版本不提供在线反馈服务。");
    }
}
