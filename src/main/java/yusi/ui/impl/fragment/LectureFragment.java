package yusi.ui.impl.fragment;

/**
 * The find-course page "名家讲坛": the operating modules of its course type.
 */
public class LectureFragment extends FindClassNormalFragment {

    public static LectureFragment newInstance(String title, String type) {
        return withArguments(new LectureFragment(), title, type);
    }
}
