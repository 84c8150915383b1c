package yusi.ui.impl.fragment;

/**
 * The find-course page "比赛活动": the operating modules of its course type.
 */
public class CompetitionFragment extends FindClassNormalFragment {

    public static CompetitionFragment newInstance(String title, String type) {
        return withArguments(new CompetitionFragment(), title, type);
    }
}
