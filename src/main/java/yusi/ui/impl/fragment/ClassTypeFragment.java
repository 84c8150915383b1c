package yusi.ui.impl.fragment;

/**
 * The first (server category) page of the find-class tabs: the modules of its class type.
 */
public class ClassTypeFragment extends FindClassNormalFragment {

    public static ClassTypeFragment newInstance(String title, String type) {
        return withArguments(new ClassTypeFragment(), title, type);
    }
}
