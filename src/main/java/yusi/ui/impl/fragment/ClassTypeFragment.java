package yusi.ui.impl.fragment;

/**
 * The first find-course page: the operating modules of the course type the server names (piano
 * when it names none).
 */
public class ClassTypeFragment extends FindClassNormalFragment {

    public static ClassTypeFragment newInstance(String title, String type) {
        return withArguments(new ClassTypeFragment(), title, type);
    }
}
