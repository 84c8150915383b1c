package yusi.ui.impl.fragment;

/**
 * The 比赛活动 page of the find-class tabs: the modules of its class type.
 */
public class CompetitionFragment extends FindClassNormalFragment {

    public static CompetitionFragment newInstance(String title, String type) {
        return withArguments(new CompetitionFragment(), title, type);
    }
}
