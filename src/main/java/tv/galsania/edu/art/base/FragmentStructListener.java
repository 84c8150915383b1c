/*
 * Routes success callbacks from PersonalFragment's requests back to it, comparing by identity to
 * redraw the user panel or the recent-course panel; any other request, such as the login state, is
 * ignored.
 */
package tv.galsania.edu.art.base;

import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.base.StatefulRequest;

final class FragmentStructListener extends OnResultListener {
    final PersonalFragment fragment;

    FragmentStructListener(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(StatefulRequest request) {
        if (request == fragment.userDetail) {
            fragment.refreshUserInfo();
        } else if (request == fragment.recentCourses) {
            fragment.refreshRecentCourse();
        }
    }
}
