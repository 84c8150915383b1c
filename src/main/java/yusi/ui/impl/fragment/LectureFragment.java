package yusi.ui.impl.fragment;

/**
 * The 名家讲坛 page of the find-class tabs: the modules of its class type.
 */
public class LectureFragment extends FindClassNormalFragment {

    public static LectureFragment newInstance(String title, String type) {
        return withArguments(new LectureFragment(), title, type);
    }
}
