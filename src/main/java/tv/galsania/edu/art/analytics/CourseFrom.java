package tv.galsania.edu.art.analytics;

/**
 * 课程列表从某个地方进入
 */
public enum CourseFrom {
    FromHome, // 从首页
    FromRelative, // 从相关推荐
    FromMyCourse, // 从我的课程
    FromHistory, // 从播放历史
    FromFavourite; // 从我的收藏
}
