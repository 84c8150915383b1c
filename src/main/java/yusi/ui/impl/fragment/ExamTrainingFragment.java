package yusi.ui.impl.fragment;

/**
 * The find-course page "考级/培训": the operating modules of its course type.
 */
public class ExamTrainingFragment extends FindClassNormalFragment {

    public static ExamTrainingFragment newInstance(String title, String type) {
        return withArguments(new ExamTrainingFragment(), title, type);
    }
}
