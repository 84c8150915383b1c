package tv.galsania.edu.art.analytics;

/**
 * 作品列表从某个地方进入
 */
public enum WorkFrom {
    FromFilter, // 从作品筛选
    FromRelative, // 从相关推荐
    FromHistory, // 从播放历史
    FromFavourite, // 从我的收藏
    FromMaster; // 从大师页
}
