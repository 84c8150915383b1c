package tv.galsania.edu.art.fragment;

import tv.galsania.edu.art.struct.impl.StructCourseList;

/**
 * The course library's page of recommended courses: those the first page of the library names,
 * shown as the library's courses are.
 */
public class RecommendCourseFragment extends CourseListFragment {

    @Override
    int count() {
        return courses.mRecommend == null ? 0 : courses.mRecommend.size();
    }

    @Override
    StructCourseList.StructBean.DataBean.ItemBean item(int position) {
        return courses.mRecommend.get(position);
    }
}
