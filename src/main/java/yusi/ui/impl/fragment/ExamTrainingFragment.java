package yusi.ui.impl.fragment;

/**
 * The 考级/培训 page of the find-class tabs: the modules of its class type.
 */
public class ExamTrainingFragment extends FindClassNormalFragment {

    public static ExamTrainingFragment newInstance(String title, String type) {
        return withArguments(new ExamTrainingFragment(), title, type);
    }
}
